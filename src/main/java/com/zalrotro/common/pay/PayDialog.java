/*
 * Dialog that lets the user pick a payment option for an order, asks the server for a signed
 * order, and starts the payment through PayManager. newInstance stores the order id and payment
 * URL in the fragment arguments, and onCreateView reads them back before wiring the three buttons.
 * The payment buttons start the request and dismiss the dialog at once, so the server answer
 * arrives after the dialog is gone. The outcome is then shown through ResultDialog and reported to
 * the optional PayCallback. The pay_all button calls payFail on the callback directly, so
 * setPayCallBack must run before the user can tap it.
 */
package com.zalrotro.common.pay;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.zalrotro.R;
import com.zalrotro.common.base.ActivityStack;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.RequestStarter;
import com.zalrotro.common.net.view.ResultDialog;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class PayDialog extends DialogFragment implements View.OnClickListener {

    private static final int PAYMENT_TYPE_ONE = 1;
    private static final int PAYMENT_TYPE_TWO = 2;

    private PayCallback payCallback;
    private static final String ORDER_ID_KEY = "order_id";
    private static final String PAY_URL_KEY = "payUrl";

    private String orderId = null;
    private String payUrl;


    /**
     * Values go into the argument Bundle rather than fields because the framework keeps fragment
     * arguments when it recreates the fragment.
     */
    public static PayDialog newInstance(String orderId,String payUrl) {
        PayDialog df = new PayDialog();
        Bundle bundle = new Bundle();
        bundle.putString(ORDER_ID_KEY, orderId);
        bundle.putString(PAY_URL_KEY, payUrl);
        df.setArguments(bundle);
        return df;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments, for example when the fragment is constructed directly instead of
        // through newInstance, orderId and payUrl both stay null.
        if (getArguments() != null) {
            orderId = getArguments().getString(ORDER_ID_KEY);
            payUrl=getArguments().getString(PAY_URL_KEY);
        }
        View view = View.inflate(getActivity(), R.layout.commont_pay_fragment, null);
        // The transparent window background and the removed title leave the inflated layout as the
        // whole visible dialog.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view.findViewById(R.id.pay_wx).setOnClickListener(this);
        view.findViewById(R.id.pay_zhifbao).setOnClickListener(this);
        view.findViewById(R.id.pay_all).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The pay_all button reports failure and closes without contacting the server; the other
        // two buttons send a request first and then dismiss.
        switch (v.getId()) {
            case R.id.pay_all:
                payCallback.payFail();
                dismiss();
                break;
            case R.id.pay_wx://微信支付
                requestPayment(payUrl,orderId,"2");
                dismiss();
                break;
            case R.id.pay_zhifbao://支付宝支付
                requestPayment(payUrl,orderId,"2");
                dismiss();
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NORMAL with Theme_Black gives the dialog a full frame, whose background
        // onCreateView later replaces with a transparent one.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black);
    }

    /**
     * getActivity() is read here, before onClick calls dismiss, so the RequestStarter is built
     * while the fragment is still attached.
     */
    private void requestPayment( String url, String order_id, final String payment_type) {
        ServerRequest serverRequest = new ServerRequest(1,
                url,
                ORDER_ID_KEY, order_id,
                "payment_type", payment_type
        );
        serverRequest.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult serverResult) {
                // Only continuing results reach PayManager; the whole response body is passed on,
                // and order_string is picked out of it afterwards.
                if (serverResult.isContinue) {
                    startAlipay(serverResult.bodyData);
                }
            }
        };
        new RequestStarter(getActivity()).startControl(serverRequest);
    }


    /**
     * optString returns an empty string when order_string is absent. The host passed to PayManager
     * is the activity on top of ActivityStack, because this dialog has usually been dismissed by
     * the time the response arrives.
     */
    private void startAlipay(JSONObject val) {
        PayManager.getInstance().alipayPay(val.optString("order_string").toString(), new PayManager.PayResultListener() {
            @Override
            public void payResult(boolean isSuccess) {
                Log.d("lz", "支付宝支付完成");
                // Success and failure each show a ResultDialog with the matching message and then
                // notify payCallback only if one was set.
                if (isSuccess) {
                    new ResultDialog().show(com.zalrotro.common.R.string.pay_success, true);
                    if(null!=payCallback)payCallback.paySuccess();
                } else {
                    new ResultDialog().show(com.zalrotro.common.R.string.pay_fail, false);
                    if(null!=payCallback)payCallback.payFail();
                }
            }
        }, ActivityStack.getCurrentActivity());
    }

    /**
     * Counterpart of startAlipay that hands order_string to wechatPay as a JSON object, null when
     * it is missing or not an object; result handling is the same.
     */
    private void startWechat(JSONObject val) {
        PayManager.getInstance().wechatPay(val.optJSONObject("order_string"), new PayManager.PayResultListener() {
            @Override
            public void payResult(boolean isSuccess) {
                Log.d("lz", "微信支付完成");
                if (isSuccess) {
                    new ResultDialog().show(com.zalrotro.common.R.string.pay_success, true);
                    if(null!=payCallback)payCallback.paySuccess();
                } else {
                    new ResultDialog().show(com.zalrotro.common.R.string.pay_fail, false);
                    if(null!=payCallback)payCallback.payFail();
                }
            }
        }, ActivityStack.getCurrentActivity());
    }


    /*
     * 设置监听器为dialogfragment
     */
    public void setPayCallBack(PayCallback back) {
        this.payCallback = back;
    }

    /**
     * Receives the final outcome: paySuccess after a successful payment, and payFail after a
     * failed payment or a tap on pay_all.
     */
    public interface PayCallback {
        void paySuccess();
        void payFail();
    }



}
