/*
 * Test screen with two buttons, each of which posts a fixed order request to a server and starts a
 * payment through PayManager with the returned payload. The network callbacks do not call
 * PayManager directly. They wrap the payload in a Message and send it to messageHandler, which
 * dispatches on the what code. Code 0 carries a String payload for alipayPay and code 1 carries a
 * JSONObject payload for wechatPay. Payment outcomes are only logged.
 */
package com.zalrotro.common.pay;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.zalrotro.R;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.RequestStarter;

import org.json.JSONObject;

public class PayActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.test_kit_pay_activity);

        findViewById(R.id.alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAlipayOrder();
            }
        });

        findViewById(R.id.wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestWechatOrder();
            }
        });
    }



    /**
     * Requests an order string with fixed product parameters; on a continuing result the body's
     * data field is queued as message 0, and optString turns a missing field into an empty string.
     */
    private void requestAlipayOrder() {
        ServerRequest serverRequest = new ServerRequest(
                "http://orders.example/service/note.asmx/GetOrderString",
                "productId", "33",
                "productType", "1"
        );
        serverRequest.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult serverResult) {
                // Results whose isContinue is false are dropped: no message is sent and nothing is
                // shown to the user.
                if (serverResult.isContinue) {
                    Message alipayMsg = new Message();
                    alipayMsg.what = 0;
                    alipayMsg.obj = serverResult.bodyData.optString("data");
                    messageHandler.sendMessage(alipayMsg);
                }
            }
        };

        new RequestStarter(context).startControl(serverRequest);
    }

    /**
     * Same shape as requestAlipayOrder, but reads order_string as a JSON object, which is null
     * when it is missing or is not an object, and queues it as message 1.
     */
    private void requestWechatOrder() {
        ServerRequest serverRequest = new ServerRequest(
                "http://203.0.113.10/transaction_app/bookings/pay",
                "order_id", "763382434444",
                "payment_type", "2"
        );
        serverRequest.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult serverResult) {
                if (serverResult.isContinue) {
                    Message wechatMsg = new Message();
                    wechatMsg.what = 1;
                    wechatMsg.obj = serverResult.bodyData.optJSONObject("order_string");
                    messageHandler.sendMessage(wechatMsg);
                }
            }
        };

        new RequestStarter(context).startControl(serverRequest);
    }

    /**
     * The field initializer runs while the activity is being constructed, so the handler posts to
     * that thread's looper whatever thread delivers the server result. The what code decides how
     * obj is cast, so senders must pair 0 with a String and 1 with a JSONObject.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                PayManager.getInstance().alipayPay((String) msg.obj, new PayManager.PayResultListener() {
                    @Override
                    public void payResult(boolean isSuccess) {
                        Log.d("lz", "支付宝支付完成:" + isSuccess);
                    }
                }, PayActivity.this);
            } else if (msg.what == 1) {
                PayManager.getInstance().wechatPay((JSONObject) msg.obj, new PayManager.PayResultListener() {
                    @Override
                    public void payResult(boolean isSuccess) {
                        Log.d("lz", "微信支付完成:" + isSuccess);
                    }
                }, PayActivity.this);
            }
        }
    };


}
