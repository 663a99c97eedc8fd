/*
 * Applies and removes character and paragraph spans on the current selection, inserts image spans,
 * and converts the whole text to and from HTML. The five format methods all go through style(),
 * which cuts any span of the same kind out of the selected range and, when asked, lays a fresh one
 * over it. contains() reads the same span classes back through has(). All format state lives in
 * the Editable's spans, not in fields.
 */
package com.dalrerix.app.richtext;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.text.style.QuoteSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.dalrerix.app.richtext.span.MyBulletSpan;

/**
 * EditText of the old question and article editors: styles the selected text (format 1 bold,
 * 3 underline, 4 strikethrough, 5 bullet, 6 quote), inserts pictures, and reads/writes HTML.
 */
public class RichEditText extends EditText {
    public static final int FORMAT_BOLD = 1;
    public static final int FORMAT_UNDERLINED = 3;
    public static final int FORMAT_STRIKETHROUGH = 4;
    public static final int FORMAT_BULLET = 5;
    public static final int FORMAT_QUOTE = 6;

    public RichEditText(Context context) {
        super(context);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bold(boolean valid) {
        style(valid, new StyleSpan(Typeface.BOLD), StyleSpan.class);
    }

    public void underline(boolean valid) {
        style(valid, new UnderlineSpan(), UnderlineSpan.class);
    }

    public void strikethrough(boolean valid) {
        style(valid, new StrikethroughSpan(), StrikethroughSpan.class);
    }

    public void bullet(boolean valid) {
        // Uses the same gray colour and 6, 20 arguments as copy(), so split pieces of a bullet
        // look like the original.
        style(valid, new MyBulletSpan(Color.GRAY, 6, 20), MyBulletSpan.class);
    }

    public void quote(boolean valid) {
        style(valid, new QuoteSpan(Color.GRAY), QuoteSpan.class);
    }

    /** Whether the selection carries the given format. */
    public boolean contains(int format) {
        switch (format) {
            case FORMAT_BOLD:
                return has(StyleSpan.class);
            case FORMAT_UNDERLINED:
                return has(UnderlineSpan.class);
            case FORMAT_STRIKETHROUGH:
                return has(StrikethroughSpan.class);
            case FORMAT_BULLET:
                return has(MyBulletSpan.class);
            case FORMAT_QUOTE:
                return has(QuoteSpan.class);
            default:
                return false;
        }
    }

    /** Inserts a picture at the cursor; it is written to HTML as an img with the url. */
    public void image(String url, int width, String alt) {
        ColorDrawable placeholder = new ColorDrawable(Color.LTGRAY);
        // The light gray box drawn in the text is half as tall as it is wide: width 600 gives 600
        // by 300.
        placeholder.setBounds(0, 0, width, width / 2);
        Editable text = getEditableText();
        // With no cursor the selection start is -1, so the picture then goes at the start of the
        // text.
        int at = Math.max(getSelectionStart(), 0);
        // The span covers only the object replacement character; the newline after it moves the
        // following text to its own line.
        text.insert(at, "\uFFFC\n");
        text.setSpan(new ImageSpan(placeholder, url), at, at + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void fromHtml(String html) {
        setText(Html.fromHtml(html));
    }

    public String toHtml() {
        return Html.toHtml(getEditableText());
    }

    /**
     * Does nothing unless start is before end, so at least one character is selected. Each
     * overlapping span of the class is removed and its parts outside the selection are put back as
     * copies. A bold span over 2..10 with selection 4..7 becomes 2..4 and 7..10; valid then adds
     * the new span over 4..7, while valid false leaves 4..7 plain. The new span is inclusive at
     * its end, so typing right after the selection continues the format.
     */
    private void style(boolean valid, Object span, Class<?> type) {
        int start = getSelectionStart();
        int end = getSelectionEnd();
        if (start >= end) {
            return;
        }
        Editable text = getEditableText();
        for (Object old : text.getSpans(start, end, type)) {
            // StyleSpan also covers italic and other styles; only bold ones are cut, so other
            // styles keep their whole range.
            if (old instanceof StyleSpan && ((StyleSpan) old).getStyle() != Typeface.BOLD) {
                continue;
            }
            int oldStart = text.getSpanStart(old);
            int oldEnd = text.getSpanEnd(old);
            text.removeSpan(old);
            if (oldStart < start) {
                text.setSpan(copy(old), oldStart, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (oldEnd > end) {
                text.setSpan(copy(old), end, oldEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        if (valid) {
            text.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
    }

    /**
     * Setting the same span object twice moves it rather than duplicating it, so each kept piece
     * needs its own new instance of the same kind.
     */
    private Object copy(Object span) {
        if (span instanceof StyleSpan) {
            return new StyleSpan(((StyleSpan) span).getStyle());
        }
        if (span instanceof QuoteSpan) {
            return new QuoteSpan(((QuoteSpan) span).getColor());
        }
        if (span instanceof MyBulletSpan) {
            return new MyBulletSpan(Color.GRAY, 6, 20);
        }
        if (span instanceof StrikethroughSpan) {
            return new StrikethroughSpan();
        }
        // Only the five classes passed by the format methods reach here, so the remaining case is
        // an underline.
        return new UnderlineSpan();
    }

    private boolean has(Class<?> type) {
        int start = getSelectionStart();
        int end = getSelectionEnd();
        // A negative start means no selection and gives false. min and max let a backwards
        // selection be checked, and a bare cursor checks the spans touching that one position.
        return start >= 0 && getEditableText().getSpans(Math.min(start, end), Math.max(start, end), type).length > 0;
    }
}
