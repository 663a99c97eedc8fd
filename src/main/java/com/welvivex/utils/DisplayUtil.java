package com.welvivex.utils;

import android.content.res.Resources;

public class DisplayUtil {

    /**
     * dp to whole pixels with the screen density, rounded.
     */
    public static int dip2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
