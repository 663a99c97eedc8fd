/*
 * Measures the row from the star height and draws every star from one shared path, filling a star
 * partly by clipping it to its share of the score. setStar clamps the score to 0 to 5 and redraws.
 * A touch turns its x position into 1 to 5 stars and tells the listener only when the count
 * changes.
 */
package com.welvivex.view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Row of five stars showing a score in half-star steps. While clickable (the default) a tap or
 * drag picks a whole number of stars and reports it to the OnRatingChangeListener.
 */
public class RatingBar extends View {
    private static final int STAR_COUNT = 5;
    private static final int DEFAULT_STAR_SIZE_DP = 16;
    private static final int STAR_SPACING_DP = 4;

    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private final float density;
    private float star;
    private OnRatingChangeListener onRatingChangeListener;

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        emptyPaint.setColor(Color.parseColor("#E5E5E5"));
        fillPaint.setColor(Color.parseColor("#FFB400"));
        setClickable(true);
    }

    public void setStar(double star) {
        this.star = (float) Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The 16 dp default height can be overridden by the parent's spec. The star size is the
        // height left after padding, and it sets the width. At density 2 with no padding, the
        // width is 5*32 + 4*8 = 192 px.
        int size = (int) (DEFAULT_STAR_SIZE_DP * density);
        int height = resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int starSize = height - getPaddingTop() - getPaddingBottom();
        int width = starSize * STAR_COUNT + spacing() * (STAR_COUNT - 1) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    private int spacing() {
        return (int) (STAR_SPACING_DP * density);
    }

    private float starSize() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        if (size <= 0) {
            return;
        }
        buildStarPath(size);
        float top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + spacing());
            canvas.save();
            canvas.translate(left, top);
            canvas.drawPath(starPath, emptyPaint);
            // With a score of 3.5, stars 0 to 2 fill fully, star 3 fills half and star 4 stays
            // empty.
            float fill = Math.max(0, Math.min(1, star - i));
            if (fill > 0) {
                // The clip shows only that left share of the gold star over the grey one.
                canvas.clipRect(0, 0, size * fill, size);
                canvas.drawPath(starPath, fillPaint);
            }
            canvas.restore();
        }
    }

    private void buildStarPath(float size) {
        starPath.reset();
        float cx = size / 2f;
        float cy = size / 2f;
        float outer = size / 2f;
        // Ten points, 36 degrees apart, alternate between the outer and inner radius. They start
        // at -90 degrees, so the first tip points up.
        float inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.toRadians(-90 + i * 36);
            float r = i % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable()) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
                || action == MotionEvent.ACTION_UP) {
            float x = event.getX() - getPaddingLeft();
            // Each slot is starSize plus spacing wide, and ceil picks the slot under the finger.
            // With 32 px stars and 8 px gaps, x = 90 gives ceil(2.25) = 3. Outside the row the
            // count clamps to 1 or 5.
            int count = (int) Math.ceil(x / (starSize() + spacing()));
            count = Math.max(1, Math.min(STAR_COUNT, count));
            // A drag over the same star sends no repeat callback. A fractional score never equals
            // a whole count, so the first touch always changes it.
            if (count != star) {
                setStar(count);
                if (onRatingChangeListener != null) {
                    onRatingChangeListener.onRatingChange(count);
                }
            }
        }
        // Consuming the DOWN event keeps the rest of the gesture coming to this view.
        return true;
    }
}
