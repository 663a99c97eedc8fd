/*
 * Button with an extra setEnabled overload that also sets the text colour from a colour resource.
 */
package com.zalrotro.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button that can be disabled together with a text colour.
 */
public class CustomButton extends Button {

    public CustomButton(Context context) {
        super(context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnabled(boolean enabled, int textColorRes) {
        setEnabled(enabled);
        // textColorRes must be a colour resource id, not a colour value; getColor throws if the id
        // is not found.
        setTextColor(getResources().getColor(textColorRes));
    }
}
