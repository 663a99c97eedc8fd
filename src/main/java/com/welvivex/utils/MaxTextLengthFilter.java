package com.welvivex.utils;

import android.text.InputFilter;

/**
 * Caps the text at max characters; input past the cap is cut off.
 */
public class MaxTextLengthFilter extends InputFilter.LengthFilter {

    public MaxTextLengthFilter(int max) {
        super(max);
    }
}
