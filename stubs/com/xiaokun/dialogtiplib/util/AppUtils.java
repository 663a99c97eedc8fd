package com.xiaokun.dialogtiplib.util;

import android.content.Context;

/**
 * Stand-in for the DialogTipLib library, which no registry serves: only the members this app calls.
 * Keeps the application context for the library's helpers.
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
