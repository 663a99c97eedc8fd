/*
 * Shows a full-screen dimmed coupon notice with its validity range, running from today to fifteen
 * days later, and one acknowledge button that dismisses it.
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

import java.util.Calendar;

public class CouponPopupWindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private final TextView coupon_date;
    private final TextView i_know;
    private View window;

    public CouponPopupWindow(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        window = inflater.inflate(R.layout.coupon_pop, null);
        coupon_date = (TextView) window.findViewById(R.id.coupon_date);
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the + 1. The + operators bind left to right, so
        // month + 1 is added as a number before string concatenation begins.
        String start_date = calendar.get(Calendar.MONTH) + 1 + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日";
        // The default lenient Calendar rolls an out-of-range day into the next month. On 20
        // January the day becomes 35, which reads back as 4 February, giving 1月20日-2月4日.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 15);
        String end_date = calendar.get(Calendar.MONTH) + 1 + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日";
        coupon_date.setText(start_date + "-" + end_date);
        i_know = (TextView) window.findViewById(R.id.i_know);
        i_know.setOnClickListener(this);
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
            case R.id.i_know:
                dismiss();
                break;
        }

    }
}
