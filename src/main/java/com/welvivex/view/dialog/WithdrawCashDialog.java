/*
 * Runs a two-step cash withdrawal inside one layout. Step one shows the account and balance and
 * takes the amount. Step two takes the password and sends both to the listener. The step
 * containers are only toggled by visibility, so the amount typed in step one is kept while moving
 * back and forth. The dialog does not dismiss itself on withdraw, so the listener decides what
 * follows.
 */
package com.welvivex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvivex.R;
import com.welvivex.common.NoDoubleListener;

public class WithdrawCashDialog extends Dialog implements View.OnClickListener {
    private LinearLayout step1Layout, step2Layout;
    private TextView nextStep, previousStep, withdrawView, WithdrawAllCash, balanceView, forgetPSW, aliAccountView;
    private EditText withdrawNum, withdrawPWD;

    private Context context;
    private OnClickListener listener;
    private String aliAccountStr;
    /**
     * Shown in the balance line and copied into the amount field by the withdraw-all button.
     */
    private double balance;

    public WithdrawCashDialog(Context context, String aliAccountStr, double balance) {
        super(context);
        this.context = context;
        this.aliAccountStr = aliAccountStr;
        this.balance = balance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init has to run first because step1 uses the layouts it looks up.
        init();
        step1();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_withdraw_cash_step, null);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(view);
        step1Layout = (LinearLayout) findViewById(R.id.step1_layout);
        step2Layout = (LinearLayout) findViewById(R.id.step2_layout);

        nextStep = (TextView) findViewById(R.id.tv_next_step);
        previousStep = (TextView) findViewById(R.id.tv_previous_step);

        aliAccountView = (TextView) findViewById(R.id.al_name);
        withdrawNum = (EditText) findViewById(R.id.et_pay);
        withdrawPWD = (EditText) findViewById(R.id.ed_pay);

        balanceView = (TextView) findViewById(R.id.all_price);
        forgetPSW = (TextView) findViewById(R.id.forget_password);
        WithdrawAllCash = (TextView) findViewById(R.id.all_with_all);
        withdrawView = (TextView) findViewById(R.id.withdraw);

        aliAccountView.setText(aliAccountStr);
        // The double is appended with Java's default conversion, so 100 shows as 100.0 and 12.5 as
        // 12.5.
        balanceView.setText("钱包余额\u00a5" + balance + "元");

        nextStep.setOnClickListener(this);
        previousStep.setOnClickListener(this);
        WithdrawAllCash.setOnClickListener(this);
        forgetPSW.setOnClickListener(this);

        // The withdraw button is handled through NoDoubleListener's onNoDoubleClick rather than
        // this class's onClick, and it does nothing while no listener is set.
        withdrawView.setOnClickListener(new NoDoubleListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (listener != null) {
                    String pwd = withdrawPWD.getText().toString();
                    String wiNumStr = withdrawNum.getText().toString();
                    // Empty input, or text that is not a number such as "abc", becomes 0, so an
                    // unreadable amount reaches the listener as 0. "12.5" arrives as 12.5.
                    double num = 0;
                    if(!TextUtils.isEmpty(wiNumStr)) {
                        try {
                            num = Double.parseDouble(wiNumStr);
                        } catch (NumberFormatException e) {
                            num = 0;
                        }
                    }
                    listener.OnClickWithdrawCash(pwd, num);
                }
            }
        });
    }

    private void step1() {
        step1Layout.setVisibility(View.VISIBLE);
        step2Layout.setVisibility(View.GONE);
    }

    private void step2() {
        step1Layout.setVisibility(View.GONE);
        step2Layout.setVisibility(View.VISIBLE);
        // Clearing the password each time step two opens means a password never carries over from
        // an earlier visit to this step.
        withdrawPWD.setText("");
        withdrawPWD.requestFocus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next_step:
                step2();
                break;
            case R.id.tv_previous_step:
                step1();
                break;
            case R.id.all_with_all:
                // Uses the same default conversion as the balance line, e.g. 100 becomes "100.0",
                // which the withdraw handler parses back to 100.0.
                withdrawNum.setText(balance + "");
                break;
            case R.id.forget_password:
                // Forgot-password is reported only when a listener is set; the dialog stays open
                // either way.
                if (listener != null) {
                    listener.OnClickForgetPWD();
                }
                break;
        }
    }

    public WithdrawCashDialog setOnClickListener(OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnClickListener {
        void OnClickForgetPWD();

        void OnClickWithdrawCash(String password, double wiNum);
    }
}
