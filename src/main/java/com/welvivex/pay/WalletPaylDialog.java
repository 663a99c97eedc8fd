/*
 * Pays for a purchase straight from the wallet balance. newInstance stores the product id, product
 * type, recipient id and a display price as arguments. onCreateView reads them back, inflates the
 * layout, binds price1 and shows the price. A tap on text_pay sends GetOrderString with payType
 * "3". On success the dialog is dismissed, payCallBack gets true and a success dialog is shown. On
 * failure only a result dialog appears. setPayCallBack must be called before the success path
 * runs.
 */
package com.welvivex.pay;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.welvivex.R;
import com.zalrotro.common.base.BaseFragmentDialog;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.ResultDialog;
import com.zalrotro.share.ui.ShareFragmentDialog;

public class WalletPaylDialog extends BaseFragmentDialog {

    @Bind(R.id.price_1)
    TextView price1;

    private double allPrice;
    private double totalAmount;
    private String productType;
    private String toUserId;
    private String productId;


    /**
     * price is kept as a String and is only used for display; it is never parsed.
     */
    public static WalletPaylDialog newInstance(String productId, String productType, String toUserId, String price) {
        WalletPaylDialog dialog = new WalletPaylDialog();
        Bundle bundle = new Bundle();
        bundle.putString("productId", productId);
        bundle.putString("productType", productType);
        bundle.putString("toUserId", toUserId);
        bundle.putString("price", price);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            productId = getArguments().getString("productId");
            productType = getArguments().getString("productType");
            toUserId = getArguments().getString("toUserId");
            // The price is assigned to the field declared further down in the class.
            price = getArguments().getString("price");
        }
        View v = View.inflate(getActivity(), R.layout.welvivex_walletpay_dialog_fragment, null);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Binding on the next line replaces this listener with the binder's debounced one.
        v.findViewById(R.id.share_view).setOnClickListener(this);
        ButterKnife.bind(this, v);
        // Example: a price of "12.5" shows as "￥12.5元". A missing argument shows "null" in its
        // place.
        price1.setText("\uffe5"+price+"元");
        return v;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @OnClick({R.id.text_pay,R.id.share_view})
    public void onViewClicked(View view) {
        switch ((view.getId())) {
            case R.id.share_view:
                dismiss();
                break;
            case R.id.text_pay:
                // The order request reuses the ids read in onCreateView, so it must come after the
                // view is created.
                requestOrder("3", productId, productType, toUserId);
                break;
        }
    }
    public interface ShareClickListener {
        void shareClick(int itemId);
    }
    public ShareFragmentDialog.ShareClickListener shareListener;

    private String price;
    private PayResultListener payCallBack;

    private void requestOrder(String payType, String productId, String productType, String toUserId) {
        ServerRequest sv = new ServerRequest(Request.Method.GET,
                "http://service-host.example/service/note.asmx/GetOrderString?", new Object[]{"payType", payType, "productId", productId, "productType", productType, "toUserId", toUserId});
        sv.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                // dismiss runs first, so the dialog closes before the caller is told about the
                // result.
                if (sr.isContinue ) {
                    dismiss();
                   payCallBack.payResult(true);
                    new ResultDialog().show("钱包支付成功", true);
                } else {
                    // On failure payCallBack is not called, so the caller only learns about
                    // successful payments.
                    new ResultDialog().show( "钱包支付失败", true);
                }
            }
        };
        sv.startVolley();
    }

    public void setPayCallBack(PayResultListener payCallBack) {
        this.payCallBack = payCallBack;
    }

    /**
     * The wallet result is reported through this interface rather than PayDialog.PayCallback, with
     * true on success.
     */
    public interface PayResultListener{
        public void payResult(boolean result);
    }

}
