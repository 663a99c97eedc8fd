package com.welvivex.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.welvivex.bean.Share_UserInfo;
import com.welvivex.utils.SharedPreferencesUtil;

import java.io.IOException;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Small static helpers shared by the screens: login state, user info text, touch checks, image
 * rotation and text formatting.
 */
public class CommonMethod {

    /** Logged in when a user id has been stored by SharedPreferencesUtil.putUserInfoBean. */
    public static boolean isLogin() {
        return SharedPreferencesUtil.getInstance().getInt(Share_UserInfo.id_int) > 0;
    }

    /** Stored identity check state: 0 not verified, 1 verified, 2 under review. */
    public static int isAuthenticate() {
        return SharedPreferencesUtil.getInstance().getInt(Share_UserInfo.authenticate_int);
    }

    /** School, department, grade and education joined into one line, e.g. "X大学 数学 2018级 本科". */
    public static String getGradeInfo(String school, String department, String grade, int education) {
        StringBuilder sb = new StringBuilder();
        if (!isNull(school)) {
            sb.append(school);
        }
        if (!isNull(department)) {
            appendPart(sb, department);
        }
        if (!isNull(grade) && !"0".equals(grade)) {
            appendPart(sb, grade + "级");
        }
        if (education == 1) {
            appendPart(sb, "本科");
        } else if (education == 2) {
            appendPart(sb, "硕士");
        } else if (education == 3) {
            appendPart(sb, "博士");
        }
        return sb.toString();
    }

    private static void appendPart(StringBuilder sb, String part) {
        if (sb.length() > 0) {
            sb.append(" ");
        }
        sb.append(part);
    }

    /** Milliseconds as "mm:ss". */
    public static String formatTime(int millis) {
        int totalSeconds = millis / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }

    /** The text with every occurrence of keyword coloured. */
    public static SpannableString getSpannableString(Context context, String keyword, String text) {
        SpannableString spannable = new SpannableString(text);
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(text)) {
            return spannable;
        }
        int start = text.indexOf(keyword);
        while (start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#5FDDDC")), start,
                    start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = text.indexOf(keyword, start + keyword.length());
        }
        return spannable;
    }

    /** True when v is an EditText and the touch lies outside it, so the keyboard should close. */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] location = new int[2];
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int right = left + v.getWidth();
            int bottom = top + v.getHeight();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /** True when the window point (x, y) lies inside view. */
    public static boolean isTouchPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        return x >= left && x <= left + view.getMeasuredWidth()
                && y >= top && y <= top + view.getMeasuredHeight();
    }

    /** True when the touch falls on the right-hand (clear) drawable of an EditText. */
    public static boolean isClearText(View v, MotionEvent event) {
        if (!(v instanceof EditText)) {
            return false;
        }
        EditText editText = (EditText) v;
        Drawable clear = editText.getCompoundDrawables()[2];
        if (clear == null) {
            return false;
        }
        int[] location = new int[2];
        editText.getLocationInWindow(location);
        float x = event.getX() - location[0];
        float y = event.getY() - location[1];
        return x >= editText.getWidth() - editText.getPaddingRight() - clear.getBounds().width()
                && x <= editText.getWidth() && y >= 0 && y <= editText.getHeight();
    }

    /** A new random id, sent with verification-code requests. */
    public static String getGuId() {
        return UUID.randomUUID().toString();
    }

    /** Rotation in degrees recorded in the image's EXIF data (0 when none). */
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /** The bitmap rotated by angle degrees. */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        if (bitmap == null || angle == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The text cut to limit characters with "..." appended when it is longer. */
    public static String setTextWithinLimit(String text, int limit) {
        if (text != null && text.length() > limit) {
            return text.substring(0, limit) + "...";
        }
        return text;
    }

    public static void gone(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    public static void visible(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /** The text of an HTML fragment: scripts, styles and tags removed, then trimmed. */
    public static String delHTMLTag(String htmlStr) {
        if (htmlStr == null) {
            return "";
        }
        htmlStr = htmlStr.replaceAll("(?is)<script[^>]*?>.*?</script>", "");
        htmlStr = htmlStr.replaceAll("(?is)<style[^>]*?>.*?</style>", "");
        htmlStr = htmlStr.replaceAll("<[^>]+>", "");
        return htmlStr.trim();
    }

    /**
     * Width in pixels of a voice message bar: 60dp for up to one second, growing with the length
     * up to 60 seconds, where it reaches 60% of the screen width.
     */
    public static int getVoiceLineWight(Context context, int seconds) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int minWidth = (int) (60 * context.getResources().getDisplayMetrics().density);
        int maxWidth = (int) (screenWidth * 0.6f);
        int clamped = Math.max(1, Math.min(seconds, 60));
        return minWidth + (maxWidth - minWidth) * (clamped - 1) / 59;
    }

    public static boolean isContainChinese(String str) {
        return str != null && Pattern.compile("[\u4e00-\u9fa5]").matcher(str).find();
    }

    /** True for null, blank or the text "null". */
    public static boolean isNull(String str) {
        return str == null || str.trim().isEmpty() || "null".equals(str.trim());
    }
}
