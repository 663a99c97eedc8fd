package com.welvivex.view.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Wrapping row of tag views on the exam detail pages.
 */
public class InfoWordWrapView extends WordWrapView {

    public InfoWordWrapView(Context context) {
        super(context);
    }

    public InfoWordWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
