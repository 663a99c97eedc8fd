package com.zalrotro.common.utilis;

import android.content.res.Resources;

/**
 * dp to pixel conversion of the old screens.
 */
public class DensityUtils {
    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
