package com.welvivex.utils;

import android.os.Build;

public class SDKUtil {

    /**
     * True from Android 6.0 (API 23) on, where dangerous permissions are granted at run time.
     */
    public static boolean isAfter23() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
