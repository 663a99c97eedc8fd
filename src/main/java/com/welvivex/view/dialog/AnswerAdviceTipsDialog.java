/*
 * Steps through a series of guide images in a full-screen dialog. Each tap anywhere on the view
 * advances one picture, and the tap after the last one closes the dialog.
 */
package com.welvivex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.welvivex.R;
import com.welvivex.utils.ScreenUtils;

public class AnswerAdviceTipsDialog extends Dialog {
    public AnswerAdviceTipsDialog(Context context) {
        super(context, R.style.dialog_default_style);
    }

    public AnswerAdviceTipsDialog(Context context, int themeResId){
        super(context,themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_answer_advide_tips);
        // A one-element array lets the anonymous click listener change the counter, since locals
        // captured by it must be effectively final.
        final  int[] num = {0};
        Window w = this.getWindow();
        WindowManager.LayoutParams p = w.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置对话框布局区域
        p.height = ScreenUtils.getScreenHeight()-ScreenUtils.getStatusBarHeight(getContext());
        w.setAttributes(p);

        View view_all = findViewById(R.id.view_all);
        ImageView img_guide = (ImageView)findViewById(R.id.img_guide);

        view_all.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                // Taps are matched to images by the counter: 0 shows tishi_2, 1 shows tishi_3, 2
                // shows tishi_4, and the fourth tap (counter 3) dismisses.
                if (num[0] == 0) {
                    img_guide.setImageResource(R.drawable.tishi_2);
                }else if(num[0] == 1){
                    img_guide.setImageResource(R.drawable.tishi_3);
                }else if(num[0] == 2){
                    img_guide.setImageResource(R.drawable.tishi_4);
                }else if(num[0] == 3){
                    dismiss();
                }
                num[0]++;
            }
        });
    }

}
