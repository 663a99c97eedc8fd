/*
 * Turns a count of seconds into a zero-padded clock-style string.
 */
package com.welvivex.utils;

import java.util.Locale;

public class TimeUtil {

    /**
     * Seconds as "mm:ss", or "HH:mm:ss" from one hour on.
     */
    public static String secToTime(int time) {
        int hour = time / 3600;
        // Gives the minutes within the hour: 3725 s gives 3725 % 3600 = 125, then 125 / 60 = 2, so
        // the result is "01:02:05".
        int minute = time % 3600 / 60;
        int second = time % 60;
        if (hour > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minute, second);
    }
}
