/*
 * Switch that takes its own listener type and adapts it to the platform listener, so callbacks
 * receive this view typed as IosLikeToggleButton.
 */
package com.zalrotro.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * On/off switch of the old settings screens, reporting changes with itself as the button.
 */
public class IosLikeToggleButton extends Switch {

    public IosLikeToggleButton(Context context) {
        this(context, null);
    }

    public IosLikeToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        // This overload takes the nested interface, so it sits beside the inherited setter rather
        // than replacing it; null clears the platform listener.
        super.setOnCheckedChangeListener(listener == null ? null : new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Passes the outer view rather than buttonView; both are this switch, only the
                // static type differs.
                listener.onCheckedChanged(IosLikeToggleButton.this, isChecked);
            }
        });
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(IosLikeToggleButton buttonView, boolean isChecked);
    }
}
