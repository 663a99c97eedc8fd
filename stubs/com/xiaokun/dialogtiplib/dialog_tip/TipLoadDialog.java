package com.xiaokun.dialogtiplib.dialog_tip;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the DialogTipLib library, which no registry serves: only the members this app calls.
 * A small dialog showing a message with its type (2 success, 3 failure, 5 loading).
 */
public class TipLoadDialog extends Dialog {

    private static final int TYPE_SUCCESS = 2;
    private static final int TYPE_FAIL = 3;
    private static final int TYPE_LOADING = 5;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };
    private final ProgressBar progressBar;
    private final TextView iconView;
    private final TextView msgView;
    private int tipTime;
    private DismissListener dismissListener;

    public TipLoadDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);
        root.setMinimumWidth((int) (120 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        root.setBackground(background);

        progressBar = new ProgressBar(context);
        root.addView(progressBar);
        iconView = new TextView(context);
        iconView.setTextColor(Color.WHITE);
        iconView.setTextSize(28);
        iconView.setGravity(Gravity.CENTER);
        root.addView(iconView);
        msgView = new TextView(context);
        msgView.setTextColor(Color.WHITE);
        msgView.setTextSize(14);
        msgView.setGravity(Gravity.CENTER);
        msgView.setPadding(0, padding / 2, 0, 0);
        root.addView(msgView);
        setContentView(root);
    }

    /** Shows the tip without dimming or shading what is behind it. */
    public TipLoadDialog setNoShadowTheme() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return this;
    }

    public TipLoadDialog setMsgAndType(String msg, int type) {
        msgView.setText(msg);
        progressBar.setVisibility(type == TYPE_LOADING ? View.VISIBLE : View.GONE);
        if (type == TYPE_SUCCESS) {
            iconView.setText("\u2713");
            iconView.setVisibility(View.VISIBLE);
        } else if (type == TYPE_FAIL) {
            iconView.setText("\u2715");
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
        return this;
    }

    /** Milliseconds after which the shown tip dismisses itself. */
    public TipLoadDialog setTipTime(int tipTime) {
        this.tipTime = tipTime;
        return this;
    }

    /** Called once when the tip shown next goes away. */
    public TipLoadDialog setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    @Override
    public void show() {
        super.show();
        handler.removeCallbacks(dismissRunnable);
        if (tipTime > 0) {
            handler.postDelayed(dismissRunnable, tipTime);
        }
    }

    /** Ends the tip; the tip time and the dismiss listener belong to that one showing. */
    @Override
    public void dismiss() {
        boolean wasShowing = isShowing();
        handler.removeCallbacks(dismissRunnable);
        super.dismiss();
        if (wasShowing) {
            tipTime = 0;
            DismissListener listener = dismissListener;
            dismissListener = null;
            if (listener != null) {
                listener.onDimissListener();
            }
        }
    }

    public interface DismissListener {
        void onDimissListener();
    }
}
