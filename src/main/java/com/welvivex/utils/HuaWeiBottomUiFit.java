package com.welvivex.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * On devices with an on-screen navigation bar, keeps the given view within the visible part of
 * the window so the bar does not cover its bottom.
 */
public class HuaWeiBottomUiFit {
    private final View content;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity, View content) {
        new HuaWeiBottomUiFit(content);
    }

    private HuaWeiBottomUiFit(View content) {
        this.content = content;
        content.getViewTreeObserver().addOnGlobalLayoutListener(this::fitHeight);
    }

    private void fitHeight() {
        Rect r = new Rect();
        content.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom;
        if (usableHeightNow != usableHeightPrevious) {
            content.getLayoutParams().height = usableHeightNow;
            content.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
