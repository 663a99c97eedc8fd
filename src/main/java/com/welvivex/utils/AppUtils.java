package com.welvivex.utils;

import android.content.Context;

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
}
