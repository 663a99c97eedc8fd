package com.zalrotro.common.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import org.json.JSONObject;

import java.util.Map;

/**
 * Runs a payment of the old screens and reports on the main thread whether it went through.
 * Alipay pays through its SDK; WeChat Pay has no SDK in this build, so it is reported unpaid.
 */
public class PayManager {
    private static final PayManager INSTANCE = new PayManager();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static PayManager getInstance() {
        return INSTANCE;
    }

    /** Pays the signed Alipay order string; "9000" is Alipay's paid status. */
    public void alipayPay(final String orderInfo, final PayResultListener listener, final Activity activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                final boolean paid = TextUtils.equals(result.get("resultStatus"), "9000");
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.payResult(paid);
                    }
                });
            }
        }).start();
    }

    public void wechatPay(JSONObject order, PayResultListener listener, Activity activity) {
        listener.payResult(false);
    }

    public interface PayResultListener {
        void payResult(boolean isSuccess);
    }
}
