/*
 * A dialog for topping up the account. The user types an amount and taps pay, and the dialog posts
 * a Recharge request with type "1" and that amount. When the server allows it to continue, the
 * dialog closes and passes the response's "data" string to PayManager's Alipay flow. Afterwards it
 * shows a success or failure dialog and tells payListener, if one is set. Tapping share_view only
 * dismisses the dialog.
 */
package com.welvivex.pay;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvivex.R;
import com.zalrotro.common.base.ActivityStack;
import com.zalrotro.common.base.BaseFragmentDialog;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.MessageDialog;
import com.zalrotro.common.net.view.ResultDialog;
import com.zalrotro.common.pay.PayDialog;
import com.zalrotro.common.pay.PayManager;
import com.zalrotro.share.ui.ShareFragmentDialog;

import org.json.JSONObject;

public class RechangDialog extends BaseFragmentDialog {
    @Bind(R.id.ed_pay)
    EditText edPay;
    @Bind(R.id.price_1)
    TextView price1;
    @Bind(R.id.pay_ali)
    ImageView payAli;
    @Bind(R.id.pay_ali_txt)
    TextView payAliTxt;
    @Bind(R.id.text_pay)
    TextView textPay;
    @Bind(R.id.share_view2)
    LinearLayout shareView2;
    @Bind(R.id.share_view)
    RelativeLayout shareView;
    @Bind(R.id.rechange_title)
    TextView rechangeTitle;
    /**
     * Read from the "allPrice" and "totalAmount" arguments. Both are 0.0 when the dialog is built
     * by the no-argument newInstance, since Bundle.getDouble defaults to zero for a missing key.
     */
    private double price;
    private double totalAmount;
    /**
     * Optional, and null-checked before each call, so paying works without it.
     */
    private PayDialog.PayCallback payListener;
    public ShareFragmentDialog.ShareClickListener shareListener;

    /**
     * The price argument is stored under "allPrice", the key onCreateView reads it back from.
     */
    public static RechangDialog newInstance(double price, double totalAmount) {
        RechangDialog fragment = new RechangDialog();
        Bundle args = new Bundle();
        args.putDouble("allPrice", price);
        args.putDouble("totalAmount", totalAmount);
        fragment.setArguments(args);
        return fragment;
    }

    public static RechangDialog newInstance() {
        RechangDialog fragment = new RechangDialog();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both factories set arguments, so this guard only matters if the fragment is built by
        // some other route.
        if (getArguments() != null) {
            price = getArguments().getDouble("allPrice");
            totalAmount = getArguments().getDouble("totalAmount");
        }
        View ll_recharge_container = View.inflate(getActivity(), R.layout.welvivex_rechange_dialog_fragment, null);
        // A fully transparent window background, so only the inflated layout's own drawing is
        // visible around the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View ll = ll_recharge_container.findViewById(R.id.share_view);
        // The ButterKnife bind on the next line puts a new listener on this same view, so
        // share_view clicks end up in onViewClicked.
        ll.setOnClickListener(this);
        ButterKnife.bind(this, ll_recharge_container);
        // Replaces any input filters on the amount field with a single PriceInputFilter.
        PriceInputFilter[] filters = {new PriceInputFilter()};
        edPay.setFilters(filters);
        rechangeTitle.setText("账户充值");
        textPay.setText("充值");
        return ll_recharge_container;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.text_pay, R.id.share_view})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.text_pay:
                String pay = edPay.getText().toString();
                // Only an empty field is rejected here, and the text otherwise goes to the server
                // unchanged as "amount".
                if (TextUtils.isEmpty(pay)) {
                    new MessageDialog().show("请填写资金");
                    return;
                }
                // "1" selects Alipay, as the recharge parameter doc states.
                recharge("1",pay);
                break;
            case R.id.share_view:

                dismiss();
                break;

        }
    }


    /**
     * @param type 1支付宝
     */
    private void recharge(String type, String price) {
        // The result listener must be set before startVolley, or the response would have no
        // handler.
        ServerRequest control = new ServerRequest("http://api.example/service/personal_center.asmx/Recharge"
                , new Object[]{"type", type
                , "amount", price});
        control.serverListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(final ServerResult result) {
                // When isContinue is false, nothing happens here, so the dialog stays open.
                if (result.isContinue) {
                    // The dialog closes before the Alipay step starts, and payByAlipay takes its
                    // activity from ActivityStack rather than from this fragment.
                    dismiss();
                    payByAlipay(result.bodyData);
                }
            }
        };
        control.startVolley();

    }

    private void payByAlipay(JSONObject jsonObject) {
        // The "data" string of the response body goes to alipayPay as is, and optString yields an
        // empty string when the key is missing.
        PayManager.getInstance().alipayPay(jsonObject.optString("data").toString(), new PayManager.PayResultListener() {
            @Override
            public void payResult(boolean isSuc) {
                Log.d("lz", "支付宝支付完成");

                // Either outcome shows a result dialog. payListener hears paySuccess or payFail
                // only if it was set.
                if (isSuc) {
                    new ResultDialog().show("充值成功", true);


                    if (payListener != null) {
                        payListener.paySuccess();
                    }
                } else {
                    new ResultDialog().show("充值失败", false);
                    if (payListener != null) {
                        payListener.payFail();
                    }
                }
            }
        }, ActivityStack.getCurrentActivity());
    }

}
