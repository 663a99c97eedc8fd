/*
 * Shows a full-screen dimmed tip layout that the user closes by tapping its skip text. The
 * constructor wires that view to onClick, which dismisses.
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

public class PPTPlayTipsWindow extends PopupWindow implements View.OnClickListener {
    private View window;
    private final TextView jump_dismiss;
    private Context context;

    public PPTPlayTipsWindow(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        window = inflater.inflate(R.layout.ppt_play_tips_pop, null);
        jump_dismiss = (TextView) window.findViewById(R.id.jump_dismiss);
        jump_dismiss.setOnClickListener(this);
        this.context = context;
        this.setContentView(window);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);

        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        // Alpha 0xB0, which is 176 of 255, dims the content below to about 69% black.
        this.setBackgroundDrawable(dw);

    }

    @Override
    public void onClick(View v) {
        // Only jump_dismiss is registered with this listener, so the single case is the only path
        // that runs.
        switch (v.getId()) {
            case R.id.jump_dismiss:
                dismiss();
                break;
        }

    }
}
