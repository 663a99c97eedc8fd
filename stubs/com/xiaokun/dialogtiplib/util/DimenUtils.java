package com.xiaokun.dialogtiplib.util;

/**
 * Stand-in for the DialogTipLib library, which no registry serves: only the members this app calls.
 */
public class DimenUtils {

    /** Converts dp to pixels with the density of the context given to {@link AppUtils#init}. */
    public static float dpToPx(float dp) {
        return dp * AppUtils.getContext().getResources().getDisplayMetrics().density;
    }
}
