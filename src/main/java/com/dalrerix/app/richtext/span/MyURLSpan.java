/*
 * Styles a link span with an optional color and underline flag, both written to a Parcel after the
 * URL.
 */
package com.dalrerix.app.richtext.span;

import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * 链接高亮
 */
public class MyURLSpan extends URLSpan {

    private int color = 0x00;
    private boolean underline = true;

    public MyURLSpan(Parcel src) {
        super(src);
        this.color = src.readInt();
        // The flag is stored as an int, 1 for true and 0 for false, matching writeToParcel.
        this.underline = src.readInt() != 0;
    }

    public MyURLSpan(String url, int color, boolean underline) {
        super(url);
        this.color = color;
        this.underline = underline;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(color);
        dest.writeInt(underline ? 1 : 0);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Color 0 falls back to the paint's linkColor.
        ds.setColor((color != 0) ? color : ds.linkColor);
        ds.setUnderlineText(underline);
    }

}
