/*
 * Order progress strip shown in the chat popup: it inflates ptop_order and maps a LastOrderBean's
 * order_status to a progress line image and centre and right labels. Five statuses are recognised:
 * paid, executed, user_unpaid_cancelled, finished and refunded; any other value sets only the
 * title. paid and executed size the line to its content width, while the other three stretch it
 * across the parent.
 */
package com.zalrotro.yunxin.ui.chat.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrotro.R;

/**
 * 订单状态视图
 */
public class PtoporderStatusView extends FrameLayout {
    private Context context;
    public TextView titleView;
    private ImageView lineImage;
    public TextView statusText;
    public TextView centerText;
    public TextView rightText;

    public PtoporderStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Because it is inflated without a parent, the layout root's own layout_ attributes are
        // ignored, and addView applies the FrameLayout's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.ptop_order, null);
        titleView = (TextView) view.findViewById(R.id.order_title);
        lineImage = (ImageView) view.findViewById(R.id.order_line);

        centerText = (TextView) view.findViewById(R.id.ptp_order_center);

        rightText = (TextView) view.findViewById(R.id.ptp_order_right);
        addView(view);
    }

    public PtoporderStatusView(Context context) {
        this(context, null);
    }

    public void setData(LastOrderBean lastBean) {
        if (lastBean != null) {
            titleView.setText(lastBean.order_title);
            // For example, finished gives a full-width order_status5 line with 已通话 and 订单完成, while
            // paid gives a content-width order_status3 line with 未通话 and 订单完成.
            if (lastBean.order_status.equals("paid")) {
                // LayoutParams here resolves to FrameLayout.LayoutParams, so the cast assumes
                // lineImage's parent in ptop_order is a FrameLayout.
                LayoutParams params = (LayoutParams) lineImage.getLayoutParams();
                params.width = LayoutParams.WRAP_CONTENT;
                lineImage.setLayoutParams(params);
                lineImage.setBackgroundResource(R.drawable.order_status3);
                centerText.setText("未通话");
                rightText.setText("订单完成");

            } else if (lastBean.order_status.equals("executed")) {
                LayoutParams params = (LayoutParams) lineImage.getLayoutParams();
                params.width = LayoutParams.WRAP_CONTENT;
                lineImage.setLayoutParams(params);
                lineImage.setBackgroundResource(R.drawable.order_status4);
                centerText.setText("待评价");
                rightText.setText("订单完成");
            } else if (lastBean.order_status.equals("user_unpaid_cancelled")) {
                LayoutParams params = (LayoutParams) lineImage.getLayoutParams();
                params.width = LayoutParams.MATCH_PARENT;
                lineImage.setLayoutParams(params);
                lineImage.setBackgroundResource(R.drawable.yellow_line);
                centerText.setText("未通话");
                rightText.setText("订单过期");
            } else if (lastBean.order_status.equals("finished")) {
                LayoutParams params = (LayoutParams) lineImage.getLayoutParams();
                params.width = LayoutParams.MATCH_PARENT;
                lineImage.setLayoutParams(params);
                lineImage.setBackgroundResource(R.drawable.order_status5);
                centerText.setText("已通话");
                rightText.setText("订单完成");
            } else if (lastBean.order_status.equals("refunded")) {
                LayoutParams params = (LayoutParams) lineImage.getLayoutParams();
                params.width = LayoutParams.MATCH_PARENT;
                lineImage.setLayoutParams(params);
                lineImage.setBackgroundResource(R.drawable.yellow_line);
                centerText.setText("已通话");
                rightText.setText("订单退款完成");
            }
        }
    }


}
