package com.welvivex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welvivex.R;

/**
 * Article publishing notice: the positive button is for writing on the computer (copy the site
 * address), the negative one for writing on the phone. A button without a listener just dismisses.
 */
public class ArticleDialog extends Dialog {
    private View.OnClickListener onPositiveListener;
    private View.OnClickListener onNegateListener;

    public ArticleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_article);
        TextView btnPositive = findViewById(R.id.dialog_article_positive);
        TextView btnNegative = findViewById(R.id.dialog_article_negative);
        btnPositive.setOnClickListener(onPositiveListener != null ? onPositiveListener : v -> dismiss());
        btnNegative.setOnClickListener(onNegateListener != null ? onNegateListener : v -> dismiss());
    }

    public void setOnPositiveListener(View.OnClickListener onPositiveListener) {
        this.onPositiveListener = onPositiveListener;
    }

    public void setOnNegateListener(View.OnClickListener onNegateListener) {
        this.onNegateListener = onNegateListener;
    }
}
