package com.umeng.socialize.utils;

/**
 * Stand-in for the Umeng share SDK, which no registry serves: only the members this app calls.
 * Writes to the Android log.
 */
public class Log {

    private static final String TAG = "umeng_social";

    public static void d(String msg) {
        android.util.Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
