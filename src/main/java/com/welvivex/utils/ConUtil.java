package com.welvivex.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ConUtil {

    /**
     * Puts the text on the system clipboard as plain text.
     */
    public static void CopyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
