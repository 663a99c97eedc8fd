/*
 * Shows a full-screen tip with a title, a message and one confirm button. setTitle and
 * setOnBtnClickListener only store values, so they take effect when called before the dialog is
 * first shown, because onCreate reads them then.
 */
package com.welvivex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welvivex.R;
import com.welvivex.utils.ScreenUtils;

public class AdviceTipsDialog extends Dialog {
    private String title;
    private String subTitle;
    private View.OnClickListener btnClickListener;
    private int gravity;

    public AdviceTipsDialog(Context context) {
        super(context, R.style.dialog_default_style);
    }

    public AdviceTipsDialog(Context context, int themeResId){
        super(context,themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_advice_tipst);
        Window w = this.getWindow();
        WindowManager.LayoutParams p = w.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置对话框布局区域
        p.height = ScreenUtils.getScreenHeight()-ScreenUtils.getStatusBarHeight(getContext());
        w.setAttributes(p);

        TextView tv_msg = (TextView) findViewById(R.id.callback_dialog_tv_msg);
        TextView tv_title = (TextView) findViewById(R.id.callback_dialog_tv_title);
        TextView dialog_ok = (TextView) findViewById(R.id.dialog_ok);
        // A caller's listener replaces the default dismiss, so that listener has to close the
        // dialog itself if it should close.
        if(btnClickListener != null){
            dialog_ok.setOnClickListener(btnClickListener);
        }else{
            dialog_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        // Title, message and gravity are applied together, and only when the title is non-empty.
        // Otherwise the layout's own texts remain and any subTitle is ignored.
        if(title !=null && !title.equals("")){
            tv_title.setText(title);
            tv_title.setGravity(gravity);
            tv_msg.setText(subTitle);
            tv_msg.setGravity(gravity);
        }

    }

    /**
     * Stores all three values for onCreate. gravity is applied to both text views, and only when
     * title is non-empty.
     */
    public void setTitle(String title,String subTitle,int gravity){
        this.title = title;
        this.subTitle = subTitle;
        this.gravity = gravity;
    }

    public void setOnBtnClickListener(View.OnClickListener clickListener){
        this.btnClickListener = clickListener;
    }
}
