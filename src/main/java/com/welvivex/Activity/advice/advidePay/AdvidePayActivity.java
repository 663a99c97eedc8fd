/*
 * Lets the user pay for a question, either as a consultation order (type 4) or an audit order (any
 * other type). initView reads the intent extras, fills the price labels and fetches the wallet
 * balance, and that response picks the default payment method. The buy button posts to one of two
 * payment endpoints, and nextPay takes the response from there. For Alipay it launches the Alipay
 * payment and then checks the order status with the server; for wallet payment it shows success at
 * once. Closing the success popup sets BUY_OK and finishes. payType is shared by the wallet
 * response, the method chooser and both payment requests.
 */
package com.welvivex.Activity.advice.advidePay;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welvivex.Activity.advice.AdvideSuccessActivity;
import com.welvivex.R;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.AliPayBean;
import com.welvivex.bean.GetOrderInfoBean;
import com.welvivex.bean.PayOrderBean;
import com.welvivex.bean.UserWalletBean;
import com.welvivex.common.NoDoubleListener;
import com.welvivex.constant.Constant;
import com.welvivex.http.HttpForAliPayListener;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

/**
 * 购买
 */
public class AdvidePayActivity extends BaseActivity {
    ImageView imgVideo;
    TextView txtVideoPrice;
    TextView txtSumPrice;
    TextView txtPayType;
    TextView txtRealPay;
    TextView txtRealPayPrice;
    TextView txt_real_pay_price_coupon;
    TextView txtBuyNow;
    Toolbar commonToolbar;
    TextView txt_term;
    TextView txt_title;
    TextView sum_price;
    TextView aliOrWallet;
    TextView course_title;
    ConstraintLayout pay_constra;
    ImageView btn_back;

    /**
     * Sent to the server as "payType" and switched on in nextPay: 1 is Alipay and 3 is wallet. It
     * starts at 1 and is overwritten by the wallet balance response and by the chooser popup.
     */
    private int payType = 1; //默认支付宝支付
    private static final int ALI_CODE = 1;
    private static final int WALLAT_CODE = 3;

    /**
     * Holds the payment-method chooser so its item listeners can dismiss it. The success popup
     * uses a local variable of the same name instead.
     */
    private PopupWindow popupWindow;
    private int problemId;
    private double price;
    /**
     * Read from an int extra but stored as a double. Comparisons with the int constants widen
     * them, so an extra of 4 becomes 4.0 and matches CREATE_TYPE.
     */
    private double type;
    /**
     * Only CREATE_TYPE selects the CreateProblemPay endpoint, the "咨询订单" title and opening
     * AdvideSuccessActivity after payment. Every other value, AUDIT_TYPE included, takes the audit
     * path.
     */
    public static final int CREATE_TYPE = 4;
    public static final int AUDIT_TYPE = 5;
    /**
     * Wallet balance from GetUserWallet. It stays 0 until that response arrives, so choosing the
     * wallet earlier with any positive price reports an insufficient balance.
     */
    private double totalAmount;

    /**
     * Starts the screen for a result with request code 123. After a confirmed purchase the caller
     * receives BUY_OK as the result code.
     */
    public static void startAction(Activity context, int id, String title, double price, int type) {
        Intent intent = new Intent(context, AdvidePayActivity.class);
        intent.putExtra("problemId", id);
        intent.putExtra("title", title);
        intent.putExtra("price", price);
        intent.putExtra("type", type);
        context.startActivityForResult(intent, 123);
    }

    public static final int BUY_OK = 3;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_advide;
    }

    @Override
    public void initView() {
        txt_real_pay_price_coupon = (TextView) findViewById(R.id.txt_real_pay_price_coupon);
        txt_title = (TextView) findViewById(R.id.txt_toolbar_title);
        commonToolbar = (Toolbar) findViewById(R.id.common_toolbar);
        imgVideo = (ImageView) findViewById(R.id.img_video);
        txtVideoPrice = (TextView) findViewById(R.id.txt_video_price);
        txtSumPrice = (TextView) findViewById(R.id.txt_sum_price);
        txtPayType = (TextView) findViewById(R.id.txt_pay_type);
        txtRealPay = (TextView) findViewById(R.id.txt_real_pay);
        txtRealPayPrice = (TextView) findViewById(R.id.txt_real_pay_price);
        txtBuyNow = (TextView) findViewById(R.id.txt_buy_now);
        txt_term = (TextView) findViewById(R.id.txt_term);
        sum_price = (TextView) findViewById(R.id.sum_price);
        aliOrWallet = (TextView) findViewById(R.id.aliOrWallet);
        course_title = (TextView) findViewById(R.id.course_title);
        pay_constra = (ConstraintLayout) findViewById(R.id.pay_constra);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        // Missing extras fall back to 0: problemId 0, price 0.0, and type 0, which takes the audit
        // path.
        problemId = getIntent().getIntExtra("problemId", 0);
        price = getIntent().getDoubleExtra("price", 0);
        type = getIntent().getIntExtra("type", 0);
        String title = getIntent().getStringExtra("title");
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Strikes through the coupon price label, so it reads as a crossed-out original price.
        txt_real_pay_price_coupon.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线

        pay_constra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentDialog();  //选择支付方式
            }
        });
        // The loading dialog is shown before any request starts. Every failure callback along the
        // payment chain replaces it with an error message, and success paths hide it before the
        // success popup.
        txtBuyNow.setOnClickListener(new NoDoubleListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showloadingCustom("正在购买,请稍候", 5);
                if (CREATE_TYPE == type) {
                    //创建订单支付
                    payToCreate();
                } else {
                    //旁听订单支付
                    payToAudit();
                }
            }
        });
        // Fills the labels from the extras first, then starts the balance request that sets the
        // default payment method.
        requestWallet(title);
    }

    /**
     * Posts problemId and the current payType. The response's data string goes to nextPay, which
     * uses it as the Alipay order info when paying by Alipay.
     */
    private void payToCreate() {
        String payUrl = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/payment.asmx/CreateProblemPay";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("problemId", problemId);
        jsonObject.addProperty("payType", payType);
        new Httphelper<>(new Httplistener<PayOrderBean>() {
            @Override
            public void onFail(int code, String msg) {
                hideloadingCustom("支付遇到问题,请重试", 3);
            }

            @Override
            public void onSuccess(PayOrderBean data) {
                nextPay(data.data);
            }

            @Override
            public void onError() {
                hideloadingCustom("支付遇到问题,请重试", 3);
            }
        }, PayOrderBean.class).getAsynHttp(payUrl, jsonObject.toString());
    }

    /**
     * With wallet payment the server request has already charged the order, so success is shown
     * without another call. With Alipay the client still has to complete the payment itself.
     */
    private void nextPay(String orderInfo) {
        switch (payType) {
            case ALI_CODE:
                //支付宝支付
                payV2(orderInfo);
                break;
            case WALLAT_CODE:
                //钱包支付
                paySuccess();
                break;
        }
    }

    /**
     * After Alipay reports success, the out_trade_no from its response is sent to the server to
     * confirm the order, rather than trusting the client-side result alone.
     */
    public void payV2(String orderInfo) {
        new Httphelper<>(new HttpForAliPayListener() {
            @Override
            public void aliPaySuccess(AliPayBean aliPayBean) {
                //查询订单，检验是否支付成功
                getOrderInfo(aliPayBean.getAlipay_trade_app_pay_response().getOut_trade_no());
            }

            @Override
            public void aliPayFail(String msg) {

                hideloadingCustom("支付遇到问题,请重试", 3);
            }
        }).startAliPay(orderInfo, AdvidePayActivity.this);
    }

    /**
     * Queries GetOrderInfo with the trade number. A server failure or error hides the loading
     * dialog with a generic failure.
     */
    private void getOrderInfo(String tradeCode) {
        JsonObject param = new JsonObject();
        param.addProperty("orderCode", tradeCode);
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/personal_center.asmx/GetOrderInfo";
        new Httphelper<>(new Httplistener<GetOrderInfoBean>() {
            @Override
            public void onFail(int code, String msg) {
                hideloadingFailed();
            }

            @Override
            public void onSuccess(GetOrderInfoBean data) {
                if (null != data) {
                    // Only status 1 counts as paid. Any other status, or an empty response, asks
                    // the user to check later.
                    if (data.getData().getStatusX() == 1) {
                        hideloading();
                        showSuccessDia();
                    } else {
                        hideloadingCustom("未能确认是否充值，请您稍后自行确认", 3);
                    }
                } else {
                    hideloadingCustom("未能确认是否充值，请您稍后自行确认", 3);
                }
            }

            @Override
            public void onError() {
                hideloadingFailed();
            }
        }, GetOrderInfoBean.class).getAsynHttp(url, param.toString());
    }

    /**
     * Wallet path: ends loading and shows the same success popup as a confirmed Alipay order.
     */
    private void paySuccess() {
        hideloading();
        showSuccessDia();
    }

    //支付
    private void payToAudit() {
        String payUrl = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/payment.asmx/ProblemAnswerPay";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("problemId", problemId);
        jsonObject.addProperty("payType", payType);
        new Httphelper<>(new Httplistener<PayOrderBean>() {
            @Override
            public void onFail(int code, String msg) {
                hideloadingCustom("支付遇到问题,请重试", 3);
            }

            @Override
            public void onSuccess(PayOrderBean data) {
                nextPay(data.data);
            }

            @Override
            public void onError() {
                hideloadingCustom("支付遇到问题,请重试", 3);
            }
        }, PayOrderBean.class).getAsynHttp(payUrl, jsonObject.toString());
    }

    /**
     * Prices are formatted by concatenating the double, so 9.9 shows "¥ 9.9" and 10 shows "¥
     * 10.0".
     */
    private void requestWallet(String title) {
        if (CREATE_TYPE == type) {
            txt_title.setText("咨询订单");
        } else {
            txt_title.setText("旁听订单");
        }
        course_title.setText(title);
        txtVideoPrice.setText("¥ " + price);
        txtRealPayPrice.setText("¥ " + price);
        sum_price.setText("¥ " + price);
        getUserWallet();
    }

    /**
     * Posts an empty JSON object. When data is present, the default method is wallet if the
     * balance covers the price. For example, balance 20.0 with price 9.9 gives wallet (3), and
     * balance 5.0 with price 9.9 gives Alipay (1). When data is null, payType keeps its current
     * value.
     */
    public void getUserWallet() {
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/note.asmx/GetUserWallet";
        JsonObject param = new JsonObject();
        new Httphelper<>(new Httplistener<UserWalletBean>() {
            @Override
            public void onFail(int code, String msg) {
                hideloadingCustom("获取钱包余额发生错误", 3);
            }

            @Override
            public void onSuccess(UserWalletBean data) {
                if (null != data.getData()) {
                    totalAmount = data.getData().getTotalAmount();
                    if (totalAmount >= price) {
                        //余额大于价格，默认余额支付
                        aliOrWallet.setText("余额");
                        payType = WALLAT_CODE;
                    } else {
                        //余额小于价格，默认支付宝支付、
                        aliOrWallet.setText("支付宝");
                        payType = ALI_CODE;
                    }
                }
            }

            @Override
            public void onError() {
                hideloadingCustom("获取钱包余额发生错误", 3);
            }
        }, UserWalletBean.class).getAsynHttp(url, param.toString());
    }

    /**
     * Shows a focusable success popup centred on the screen. Closing it by the close button or an
     * outside touch runs onDismiss, which is the only place the result is set and the activity
     * finishes.
     */
    public void showSuccessDia() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_buy_success, null);
        ImageView closeButton = (ImageView) view.findViewById(R.id.img_close);
        PopupWindow popupWindow = new PopupWindow(view, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Only consultation orders go on to the success screen; audit orders simply return
                // to the caller.
                if (type == CREATE_TYPE) {
                    startActivity(new Intent(AdvidePayActivity.this, AdvideSuccessActivity.class));
                }
                setResult(BUY_OK);
                finish();
            }
        });
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(view);

        popupWindow.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Reuses the comment-menu layout as a payment chooser. Its three items are relabelled to
     * Alipay, wallet and cancel, and all are greyed to the same colour.
     */
    public void showCommentDialog() {
        View views = getLayoutInflater().inflate(R.layout.view_comment_list, null, false);
        TextView txtJubao = views.findViewById(R.id.txt_jubao);
        TextView txtReply = views.findViewById(R.id.txt_reply);
        TextView txtDelete = views.findViewById(R.id.txt_delete);
        txtJubao.setText("支付宝");
        txtReply.setText("钱包");
        txtDelete.setText("取消");
        txtDelete.setVisibility(View.VISIBLE);
        txtJubao.setTextColor(getResources().getColor(R.color.color_999999));
        txtReply.setTextColor(getResources().getColor(R.color.color_999999));
        txtDelete.setTextColor(getResources().getColor(R.color.color_999999));
        //取消
        txtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //支付宝
        txtJubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                payType = ALI_CODE;
                aliOrWallet.setText("支付宝");
            }
        });
        //钱包支付
        txtReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Wallet is accepted only when the balance covers the price; equal amounts
                // qualify. For example, 5.0 < 9.9 shows "钱包余额不足" and leaves payType unchanged.
                if (totalAmount < price) {
                    //余额小于订单价格，余额不足
                    showloadingCustom("钱包余额不足", 3);
                } else {
                    aliOrWallet.setText("余额");
                    payType = WALLAT_CODE;
                }
            }
        });
        // Created after the listeners are set, which works because the listeners read the field
        // only when clicked.
        popupWindow = new PopupWindow(views,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set on the popup before it is shown.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        // The popup is focusable and not dismissed by outside touches, so the user leaves it
        // through one of its three items.
        popupWindow.setOutsideTouchable(false);
        // On API 19 and above the chooser is shown at the bottom and the activity window is dimmed
        // to 0.7 alpha. Below 19 the popup is never shown.
        if (Build.VERSION.SDK_INT >= 19) {
            popupWindow.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.BOTTOM, 0, 0);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 0.7f;
            getWindow().setAttributes(params);
        }
        // Restores full window alpha after any of the three items dismisses the chooser, undoing
        // the dimming above.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

}
