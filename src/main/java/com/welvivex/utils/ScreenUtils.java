/*
 * Reads sizes from the system Resources, so they describe the whole display in pixels rather than
 * one activity's configuration. The status bar height comes from StatusBarUtil.
 */
package com.welvivex.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen size and dp conversion from the system display metrics.
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Adding 0.5 before the cast rounds the value: 10 dp at density 2.75 is 27.5, which becomes
     * 28.0 and gives 28.
     */
    public static int dpToPxInt(float dp) {
        return (int) (dpToPx(dp) + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtil.getStatusBarHeight(context);
    }
}
