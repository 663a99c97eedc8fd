/*
 * Stores the title, message, button texts and click listeners in fields, and onCreate applies them
 * to the dialog_talk views. A null field leaves the layout's own text. onCreate runs only once per
 * Dialog instance, so the setters take effect only if they are called before the dialog is first
 * shown.
 */
package com.welvivex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welvivex.R;

/**
 * Confirm dialog with a title, a message and two buttons. The layout's texts are those of the
 * talk publishing notice; the setters replace them. A button without a listener just dismisses.
 */
public class TalkDialog extends Dialog {
    private CharSequence title;
    private String msg;
    private String btnPositiveText;
    private String btnNegativeText;
    private View.OnClickListener onPositiveListener;
    private View.OnClickListener onNegateListener;

    public TalkDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_talk);
        TextView tvTitle = findViewById(R.id.dialog_talk_title);
        TextView tvMsg = findViewById(R.id.dialog_talk_msg);
        TextView btnPositive = findViewById(R.id.dialog_talk_positive);
        TextView btnNegative = findViewById(R.id.dialog_talk_negative);
        if (title != null) {
            tvTitle.setText(title);
        }
        if (msg != null) {
            tvMsg.setText(msg);
        }
        if (btnPositiveText != null) {
            btnPositive.setText(btnPositiveText);
        }
        if (btnNegativeText != null) {
            btnNegative.setText(btnNegativeText);
        }
        // A supplied listener replaces the default dismissal, so that listener must call dismiss
        // itself if the dialog should close.
        btnPositive.setOnClickListener(onPositiveListener != null ? onPositiveListener : v -> dismiss());
        btnNegative.setOnClickListener(onNegateListener != null ? onNegateListener : v -> dismiss());
    }

    /**
     * This override only stores the text for the layout's title view and does not call super, so
     * the window title is never set.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setBtnPositiveText(String btnPositiveText) {
        this.btnPositiveText = btnPositiveText;
    }

    public void setBtnNegativeText(String btnNegativeText) {
        this.btnNegativeText = btnNegativeText;
    }

    public void setOnPositiveListener(View.OnClickListener onPositiveListener) {
        this.onPositiveListener = onPositiveListener;
    }

    public void setOnNegateListener(View.OnClickListener onNegateListener) {
        this.onNegateListener = onNegateListener;
    }
}
