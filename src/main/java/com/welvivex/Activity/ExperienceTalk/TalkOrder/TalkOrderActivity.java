/*
 * Runs the checkout for a single talk or a talk column, and is started for a result. A talkId
 * launch first fetches the talk info. A TalkCoumnOrderBean launch already has the price, title and
 * icon. Both paths reach requestWallet, which fills the labels and asks for the wallet balance.
 * The balance sets the default payment type: 3 (wallet) if it covers the price, otherwise 1. The
 * buy button sends payType, couponId and the id to the presenter. A paid order shows a dialog that
 * returns BUY_OK when dismissed, and an Alipay result is checked by looking up its trade number.
 */
package com.welvivex.Activity.ExperienceTalk.TalkOrder;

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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welvivex.R;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.AliPayBean;
import com.welvivex.bean.GetOrderInfoBean;
import com.welvivex.bean.PayOrderBean;
import com.welvivex.bean.TalkCoumnOrderBean;
import com.welvivex.bean.TalkInfoBean;
import com.welvivex.bean.UserWalletBean;
import com.welvivex.common.NoDoubleListener;
import com.welvivex.http.Imagehelper;
import com.welvivex.utils.SharedPreferencesUtil;

public class TalkOrderActivity extends BaseActivity<TalkOrderPresenter> implements TalkOrderView {

    private static final int WALLAT_CODE = 3;
    private static final int ALI_CODE = 1;
    /**
     * Result code the caller receives once the purchase dialog closes or the order lookup ends the
     * screen.
     */
    public static final int BUY_OK = 3;
    ImageView imgVideo;
    TextView txtVideoPrice;
    TextView txtSumPrice;
    TextView txtPayType;
    TextView txtRealPayPrice;
    TextView txtRealPay;
    TextView txtBuyNow;
    TextView txt_title;
    Toolbar commonToolbar;
    TextView txt_term;
    TextView sum_price;
    private int talkId;
    private int couponId =0;
    TextView course_title;
    /**
     * Compared with the wallet balance; it is set from the column bean or from the fetched talk
     * info before the wallet request is sent.
     */
    private double talkPrice;
    private TalkCoumnOrderBean talkCoumnOrderBean;
    /**
     * 1 goes with the "支付宝" label and 3 with "余额"; it stays 1 until a balance arrives or the user
     * picks an option.
     */
    private int payType = 1;
    TextView txt_real_pay_price_coupon;
    TextView aliOrWallet;
    ConstraintLayout pay_constra;
    /**
     * Stays 0 until getUserWalletSuccess runs, so choosing the wallet before then is refused
     * unless the price is 0 or less.
     */
    private double totalAmount;
    /**
     * Kept in a field so the option listeners can dismiss the payment-choice popup; showSuccessDia
     * uses its own local popup instead.
     */
    private PopupWindow popupWindow;

    /**
     * Request code 123 lets the caller match this screen's result when it returns.
     */
    public static void start(Activity context, int talkId)
    {
        Intent intent = new Intent(context, TalkOrderActivity.class);
        intent.putExtra("talkId", talkId);
        context.startActivityForResult(intent, 123);
    }


    /**
     * The bean is passed whole as a Serializable extra, so no talk-info fetch is needed.
     */
    public static void start(Activity context, TalkCoumnOrderBean talkCoumnOrderBean)
    {
        Intent intent = new Intent(context, TalkOrderActivity.class);
        intent.putExtra("talkCoumnOrderBean", talkCoumnOrderBean);
        context.startActivityForResult(intent, 123);
    }

    @Override
    public void initView() {
        txt_title = findViewById(R.id.txt_toolbar_title);
        commonToolbar = findViewById(R.id.common_toolbar);
        imgVideo = findViewById(R.id.img_video);
        txtVideoPrice = findViewById(R.id.txt_video_price);
        txtSumPrice = findViewById(R.id.txt_sum_price);
        txtPayType = findViewById(R.id.txt_pay_type);
        txtRealPay = findViewById(R.id.txt_real_pay);
        txtRealPayPrice = findViewById(R.id.txt_real_pay_price);
        txtBuyNow = findViewById(R.id.txt_buy_now);
        txt_term = findViewById(R.id.txt_term);
        sum_price = findViewById(R.id.sum_price);
        aliOrWallet = findViewById(R.id.aliOrWallet);
        course_title = findViewById(R.id.course_title);
        pay_constra = findViewById(R.id.pay_constra);
        txt_real_pay_price_coupon =  findViewById(R.id.txt_real_pay_price_coupon);
        setSupportActionBar(commonToolbar);
        commonToolbar.setNavigationIcon(R.drawable.ab_back);
        commonToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        txt_title.setText("订单");
        // Draws the coupon price label with a strike-through.
        txt_real_pay_price_coupon.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        Intent intent = getIntent();
        // A column launch carries no talkId, so talkId reads 0 there; purchases then use the
        // column id instead.
        talkId = intent.getIntExtra("talkId", 0);
        talkCoumnOrderBean = (TalkCoumnOrderBean) intent.getSerializableExtra("talkCoumnOrderBean");
        if (talkCoumnOrderBean == null)
        {
            presenter.getTalkInfo(talkId, SharedPreferencesUtil.getInstance().getInt("ID"));
        }
        else {
            talkPrice = talkCoumnOrderBean.price;
            requestWallet(talkCoumnOrderBean.title, talkCoumnOrderBean.icon);
        }


        txtBuyNow.setOnClickListener(new NoDoubleListener() {

            @Override
            protected void onNoDoubleClick(View view) {

                showloadingCustom("正在购买,请稍候",5);
                // A column purchase sends talkColumnId and a single talk sends talkId; both send
                // the current payType and couponId.
                if (talkCoumnOrderBean == null)
                {
                    presenter.toCoursePay(payType,couponId,talkId);
                }
                else {
                    presenter.toTalkColumnPay(payType,couponId,talkCoumnOrderBean.talkColumnId);
                }

            }
        });

        pay_constra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentDialog();
            }
        });

    }


    /**
     * The popup is created focusable, and closing it in any way (close button or outside tap) runs
     * the dismiss listener. That listener sets BUY_OK and finishes, so the caller learns of the
     * purchase.
     */
    public void showSuccessDia() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_buy_success, null);
        ImageView imgClose = view.findViewById(R.id.img_close);
        PopupWindow popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setResult(BUY_OK);
                finish();
            }
        });

        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(view);
        popupWindow.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void getUserWalletFail(int code, String msg) {
        hideloadingCustom("获取钱包余额发生错误",3);

    }

    @Override
    public void getUserWalletError() {
        hideloadingCustom("获取钱包余额发生错误",3);

    }

    @Override
    public void getUserWalletSuccess(UserWalletBean data) {
       // A null payload leaves payType and the label unchanged.
       if( data.getData()!=null){
           totalAmount = data.getData().getTotalAmount();
           // Example: balance 50.0 and price 49.9 selects the wallet (3); balance 10.0 with the
           // same price keeps 1. Equal amounts count as enough.
           if(totalAmount>=talkPrice){
               aliOrWallet.setText("余额");
               payType =3;
           }else {
               aliOrWallet.setText("支付宝");
               payType =1;
           }
       }
    }

    /**
     * Reuses the comment-list layout as a bottom sheet and relabels its three rows "支付宝", "钱包" and
     * "取消".
     */
    public void showCommentDialog() {
        View survey = getLayoutInflater().inflate(R.layout.view_comment_list, null, false);
        TextView reportText = survey.findViewById(R.id.txt_jubao);
        TextView txt_far = survey.findViewById(R.id.txt_reply);
        TextView cancle = survey.findViewById(R.id.txt_delete);
        reportText.setText("支付宝");
        txt_far.setText("钱包");
        cancle.setText("取消");
        cancle.setVisibility(View.VISIBLE);
        reportText.setTextColor(getResources().getColor(R.color.color_999999));
        txt_far.setTextColor(getResources().getColor(R.color.color_999999));
        cancle.setTextColor(getResources().getColor(R.color.color_999999));
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        reportText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                payType = 1;
                aliOrWallet.setText("支付宝");
            }
        });
        txt_far.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Same check as getUserWalletSuccess; if the balance is short, payType keeps its
                // previous value and a message is shown instead.
                if(totalAmount>=talkPrice){
                    aliOrWallet.setText("余额");
                    payType =3;
                }else {
                    showloadingCustom("钱包余额不足",3);
                }

            }
        });
        // A new popup is built on each open and replaces the field that the option listeners
        // dismiss.
        popupWindow = new PopupWindow(survey, ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // Both showing the popup and dimming the window to 0.7 alpha happen only on API 19 and
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popupWindow.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.BOTTOM, 0, 0);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            //当弹出popupwindow的时候也就是需要变暗的时候params.alpha在0到1之间变化，值越小越暗
            params.alpha = 0.7f;
            getWindow().setAttributes(params);
        }
        // Restores full window alpha whichever option closed the popup.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    @Override
    public void toTalkPayFail(int code, String msg) {
        hideloadingCustom("支付遇到问题,请重试",3);
    }

    @Override
    public void toTalkPayError() {
        hideloadingCustom("支付遇到问题,请重试",3);
    }

    @Override
    public void toTalkPaySuccess(PayOrderBean data) {
        // The success dialog's dismissal, not this method, sets the result and finishes the
        // screen.
        hideloading();
        showSuccessDia();

    }


    /**
     * The trade number from the Alipay response is used to ask the server for the order's status.
     */
    @Override
    public void alipaySuccess(AliPayBean data) {

        String out_trade_no = data.getAlipay_trade_app_pay_response().getOut_trade_no();
        presenter.getOrderInfo(out_trade_no);
    }

    @Override
    public void alipayFail(String msg) {

        hideloadingCustom("支付遇到问题,请重试", 3);
    }


    @Override
    public void getOrderInfoFail(int code, String msg) {
        hideloadingFailed();
    }

    @Override
    public void getOrderInfoSuccess(GetOrderInfoBean data) {
        if(data!=null){
            // Status 1 closes the screen with BUY_OK. Status 0 also closes with BUY_OK but first
            // says the payment could not be confirmed. Any other status leaves the screen open.
            if(data.getData().getStatusX()==1){
                setResult(BUY_OK);
                finish();
            }else if(data.getData().getStatusX()==0){
                hideloadingCustom("未能确认是否充值，请您稍后自行确认",3);
                setResult(BUY_OK);
                finish();
            }
        }else{
            // With a null bean only the message is shown, and the screen stays open.
            hideloadingCustom("未能确认是否充值，请您稍后自行确认",3);

        }



    }

    @Override
    public void getOrderInfoError() {
        hideloadingCustom("网络错误请稍后再试",3);
    }

    @Override
    public void getTalkInfoFail(int code, String msg) {
        hideloadingFailed();

    }

    @Override
    public void getTalkInfoSuccess(TalkInfoBean data) {
        // The price must be set before requestWallet, which displays it and leads to the balance
        // comparison.
        talkPrice = data.getData().getPrice();
        requestWallet(data.getData().getTitle(), data.getData().getCoverImg());
    }

    /**
     * request  user wallet
     *
     * @param title
     * @param coverImg
     */
    private void requestWallet(String title, String coverImg) {
        course_title.setText(title);
        // All three price labels show the full price; 49.9 appears as "¥ 49.9" and 50.0 as "¥
        // 50.0".
        txtVideoPrice.setText( "¥ " + talkPrice);
        txtRealPayPrice.setText("¥ " + talkPrice);
        sum_price.setText( "¥ " + talkPrice);
        Imagehelper imagehelper = Imagehelper.getInstance();
        imagehelper.settingWithPath(this,coverImg, R.drawable.default_bg_square, R.drawable.default_bg_square);
        imagehelper.toImageView(imgVideo);
        // The answer arrives in getUserWalletSuccess, which picks the default payType.
        presenter.getUserWallet();
    }

    @Override
    public void getTalkInfoError() {
        hideloadingCustom("网络错误请稍后再试",3);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_talk_order;
    }
}
