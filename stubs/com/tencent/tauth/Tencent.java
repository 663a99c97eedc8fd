package com.tencent.tauth;

/**
 * Stand-in for the Tencent QQ open SDK, which no registry serves: only the member this app calls.
 * No QQ service runs here, so the permission flag has nothing to unlock.
 */
public class Tencent {

    public static void setIsPermissionGranted(boolean granted) {
    }
}
