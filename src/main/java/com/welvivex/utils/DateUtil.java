package com.welvivex.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text in the backend's form "yyyy-MM-dd HH:mm:ss", which is also the default pattern when
 * null is passed.
 */
public class DateUtil {
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String Date2String(Date date, String pattern) {
        return new SimpleDateFormat(pattern == null ? DEFAULT_PATTERN : pattern, Locale.getDefault()).format(date);
    }

    /**
     * Null when the text does not start with a date in the pattern.
     */
    public static Date string2Date(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern == null ? DEFAULT_PATTERN : pattern, Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Rewrites a default-pattern date text in the given pattern; "" if it cannot be read.
     */
    public static String string2DateString(String date, String pattern) {
        Date d = string2Date(date, null);
        return d == null ? "" : Date2String(d, pattern);
    }

    /**
     * How long ago the date was: "刚刚", "N分钟前", "N小时前", "N天前", or the day itself from 30 days
     * on. "" for a null date.
     */
    public static String countTimesBeforeNow(Date date) {
        if (date == null) {
            return "";
        }
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return Date2String(date, "yyyy-MM-dd");
    }
}
