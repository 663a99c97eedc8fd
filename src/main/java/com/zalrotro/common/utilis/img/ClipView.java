/*
 * Overlay marking a centered square as wide as the view. It dims the areas above and below the
 * square with translucent black and outlines the square with thin white lines. ClipPictureActivity
 * crops the same square from a window capture, so both depend on the top edge being (height -
 * width) / 2.
 */
package com.zalrotro.common.utilis.img;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ClipView extends View {
    public ClipView(Context context) {
        super(context);
    }

    public ClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        Paint paint = new Paint();
        // 0xaa is the alpha byte, which makes the dimming about two-thirds opaque black.
        paint.setColor(0xaa000000);
        // A 1080x1700 view has its square from y 310 to 1390, so the first and last rectangles
        // cover 0 to 310 and 1390 to 1700.
        canvas.drawRect(0, 0, width, (height - width) / 2, paint);
        canvas.drawRect(0, (height - width) / 2, 0, (height + width) / 2, paint);
        canvas.drawRect(width, (height - width) / 2, width, (height + width)
                / 2, paint);
        canvas.drawRect(0, (height + width) / 2, width, height, paint);
        Paint paint1 = new Paint();
        // The outline lines lie one to two pixels inside the square's edges.
        paint1.setColor(Color.WHITE);
        // top
        canvas.drawRect(1, (height - width) / 2,
                width - 1, (height - width) / 2 + 1, paint1);
        // left
        canvas.drawRect(1, (height - width) / 2, 2, (height + width) / 2,
                paint1);
        // right
        canvas.drawRect(width - 2, (height - width) / 2, width - 1,
                (height + width) / 2, paint1);
        // bottom
        canvas.drawRect(1, (height + width) / 2 - 1,
                width - 1, (height + width) / 2, paint1);
    }
}
