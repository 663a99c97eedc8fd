/*
 * Shows a full-screen dimmed tip text that closes when the user taps anywhere on it or on its
 * close icon.
 */
package com.welvivex.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvivex.R;

public class ConsultSessionTipsPopupWindow extends PopupWindow implements View.OnClickListener {
    private View window;

    public ConsultSessionTipsPopupWindow(Context context, String tips) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        window = inflater.inflate(R.layout.consult_session_tips_pop, null);
        setFocusable(true);
        setContentView(window);
        // Outside touches are not used to close. The content fills the screen, and its own click
        // listener dismisses instead.
        setOutsideTouchable(false);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        setBackgroundDrawable(dw);

        // The root view covers the whole window, so a tap anywhere other than the close icon also
        // reaches onClick below and dismisses.
        window.setOnClickListener(this);
        TextView tvInfo = window.findViewById(R.id.tv_tips);
        View ivClose = window.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Each two-character sequence of backslash and n becomes a real line break. For example,
        // text arriving as a, backslash, n, b shows a on one line and b on the next.
        tvInfo.setText(tips.replace("\\n", "\n"));
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
