/*
 * Shows a red-envelope popup in two states over a dimmed full-screen backdrop. initRedLayout sets
 * the closed state, with the open button and greeting texts visible and the amount and back button
 * hidden. Tapping open only notifies OpenListener.openRedEnpolope. The caller must then call
 * openSuccess to switch to the opened state, which shows the amount stored at construction and
 * reveals back. Tapping back calls OpenListener.back and dismisses.
 */
package com.welvivex.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvivex.R;

/**
 * 红包的pop
 */
public class RedEnvolopePopupWindow extends PopupWindow implements View.OnClickListener {
    private RelativeLayout red_envelopes_bg;
    private View open_red_envolopes; //拆红包
    private TextView money_sum;
    private TextView text_wallet;  //已存入钱包
    private TextView text_wallet2;
    private TextView congratulations; //恭喜获得
    private TextView great;

    private Button back;
    private Context context;


    private OpenListener openListener;
    private View window;
    private double amount;

    /**
     * amount is kept only so openSuccess can display it; the constructor does not show it.
     */
    public RedEnvolopePopupWindow(Context context, double amount, OpenListener listener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        window = inflater.inflate(R.layout.red_envolopes_pop, null);
        red_envelopes_bg = window.findViewById(R.id.red_envelopes_bg);
        money_sum = window.findViewById(R.id.money_sum);
        text_wallet = window.findViewById(R.id.text_wallet);
        text_wallet2 = window.findViewById(R.id.text_wallet2);
        open_red_envolopes = window.findViewById(R.id.open_red_envolopes);
        back = window.findViewById(R.id.back);
        congratulations = window.findViewById(R.id.congratulations); //恭喜获得
        great = window.findViewById(R.id.great); //太棒了

        back.setOnClickListener(this);
        open_red_envolopes.setOnClickListener(this);
        this.context = context;
        this.openListener = listener;
        this.amount = amount;
        // Runs before setContentView, so the window first appears in the closed state.
        initRedLayout();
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
            // There is no dismiss and no state change here. The popup keeps its closed look until
            // the caller calls openSuccess, so repeated taps call the listener again.
            case R.id.open_red_envolopes:
                openListener.openRedEnpolope();
                break;

            case R.id.back:
                openListener.back();
                dismiss();
                break;
        }
    }

    /**
     * This is the caller's step after openRedEnpolope. It may run more than once, and each pass
     * sets the same views to the same values.
     */
    public void openSuccess() {
        red_envelopes_bg.setBackgroundResource(R.drawable.red_envolopes_dialog_opened);
        congratulations.setVisibility(View.GONE);
        great.setVisibility(View.GONE);
        text_wallet.setVisibility(View.VISIBLE);
        text_wallet2.setVisibility(View.VISIBLE);
        // Double concatenation uses Java's default form, so 5 becomes 5.0元 and 0.1 stays 0.1元.
        money_sum.setText(amount + "元");
        money_sum.setVisibility(View.VISIBLE);
        back.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the closed state. Each view that openSuccess shows or hides gets the opposite
     * visibility, the closed background drawable goes back on, and the open button is made
     * visible.
     */
    private void initRedLayout() {
        //红包刚弹出来时显示默认值
        red_envelopes_bg.setVisibility(View.VISIBLE);
        red_envelopes_bg.setBackgroundResource(R.drawable.red_envolopes_dialog);
        congratulations.setVisibility(View.VISIBLE);
        great.setVisibility(View.VISIBLE);
        text_wallet.setVisibility(View.GONE);
        text_wallet2.setVisibility(View.GONE);
        money_sum.setVisibility(View.GONE);
        back.setVisibility(View.GONE);
        open_red_envolopes.setVisibility(View.VISIBLE);
    }

    /**
     * openRedEnpolope comes from the open button. back comes from the back button, which is
     * visible only after openSuccess.
     */
    public interface OpenListener {
        public void openRedEnpolope();

        public void back();
    }

}
