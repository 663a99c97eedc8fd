package com.welvivex.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Holds the application context for the helpers of this package that are called without one.
 */
public class AppUtils {
    private static Context context;

    public static void init(Context context) {
        AppUtils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Whether the text holds a character outside the Basic Multilingual Plane, such as an emoji. */
    public static boolean containsEmoji(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (Character.isSurrogate(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }
}
