/*
 * Draws a filled circular bullet in the leading margin of a paragraph span and reserves indent
 * width for it, with color, radius and gap kept per instance and carried through a Parcel. The
 * reserved width and the drawn circle come from the same radius, so the bullet fits inside the
 * indent it asks for.
 */
package com.dalrerix.app.richtext.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Parcel;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.BulletSpan;

/**
 * 列表项标注
 */
public class MyBulletSpan extends BulletSpan {

    // default values
    private static final int DEFAULT_COLOR = 0;
    private static final int DEFAULT_RADIUS = 3;
    private static final int DEFAULT_GAP = 2;

    /**
     * Static, so it is shared by every instance and rebuilt with the radius of the span being drawn
     * on an accelerated canvas.
     */
    private static Path circlePath = null;

    private int color = DEFAULT_COLOR;
    private int radius = DEFAULT_RADIUS;
    private int gap = DEFAULT_GAP;

    /**
     * A zero argument falls back to its default, so radius 0 becomes 3 and gap 0 becomes 2; color
     * 0 stays 0, which leaves the paint's own color in use when drawing.
     */
    public MyBulletSpan(int color, int radius, int gap) {
        this.color = (color == 0) ? DEFAULT_COLOR : color;
        this.radius = (radius == 0) ? DEFAULT_RADIUS : radius;
        this.gap = (gap == 0) ? DEFAULT_GAP : gap;
    }

    /**
     * Reads color, radius and gap in the same order writeToParcel writes them after the superclass
     * fields; changing one order without the other shifts every value.
     */
    public MyBulletSpan(Parcel src) {
        super(src);
        this.color = src.readInt();
        this.radius = src.readInt();
        this.gap = src.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(color);
        dest.writeInt(radius);
        dest.writeInt(gap);
    }

    @Override
    public int getLeadingMargin(boolean first) {
        // Circle diameter plus the gap, e.g. radius 3 and gap 2 give an 8-pixel indent.
        return 2 * radius + gap;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top,
                                  int baseline, int bottom, CharSequence text, int start, int end,
                                  boolean first, Layout layout) {
        // Draws only on the line where this span begins, so a wrapped paragraph gets a single
        // bullet.
        if (((Spanned) text).getSpanStart(this) == start) {
            // The paint is also used for the text, so its style and color are saved here and put
            // back after drawing.
            Paint.Style style = p.getStyle();
            int oldcolor = p.getColor();

            if (color != 0) {
                p.setColor(color);
            }
            p.setStyle(Paint.Style.FILL);

            if (c.isHardwareAccelerated()) {
                if (circlePath == null) {
                    circlePath = new Path();
                }
                circlePath.reset();
                circlePath.addCircle(0.0f, 0.0f, radius, Path.Direction.CW);

                c.save();
                // dir is the paragraph direction sign, so the center sits radius pixels inward
                // from x on either side; vertically it is the line's midpoint, e.g. top 10 and
                // bottom 30 give 20.
                c.translate(x + dir * radius, (top + bottom) / 2.0f);
                c.drawPath(circlePath, p);
                c.restore();
            } else {
                c.drawCircle(x + dir * radius, (top + bottom) / 2.0f, radius, p);
            }

            p.setColor(oldcolor);
            p.setStyle(style);
        }
    }

}
