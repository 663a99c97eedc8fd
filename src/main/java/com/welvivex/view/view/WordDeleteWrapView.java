/*
 * Inherits all measuring and layout from WordWrapView unchanged and only gives the container its
 * own type.
 */
package com.welvivex.view.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Wrapping row of removable ExamLableView labels.
 */
public class WordDeleteWrapView extends WordWrapView {

    public WordDeleteWrapView(Context context) {
        super(context);
    }

    public WordDeleteWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
