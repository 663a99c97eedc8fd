/*
 * Sells access to one exam item: it shows the cover, title and price passed in by startAction,
 * lets the user pay by Alipay or wallet balance, creates the order on the server and confirms the
 * result. initView fills the labels and asks for the wallet balance, which preselects the wallet
 * when the balance covers the price; the payment-row popup can change that choice. The buy button
 * snapshots payType into orderPayType, creates the order, and nextPay branches on that snapshot.
 * The Alipay path runs the Alipay SDK and then queries the order status, while the wallet path
 * goes straight to the success popup. Closing that popup sets result BUY_OK and finishes.
 */
package com.welvivex.Activity.exam;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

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
import com.welvivex.http.Imagehelper;
import com.google.gson.JsonObject;

public class ExamPayActivity extends BaseActivity {
    TextView txt_title;
    Toolbar commonToolbar;
    ImageView imgVideo,btn_back;
    TextView txtVideoPrice;
    TextView txtSumPrice;
    TextView txtPayType;
    TextView txtRealPay;
    TextView txtRealPayPrice;
    TextView txtBuyNow,txt_term,sum_price;
    TextView aliOrWallet,course_title,txt_real_pay_price_coupon;
    /**
     * Item price from the launching intent; compared against totalAmount to decide whether the
     * wallet can pay.
     */
    private double price;
    ConstraintLayout pay_constra;
    /**
     * Wallet balance stays 0 until getUserWallet succeeds, so the wallet row is refused before
     * then unless the price is also 0 (0 >= 0 holds).
     */
    private double totalAmount;
    /**
     * Holds the payment-method chooser built in showCommentDialog; its row listeners read this
     * field when clicked, after it has been assigned.
     */
    private PopupWindow popupWindow;
    private int examId;
    /**
     * These two codes are sent as payType in the order request and are the cases nextPay switches
     * on.
     */
    private static final int ALI_CODE = 1;
    private static final int WALLAT_CODE = 3;
    /**
     * Result code passed to setResult when a purchase ends; the same value is also passed as the
     * second argument to the loading helpers.
     */
    public static final int BUY_OK = 3;
    public static final int CREATE_TYPE = 4;
    public static final int AUDIT_TYPE = 5;
    /**
     * Current user selection, changed by the wallet response and by the chooser popup.
     */
    private int payType=ALI_CODE;
    /**
     * Copy of payType taken at order creation, so nextPay follows the type the order was created
     * with even if payType changes while the request is in flight.
     */
    private int orderPayType=ALI_CODE;

    /**
     * Starts this screen for a result with request code 123; the extra keys must match those read
     * in initView.
     */
    public static void startAction(Activity activity, int examId, String title, double originalPrice, String coverImg) {
        Intent intent = new Intent(activity, ExamPayActivity.class);
        intent.putExtra("examId", examId);
        intent.putExtra("title", title);
        intent.putExtra("price", originalPrice);
        intent.putExtra("coverImg", coverImg);
        activity.startActivityForResult(intent, 123);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_pay;
    }

    @Override
    public void initView() {
        txt_title=(TextView)findViewById(R.id.txt_toolbar_title);
        commonToolbar=(Toolbar)findViewById(R.id.common_toolbar);
        imgVideo = (ImageView)findViewById(R.id.img_video);
        txtVideoPrice=(TextView) findViewById(R.id.txt_video_price);
        txtSumPrice=(TextView) findViewById(R.id.txt_sum_price);
        txtPayType=(TextView) findViewById(R.id.txt_pay_type);
        txtRealPay=(TextView) findViewById(R.id.txt_real_pay);
        txtRealPayPrice=(TextView) findViewById(R.id.txt_real_pay_price);
        txtBuyNow=(TextView) findViewById(R.id.txt_buy_now);
        txt_term=(TextView)findViewById(R.id.txt_term);
        sum_price=(TextView)findViewById(R.id.sum_price);
        aliOrWallet=(TextView)findViewById(R.id.aliOrWallet);
        course_title=(TextView)findViewById(R.id.course_title);
        pay_constra=(ConstraintLayout)findViewById(R.id.pay_constra);
        btn_back =(ImageView)findViewById(R.id.btn_back);
        txt_real_pay_price_coupon=(TextView)findViewById(R.id.txt_real_pay_price_coupon);

        // Missing extras fall back to examId 0 and price 0.
        examId = getIntent().getIntExtra("examId", 0);
        price = getIntent().getDoubleExtra("price", 0);
        String title = getIntent().getStringExtra("title");
        String coverImg = getIntent().getStringExtra("coverImg");
        // Loads the cover into the image view with center-crop and a corner radius of 6.
        Imagehelper.getInstance().settingWithPathCenterCropAndroidRadius(ExamPayActivity.this,coverImg,6).toImageView(imgVideo);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // setFlags replaces the paint's flag set with only the strike-through flag, so the coupon
        // price is drawn crossed out.
        txt_real_pay_price_coupon.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        pay_constra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentDialog();
            }
        });

        // The loading indicator opens before the request, and every outcome of the payment chain
        // closes it.
        txtBuyNow.setOnClickListener(new NoDoubleListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showloadingCustom("正在购买,请稍候", AUDIT_TYPE);
                payToCreate();
            }
        });

        // Fills the price labels and starts the balance request that may switch payType to the
        // wallet.
        requestWallet(title);
    }




    /**
     * Posts examReferenceId and payType; on success the returned data string goes to nextPay, and
     * on failure or error the loading indicator closes with a retry message.
     */
    private void payToCreate() {
        String url= Constant.WELVIVEX_SERVICERS_URL+"/api_v2.0/payment.asmx/ExamReferencePay";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("examReferenceId",examId);
        orderPayType=payType;
        jsonObject.addProperty("payType",orderPayType);
        Httphelper<PayOrderBean> httphelper=new Httphelper<PayOrderBean>(new Httplistener<PayOrderBean>() {
            @Override
            public void onFail(int code, String msg) {
                hideloadingCustom("支付遇到问题,请重试", BUY_OK);
            }

            @Override
            public void onSuccess(PayOrderBean bean) {

                nextPay(bean.data);
            }

            @Override
            public void onError() {

                hideloadingCustom("支付遇到问题,请重试", BUY_OK);
            }
        },PayOrderBean.class);
        httphelper.getAsynHttp(url,jsonObject.toString());
    }

    /**
     * For Alipay the data string is the order info handed to the SDK; for the wallet no client
     * payment step follows, so the success popup is shown directly.
     */
    private void nextPay(String dataBean) {
        switch (orderPayType) {
            case ALI_CODE:
                payV2(dataBean);
                break;
            case WALLAT_CODE:
                paySuccess();
                break;
        }
    }
    /**
     * Runs the Alipay SDK with the server order string; on success the out_trade_no from the SDK
     * response is confirmed with the server through getOrderInfo.
     */
    public void payV2(String orderInfo) {
        new Httphelper<>(new HttpForAliPayListener() {
            @Override
            public void aliPaySuccess(AliPayBean aliPayBean) {
                getOrderInfo(aliPayBean.getAlipay_trade_app_pay_response().getOut_trade_no());
            }

            @Override
            public void aliPayFail(String pas) {
                hideloadingCustom("支付遇到问题,请重试", BUY_OK);

            }
        }).startAliPay(orderInfo,this);
    }



    /**
     * Asks the server for the order's status: 1 shows the success popup, while 0 shows a
     * could-not-confirm message, sets BUY_OK and finishes. A null bean only shows the message and
     * leaves the screen open.
     */
    private void getOrderInfo(String orderCode) {
        JsonObject object = new JsonObject();
        object.addProperty("orderCode", orderCode);
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/personal_center.asmx/GetOrderInfo";
        Httphelper<GetOrderInfoBean> helper = new Httphelper<>(new Httplistener<GetOrderInfoBean>() {
            @Override
            public void onFail(int code, String msg) {
                hideloadingFailed();
            }

            @Override
            public void onSuccess(GetOrderInfoBean bean) {
                if (bean != null) {
                    if (bean.getData().getStatusX() == 1) {
                        hideloading();
                        showSuccessDia();
                    } else if (bean.getData().getStatusX() == 0) {
                        hideloadingCustom("未能确认是否充值，请您稍后自行确认", 3);
                        setResult(BUY_OK);
                        finish();
                    }
                } else {
                    hideloadingCustom("未能确认是否充值，请您稍后自行确认", 3);
                }
            }

            @Override
            public void onError() {
                hideloadingFailed();
            }
        }, GetOrderInfoBean.class);
        helper.getAsynHttp(url, object.toString());
    }
    /**
     * Wallet path completion: closes the loading indicator and opens the success popup, whose
     * dismissal ends the activity.
     */
    private void paySuccess() {
        hideloading();
        showSuccessDia();
    }
    /**
     * Prices are built by concatenating the double, so 9.9 shows as "¥ 9.9" and 10 shows as "¥
     * 10.0".
     */
    private void requestWallet(String courserTitle) {
        course_title.setText(courserTitle);
        txtVideoPrice.setText("¥ "+price);
        txtRealPayPrice.setText("¥ "+price);
        sum_price.setText("¥ "+price);
        getUserWallet();
    }



    /**
     * Sends an empty JSON body. Example: balance 50 with price 30 selects the wallet (payType 3),
     * and balance 20 selects Alipay (payType 1). Null data leaves the earlier choice untouched.
     */
    public void getUserWallet(){
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/note.asmx/GetUserWallet";
        JsonObject object = new JsonObject();
        Httphelper<UserWalletBean> httphelper = new Httphelper<UserWalletBean>(new Httplistener<UserWalletBean>() {
            @Override
            public void onFail(int code, String msg) {
                hideloadingCustom("获取钱包余额发生错误", BUY_OK);
            }
            @Override
            public void onSuccess(UserWalletBean bean) {
                if (bean.getData() != null) {
                   totalAmount = bean.getData().getTotalAmount();
                        if (totalAmount >= price) {
                            aliOrWallet.setText("余额");
                            payType=WALLAT_CODE;
                        }else {
                            aliOrWallet.setText("支付宝");
                            payType=ALI_CODE;}
                    }

            }
            @Override
            public void onError() {
                hideloadingCustom("获取钱包余额发生错误", BUY_OK);
            }
        }, UserWalletBean.class);

        httphelper.getAsynHttp(url,object.toString());
    }


    /**
     * Uses a local popup, not the chooser field; it is focusable, centered, and can be closed by
     * the close icon or an outside touch.
     */
    public void showSuccessDia(){
        //创建弹窗布局
        View view = LayoutInflater.from(this).inflate(R.layout.view_buy_success,null);
        ImageView imgClose  = (ImageView)view.findViewById(R.id.img_close);
        //弹窗
        PopupWindow popupWindow = new PopupWindow(view,WindowManager.LayoutParams.WRAP_CONTENT ,WindowManager.LayoutParams.WRAP_CONTENT ,true);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               popupWindow.dismiss();
            }
        });
        // Every way of closing the success popup goes through here, so each one sets BUY_OK and
        // finishes the activity.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setResult(BUY_OK);
                finish();
            }
        });

        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(view);
        popupWindow.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL,0,0);


    }




    /**
     * Reuses the comment-list layout, relabelling its three rows as Alipay, wallet and cancel. The
     * wallet row selects the wallet only when the balance covers the price; otherwise it shows a
     * message and leaves payType as it was.
     */
    public void showCommentDialog() {
        View view = getLayoutInflater().inflate(R.layout.view_comment_list, null, false);
        TextView txtJubao = (TextView) view.findViewById(R.id.txt_jubao);
        TextView txtReply = (TextView)view.findViewById(R.id.txt_reply);
        TextView txtDelete = (TextView) view.findViewById(R.id.txt_delete);
        txtJubao.setText("支付宝");
        txtReply.setText("钱包");
        txtDelete.setText("取消");
        txtDelete.setVisibility(View.VISIBLE);
        txtJubao.setTextColor(getResources().getColor(R.color.color_999999));
        txtReply.setTextColor(getResources().getColor(R.color.color_999999));
        txtDelete.setTextColor(getResources().getColor(R.color.color_999999));
        txtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });
        txtJubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                payType=ALI_CODE;
                aliOrWallet.setText("支付宝");
            }
        });
        txtReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (totalAmount >= price) {
                     aliOrWallet.setText("余额");
                     payType=WALLAT_CODE;
                } else {
                    showloadingCustom("钱包余额不足", BUY_OK);
                }
            }
        });

        // Created after the listeners are attached; they reach it through the field when clicked.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        //弹出对话框之后背景变暗
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Showing and dimming both sit inside the version check, so below KITKAT the chooser
            // is not displayed.
            popupWindow.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.BOTTOM, 0, 0);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // An alpha of 0.7 dims the whole activity window behind the popup; the dismiss
            // listener restores it to 1.
            params.alpha = 0.7f;
            getWindow().setAttributes(params);
        }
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
