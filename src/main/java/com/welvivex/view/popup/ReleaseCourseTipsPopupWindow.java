/*
 * Shows a full-screen dimmed tip with the course site's address and a copy action. Tapping
 * copy_url puts the address on the clipboard as a URI clip, shows a confirmation message and
 * dismisses. Tapping the close icon or the all view dismisses without copying.
 */
package com.welvivex.view.popup;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvivex.R;
import com.welvivex.common.CommonMethod;
import com.welvivex.view.view.MsgAlert;

public class ReleaseCourseTipsPopupWindow extends PopupWindow {

    private View window;
    private final Context context;

    /**
     * context is final so the anonymous click handler below can use it to reach the clipboard
     * service.
     */
    public ReleaseCourseTipsPopupWindow(final Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        window = inflater.inflate(R.layout.release_course_tips_pop, null);
        setFocusable(true);
        setContentView(window);
        this.context = context;
        this.setContentView(window);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);

        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        this.setBackgroundDrawable(dw);
        TextView tvInfo3 = window.findViewById(R.id.tv_tips3);
        TextView copyUrl = window.findViewById(R.id.copy_url);
        copyUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // newRawUri stores the address as a URI item under the label Label. Unlike newUri,
                // it infers no MIME type from a content resolver.
                clipboardManager.setPrimaryClip(ClipData.newRawUri("Label", Uri.parse("http://www.course-site.example")));
                // The confirmation is shown before dismiss(), so it appears as the popup closes.
                new MsgAlert().show("复制成功!");
                dismiss();
            }
        });
        tvInfo3.setText(CommonMethod.getSpannableString(context,"http://www.course-site.example", "网站链接：http://www.course-site.example"));
        window.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        window.findViewById(R.id.all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
