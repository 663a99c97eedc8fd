/*
 * Styles a TextView in code as a rounded, outlined chip in one accent colour. These settings run
 * after super, so they override the matching attributes given in XML.
 */
package com.welvivex.view.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Label chip for a chosen school or department; tapping it removes it (handled by the screen).
 */
public class ExamLableView extends TextView {

    public ExamLableView(Context context) {
        this(context, null);
    }

    public ExamLableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setTextColor(Color.parseColor("#5FDDDC"));
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        // Padding and the corner radius are dp values scaled by density: at density 3, 10 dp
        // becomes 30 px and 4 dp becomes 12 px.
        setPadding((int) (10 * density), (int) (4 * density), (int) (10 * density), (int) (4 * density));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(12 * density);
        // The stroke is one dp wide but never less than 1 px, so at density 0.75 the border is
        // still 1 px.
        background.setStroke((int) Math.max(1, density), Color.parseColor("#5FDDDC"));
        background.setColor(Color.WHITE);
        setBackground(background);
    }
}
