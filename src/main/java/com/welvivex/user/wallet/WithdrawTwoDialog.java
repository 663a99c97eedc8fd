/*
 * Second withdrawal step: asks for the account password and submits the withdrawal. onCreateView
 * reads back the arguments saved by newInstance, inflates the layout and binds views; ButterKnife
 * is unbound again in onDestroyView. A withdraw tap with a non-empty password sends the session
 * phone, the password and the price argument to the transfer endpoint. On success the dialog
 * closes, a success message is shown and the host activity finishes. text_pay returns to the
 * amount dialog, and pass opens password recovery.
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvivex.R;
import com.welvivex.user.set.FindPasswdActivity;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.base.BaseFragmentDialog;
import com.zalrotro.common.session.UserSession;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.view.MessageDialog;
import com.zalrotro.share.ui.ShareFragmentDialog;

public class WithdrawTwoDialog extends BaseFragmentDialog {
    @Bind(R.id.ed_pay)
    EditText edPay;
    private String productId;
    private String productType;
    private String toUserId;
    private String price;
    private String userName;
    private PayResultCallback payCallback;
    public ShareFragmentDialog.ShareClickListener shareListener;
    private double balance;
    private double amount;

    /**
     * The four-argument form stores product details but no name, so userName stays null when this
     * form is used.
     */
    public static WithdrawTwoDialog newInstance(String productId, String productType, String toUserId, String price) {
        WithdrawTwoDialog withdrawTwoDialog = new WithdrawTwoDialog();
        Bundle bundle = new Bundle();
        bundle.putString("productId", productId);
        bundle.putString("productType", productType);
        bundle.putString("toUserId", toUserId);
        bundle.putString("price", price);
        withdrawTwoDialog.setArguments(bundle);
        return withdrawTwoDialog;
    }

    /**
     * Form used by the amount dialog: price here is the amount the user typed, which becomes the
     * withdrawal amount.
     */
    public static WithdrawTwoDialog newInstance(String userName, String price) {
        WithdrawTwoDialog withdrawTwoDialog = new WithdrawTwoDialog();
        Bundle bundle = new Bundle();
        bundle.putString("name", userName);
        bundle.putString("price", price);
        withdrawTwoDialog.setArguments(bundle);
        return withdrawTwoDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Keys absent from the bundle read back as null.
        if (getArguments() != null) {
            productId = getArguments().getString("productId");
            productType = getArguments().getString("productType");
            userName = getArguments().getString("name");
            price = getArguments().getString("price");


        }

        View view = View.inflate(getActivity(), R.layout.welvivex_withdra_two_dialog_fragment, null);
        // Clears the window background so only the inflated layout's own drawing shows around the
        // content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        view.findViewById(R.id.share_view).setOnClickListener(this);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 转账
     */
    private void transfer(String phone, String pwd, String amount) {
        // Request type 1, with parameters given as alternating name and value entries.
        ServerRequest request = new ServerRequest(1, "https://api.example/service/personal_center.asmx/TransferToMyAccount",
                new Object[]{"phone", phone, "pwd", pwd, "amount", amount});

        request.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult result) {
                if (result.isContinue) {


                    // Order on success: close this dialog, show the success message, then finish
                    // the host activity.
                    dismiss();

                    new MessageDialog().show("提现成功");
                    ((BaseActivity) activity).finish();

                }
            }
        };

//发起request对象
        request.startVolley();
    }

    public void setPayCallBack(PayResultCallback payCallback) {

        this.payCallback = payCallback;
    }

    @OnClick({R.id.text_pay, R.id.withdraw,R.id.pass})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_pay:
                // Closes this step and reopens the amount dialog with the current name and price.
                // Since price holds the entered amount, entering 30 from a balance of 100 makes
                // the reopened dialog show 30 as the balance.
                dismiss();
                WithdrawlDialog.newInstance(userName, price).show(((BaseActivity) activity).getSupportFragmentManager(), "ta");
                break;
            case R.id.withdraw:
                // Only emptiness is checked; any non-empty password is sent and the server
                // decides.
                if (TextUtils.isEmpty(edPay.getText().toString())) {
                    new MessageDialog().show("密码不能为空");
                } else {
                    transfer(UserSession.getInstance().phone, edPay.getText().toString(), price);
                }
                break;
            case R.id.pass:
                ((BaseActivity) activity).startActivity(FindPasswdActivity.class);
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
