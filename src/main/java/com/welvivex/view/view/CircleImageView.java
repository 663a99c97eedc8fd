/*
 * Clips the ImageView's normal drawing to a circle by masking it in offscreen layers.
 * onSizeChanged keeps the layer bounds equal to the view size.
 */
package com.welvivex.view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn inside a circle (the largest circle fitting the view).
 */
public class CircleImageView extends ImageView {
    private final RectF bounds = new RectF();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(Color.WHITE);
        imagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius comes from the shorter side: a 100x60 view gets a 30 px circle centred at
        // (50, 30), so its sides are cut off.
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        // The first layer holds the white circle as the mask. The second layer is composited with
        // SRC_IN on restore, so image pixels survive only where the circle was drawn.
        // restoreToCount then closes both layers in order.
        int count = canvas.saveLayer(bounds, null);
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius, maskPaint);
        canvas.saveLayer(bounds, imagePaint);
        super.onDraw(canvas);
        canvas.restoreToCount(count);
    }
}
