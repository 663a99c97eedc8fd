/*
 * Hides the soft keyboard of the window that holds the given view.
 */
package com.zalrotro.common.utilis;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Keyboard helpers of the old screens.
 */
public class InputUtils {
    public static void hideSoftInputFromWindow(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the view, so the view must be attached; flags 0 hides the
        // keyboard however it was shown.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
