/*
 * Shows full-screen, dimmed notice images and steps through them as the user taps. With type 1
 * only the third image is shown. With any other type the layout's own visibility stands: a tap
 * swaps the first image for the second, and the next tap dismisses. The visibility of the three
 * images is the only state, and onClick reads it back to pick the next step.
 */
package com.welvivex.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.welvivex.R;

public class ChartPopupWindow extends PopupWindow implements View.OnClickListener {
    private Context context;

    private ImageView chart_notice_img1;
    private ImageView chart_notice_img2;
    private ImageView chart_notice_img3;
    private RelativeLayout all;
    private View window;

    /**
     * type 1 forces the third image alone; other values leave the XML visibility untouched.
     */
    public ChartPopupWindow(Context context, int type) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        window = inflater.inflate(R.layout.chart_popup, null);
        chart_notice_img1 = window.findViewById(R.id.chart_notice_img1);
        chart_notice_img2 = window.findViewById(R.id.chart_notice_img2);
        chart_notice_img3 = window.findViewById(R.id.chart_notice_img3);
        all = window.findViewById(R.id.all);
        // The container takes taps anywhere on the overlay, so the user does not need to hit an
        // image exactly.
        all.setOnClickListener(this);//添加点击事件
        if (type == 1)  //只显示第三张图
        {
            chart_notice_img1.setVisibility(View.GONE);
            chart_notice_img2.setVisibility(View.GONE);
            chart_notice_img3.setVisibility(View.VISIBLE);
        }
        chart_notice_img1.setOnClickListener(this);
        chart_notice_img2.setOnClickListener(this);
        this.context = context;
        this.setContentView(window);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);

        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        this.setBackgroundDrawable(dw);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chart_notice_img1:
                chart_notice_img1.setVisibility(View.GONE);
                chart_notice_img2.setVisibility(View.VISIBLE);
                break;
            case R.id.chart_notice_img2:
                chart_notice_img2.setVisibility(View.GONE);
                dismiss();
                break;
            case R.id.chart_notice_img3:
                dismiss();
                break;
            // The checks run in order 1, 2, 3. In the default flow, the first tap hides image 1
            // and shows image 2, and the second tap finds image 2 visible and dismisses. With type
            // 1 only image 3 is visible, so the first tap dismisses.
            case R.id.all:   //点第一张图消失显示第二张点第二张图消失关闭popupwindow
                if (chart_notice_img1.getVisibility() == View.VISIBLE) {

                    chart_notice_img1.setVisibility(View.GONE);
                    chart_notice_img2.setVisibility(View.VISIBLE);


                } else if (chart_notice_img2.getVisibility() == View.VISIBLE) {
                    dismiss();
                } else if (chart_notice_img3.getVisibility() == View.VISIBLE) {
                    dismiss();
                }

                break;

        }

    }

}
