package org.android.agoo.mezu;

import android.content.Context;

/**
 * Stand-in for Umeng's vendor push channel module, which no registry serves: there is no vendor
 * push service here, so registering does nothing.
 */
public class MeizuRegister {

    public static void register(Context context, String appId, String appKey) {
    }
}
