package com.welvivex.utils;

/**
 * Drops taps that follow the last accepted one within MIN_DELAY_TIME ms.
 */
public class ClickUtil {
    private static final int MIN_DELAY_TIME = 1000;
    private static long lastClickTime;

    public static boolean isNotFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
