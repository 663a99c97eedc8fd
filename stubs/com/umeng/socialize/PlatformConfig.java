package com.umeng.socialize;

/**
 * Stand-in for the Umeng share SDK, which no registry serves: only the members this app calls.
 * There is no share service here, so the platform keys are not used.
 */
public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
