package com.zalrotro.common.util;

import android.app.Activity;
import android.view.View;

/**
 * Status bar colouring of the old screens.
 */
public class StatusBarUtils {
    /** Colours the status bar and switches its icons to dark so they show on a light colour. */
    public static void setStatusBarLightMode(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
