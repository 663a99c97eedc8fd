/*
 * Tops up the wallet so it covers a purchase, then pays for that purchase from the wallet. The
 * entered amount plus the wallet balance must reach the total price. If it does, a Recharge
 * request is sent, and its returned "data" string is passed to Alipay. When Alipay succeeds, a
 * GetOrderString request places the order with payType "3". newInstance stores the five purchase
 * values as arguments, and onCreateView reads them back before binding views. setPayCallBack must
 * be called before a payment can succeed, because the order callback calls paySuccess on it
 * directly.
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

import com.android.volley.Request;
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

public class RechangPaylDialog extends BaseFragmentDialog {

    /**
     * These fields are filled by the generated binder during ButterKnife.bind and nulled again in
     * onDestroyView.
     */
    @Bind(R.id.ed_pay)
    EditText edPay;
    @Bind(R.id.price_1)
    TextView price1;
    @Bind(R.id.pay_ali_txt)
    TextView payAliTxt;
    @Bind(R.id.pay_ali)
    ImageView payAli;
    @Bind(R.id.text_pay)
    TextView textPay;
    @Bind(R.id.share_view2)
    LinearLayout shareView2;
    @Bind(R.id.share_view)
    RelativeLayout shareView;
    /**
     * allPrice is the price to pay and totalAmount is the wallet balance; both come from the
     * arguments.
     */
    private double allPrice;
    private double totalAmount;
    private String productType;
    private String toUserId;
    private String productId;


    /**
     * Values go into the arguments Bundle rather than fields, so the fragment framework restores
     * them if it recreates the dialog.
     */
    public static RechangPaylDialog newInstance(double allprice, double totalAmount, String productId, String productType, String toUserId) {
        RechangPaylDialog dialog = new RechangPaylDialog();
        Bundle bundle = new Bundle();
        bundle.putDouble("allPrice", allprice);
        bundle.putDouble("totalAmount", totalAmount);
        bundle.putString("productId", productId);
        bundle.putString("productType", productType);
        bundle.putString("toUserId", toUserId);

        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no arguments, both amounts stay 0 and the three ids stay null.
        if (getArguments() != null) {
            allPrice = getArguments().getDouble("allPrice");
            totalAmount = getArguments().getDouble("totalAmount");
            productId = getArguments().getString("productId");
            productType = getArguments().getString("productType");
            toUserId = getArguments().getString("toUserId");

        }
        View v = View.inflate(getActivity(), R.layout.welvivex_rechange_dialog_fragment, null);
        // ColorDrawable(0) is fully transparent, so only the inflated layout is drawn, without the
        // default window background.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // ButterKnife.bind on the next line sets its own debounced listener on share_view, which
        // replaces this one.
        v.findViewById(R.id.share_view).setOnClickListener(this);
        ButterKnife.bind(this, v);
        PriceInputFilter filters[] = {new PriceInputFilter()};
        // The filter goes on only after binding, because edPay is null until then.
        edPay.setFilters(filters);
        return v;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Body is empty; the binder calls it just before onViewClicked(View) on each text_pay tap.
     */
    @OnClick(R.id.text_pay)
    public void onViewClicked() {
    }

    @OnClick({R.id.text_pay,R.id.share_view})
    public void onViewClicked(View view) {
        switch ((view.getId())) {
            case R.id.share_view:
                dismiss();
                break;
            case R.id.text_pay:
                // Example: allPrice 100 and totalAmount 30. Entering 50 gives 80, which is below
                // 100, so a message is shown. Entering 70 gives 100, which is not below 100, so
                // the recharge is requested.
                String chagePrice = edPay.getText().toString();
                if(!TextUtils.isEmpty(chagePrice)){
                    // the entered amount plus the wallet balance must cover the total price
                    if( Double.parseDouble(chagePrice) + totalAmount < allPrice){
                        new MessageDialog().show("填写的金额和钱包之和 必须大于支付金额");
                        break;
                    }else {
                        // The literal "1" is sent as the recharge type, and the typed text is sent
                        // unchanged as the amount.
                        requestRecharge("1", chagePrice);
                    }
                }else {
                    new MessageDialog().show("请填写资金");
                }
                break;
        }
    }
    public interface ShareClickListener {
        void shareClick(int itemId);
    }
    public ShareFragmentDialog.ShareClickListener shareListener;

    private String price;
    private PayDialog.PayCallback payCallBack;

    /**
     * The first parameter becomes the "type" value and the second the "amount" value, given as
     * name/value pairs in order.
     */
    private void requestRecharge(String chagePrice, String chagePrice2) {
        ServerRequest sv = new ServerRequest("http://service-host.example/service/personal_center.asmx/Recharge",
                new Object[]{"type", chagePrice, "amount", chagePrice2});
        sv.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                // When isContinue is false, nothing happens here and the dialog stays open.
                if (sr.isContinue) {
                    dismiss();
                    startAlipayPay(sr.bodyData);
                }
            }
        };
        sv.startVolley();
    }
    private void startAlipayPay(JSONObject bodyData) {
        // optString returns an empty string when bodyData has no "data" key, so Alipay then gets
        // an empty order string.
        PayManager.getInstance().alipayPay(bodyData.optString("data").toString(), new PayManager.PayResultListener() {
            @Override
            public void payResult(boolean result) {
                Log.d("lz", "支付宝支付完成");
                if (result) {
                  // The order uses the purchase fields read in onCreateView; payType "3" is the
                  // same value the wallet dialog sends.
                  requestOrder("3", productId, productType, toUserId);
                } else {
                    new ResultDialog().show(R.string.pay_fail, false);
                    // On failure the callback is optional, so it is checked for null here.
                    if(payCallBack!=null){
                        payCallBack.payFail();
                    }
                }
            }
        }, ActivityStack.getCurrentActivity());
    }
    private void requestOrder(String payType, String productId, String productType, String toUserId) {
        // This request uses GET and adds the four name/value pairs to the GetOrderString URL.
        ServerRequest sv = new ServerRequest(Request.Method.GET,
                "http://service-host.example/service/note.asmx/GetOrderString?", new Object[]{"payType", payType, "productId", productId, "productType", productType, "toUserId", toUserId});
        sv.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                if (sr.isContinue ) {
                    dismiss();
                    // The dialog is dismissed before the callback and the result dialog run.
                    payCallBack.paySuccess();
                    new ResultDialog().show("钱包支付成功", true);
                } else {
                    new ResultDialog().show( "钱包支付失败", false);
                }
            }
        };
        sv.startVolley();
    }

    public void setPayCallBack(PayDialog.PayCallback payCallBack) {
        this.payCallBack = payCallBack;
    }
}
