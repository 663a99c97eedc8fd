/*
 * Image view that clips whatever it draws to a rounded rectangle. draw first paints an opaque
 * white rounded shape into an offscreen layer, then renders the image in a nested layer whose
 * SRC_IN paint keeps only the pixels lying over that shape. onLayout refreshes bounds, and
 * cornerRadius sets the rounding.
 */
package com.zalrotro.common.utilis.img;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

public class CircleImageView extends ImageView {

/**
 * Starts as 90 dp and is converted to pixels in initPaints; at density 2 it becomes 180 px.
 */
private float cornerRadius = 90;
    private final RectF bounds = new RectF();
    private final Paint imagePaint = new Paint();
    private final Paint circlePaint = new Paint();


    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CircleImageView(Context context) {
        super(context);
        initPaints();
    }


    private void initPaints() {
        imagePaint.setAntiAlias(true);
        imagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        circlePaint.setAntiAlias(true);
        circlePaint.setColor(Color.WHITE);

        final DisplayMetrics dm = getResources().getDisplayMetrics();
        cornerRadius = cornerRadius * dm.density;
    }
    /**
     * 设置弧度
     */
    public void setRectAdius(float rectAdius){
        cornerRadius=rectAdius;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        final int w = getWidth();
        final int h = getHeight();
        bounds.set(0, 0, w, h);
    }


    @Override
    public void draw(Canvas canvas) {
          // The outer layer holds the white shape. When the inner layer is restored it composites
          // onto it with SRC_IN, which keeps the image only where the shape is opaque. The two
          // restore calls pop the layers in reverse order.
          canvas.saveLayer(bounds, circlePaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, circlePaint);
        canvas.saveLayer(bounds, imagePaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
        canvas.restore();
    }
}
