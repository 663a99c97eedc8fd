/*
 * Base for dialog fragments. onCreateView inflates the layout a subclass names and passes a
 * ViewHolder on it to convertView. onStart then applies the size, gravity and cancelable settings
 * held by the chainable setters. The setters only store values, so they take effect at the next
 * onStart; calling them before show gets them applied when the dialog first appears.
 */
package com.welvivex.nicedialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog fragment base: a subclass names its layout and binds its views; the builder-style
 * setters size and place the window (width/height: MATCH_PARENT, WRAP_CONTENT or dp; margin in dp).
 */
public abstract class BaseNiceDialog extends DialogFragment {
    /**
     * Either a LayoutParams constant, which is negative, or a size in dp; onStart tells them apart
     * by sign.
     */
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * In dp; only used when width is MATCH_PARENT, and taken off both sides.
     */
    private int margin;
    private boolean showBottom;
    /**
     * Applied through setCancelable on every onStart.
     */
    private boolean outCancel = true;

    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE with theme 0 keeps the default theme but drops the title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(intLayoutId(), container, false);
        convertView(new ViewHolder(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        setCancelable(outCancel);
        Window window = getDialog().getWindow();
        // A transparent window background means only the inflated layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        int marginPx = dp2px(margin);
        if (width == ViewGroup.LayoutParams.MATCH_PARENT) {
            // Example: a 1080 px wide screen with margin 16 dp at density 3 gives 48 px, so the
            // width is 1080 - 96 = 984 px.
            lp.width = getResources().getDisplayMetrics().widthPixels - 2 * marginPx;
        } else if (width > 0) {
            lp.width = dp2px(width);
        } else {
            // WRAP_CONTENT, or 0, passes through unchanged.
            lp.width = width;
        }
        // Same rule as width, but MATCH_PARENT is kept as is, with no margin taken off.
        lp.height = height > 0 ? dp2px(height) : height;
        if (showBottom) {
            lp.gravity = Gravity.BOTTOM;
        }
        window.setAttributes(lp);
    }

    public BaseNiceDialog setWidth(int width) {
        this.width = width;
        return this;
    }

    public BaseNiceDialog setHeight(int height) {
        this.height = height;
        return this;
    }

    public BaseNiceDialog setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public BaseNiceDialog setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    public BaseNiceDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseNiceDialog show(FragmentManager manager) {
        // The tag is the subclass's simple name, so dialogs of the same class share one tag.
        super.show(manager, getClass().getSimpleName());
        return this;
    }

    private int dp2px(int dp) {
        // Multiplies dp by the screen density and truncates; for example, 10 dp at density 2.75
        // gives 27 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
