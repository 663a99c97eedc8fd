/*
 * First withdrawal step: shows the balance and the account holder's name and asks for an amount.
 * onCreateView reads the name and price arguments, inflates and binds the layout, then fills both
 * labels. A confirm tap with a non-empty amount closes this dialog and opens WithdrawTwoDialog
 * with the name and that amount. The fill-all button copies the balance into the field.
 */
package com.welvivex.user.wallet;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvivex.R;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.base.BaseFragmentDialog;
import com.zalrotro.common.net.view.MessageDialog;
import com.zalrotro.share.ui.ShareFragmentDialog;

public class WithdrawlDialog extends BaseFragmentDialog {
    @Bind(R.id.all_price)
    TextView allPrice;
    @Bind(R.id.al_name)
    TextView alName;
    @Bind(R.id.ed_pay)
    EditText edPay;
    private PayResultCallback payCallback;
    public ShareFragmentDialog.ShareClickListener shareListener;

    /**
     * Read from the arguments in onCreateView; price is the balance text passed in by the caller.
     */
    private String userName, price;


    public static WithdrawlDialog newInstance(String userName, String price) {
        WithdrawlDialog withdrawlDialog = new WithdrawlDialog();
        Bundle bundle = new Bundle();
        bundle.putString("name", userName);
        bundle.putString("price", price);
        withdrawlDialog.setArguments(bundle);
        return withdrawlDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            userName = getArguments().getString("name");
            price = getArguments().getString("price");


        }

        View view = View.inflate(getActivity(), R.layout.welvivex_withdra_dialog_fragment, null);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        view.findViewById(R.id.share_view).setOnClickListener(this);
        // Labels are set only after bind, since the bound fields are null before it.
        ButterKnife.bind(this, view);

        // With a price of "100" the label reads 钱包余额100元; a missing argument shows null in place
        // of the number.
        allPrice.setText("钱包余额"+price+"元");
        alName.setText(userName);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    public void setPayCallBack(PayResultCallback payCallback) {

        this.payCallback = payCallback;
    }

    @OnClick({R.id.all_with_all, R.id.text_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.all_with_all://全部提现
                // Fills the field with the full balance text.
                edPay.setText("");
                edPay.setText(price);
                break;
            case R.id.text_pay://确定提现
                // Only emptiness is checked: the amount is passed on as typed, without being
                // parsed or compared with the balance.
                if (!TextUtils.isEmpty(edPay.getText().toString())) {
                    dismiss();
                    // The next step receives the typed amount in its price argument.
                    WithdrawTwoDialog.newInstance(userName, edPay.getText().toString()).show(((BaseActivity) activity).getSupportFragmentManager(), "Tag");
                }else {
                    new MessageDialog().show("请输入金额");
                }
                break;
        }
    }

    /**
     * 回调接口
     */
    public interface PayResultCallback {
        void payResult(boolean success);
    }
}
