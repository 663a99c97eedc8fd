package com.welvivex.utils;

import android.widget.Toast;

/**
 * Short toasts on the application context. showSingleToast reuses one toast, so a new message
 * replaces the one on screen instead of queueing behind it.
 */
public class ToastUtils {
    private static Toast singleToast;

    public static void showToast(String message) {
        Toast.makeText(AppUtils.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showSingleToast(String message) {
        if (singleToast != null) {
            singleToast.cancel();
        }
        singleToast = Toast.makeText(AppUtils.getContext(), message, Toast.LENGTH_SHORT);
        singleToast.show();
    }
}
