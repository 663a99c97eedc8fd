package com.zalrotro.common.log;

import android.util.Log;

/**
 * Debug logging of the old framework.
 */
public class LogUtils {
    public static void dLog(String message) {
        Log.d("zalrotro", message);
    }
}
