/*
 * Runs a phone-number login screen that needs an image captcha before an SMS or voice code can be
 * requested, and that then either logs in or moves on to the second registration step. initView
 * reads the phone number from the intent and asks the presenter whether it is registered, retrying
 * one second after each failure; the answer kept in isRegisted decides, at submit time, whether a
 * login or a code-check request is sent. Presenter callbacks update the views: the captcha bitmap,
 * a 60-second resend countdown driven by Handler messages, and loading tips. The help panel opens
 * a web page or sends a voice-code request, whose result comes back through this activity's own
 * Httplistener methods.
 */
package com.welvivex.Activity.User.UserLogin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvivex.Activity.Home.HomeActivity;
import com.welvivex.Activity.User.register.UserRegisterStep2Activity;
import com.welvivex.Activity.WebView.WebViewActivity;
import com.welvivex.R;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.IsRegistedBean;
import com.welvivex.bean.UserLoginWithVerificationBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;
import com.welvivex.utils.BitMapFormatTool;
import com.welvivex.utils.SharedPreferencesUtil;
import com.welvivex.utils.ToastUtils;
import com.google.gson.JsonObject;
import com.xiaokun.dialogtiplib.dialog_tip.TipLoadDialog;

import java.io.IOException;
import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;

/**
 * description ：手机验证码登陆
 */
public class UserLoginWithVerificationActivity extends BaseActivity<UserLoginWithVerificationPresenter> implements Httplistener, UserLoginWithVerificationView, View.OnClickListener {

    EditText etIdentifyingCode;
    TextView registerGetcode;
    TextView btnRegister;
    EditText etIdentifyingimg;
    ImageView registerGetcodeImg;
    TextView noaccessText;
    RelativeLayout dialogRel;

    private String str_mobile;   //手机号码
    /**
     * Kept after submit so checkPhoneSuccess can pass it on to the registration step.
     */
    private String str_identifyingCode;  //手机验证码
    private String str_imgCode;//图片验证码
    /**
     * Stays 0 until checkIsRegistedSuccess runs, so a submit made before the check answers takes
     * the registration path.
     */
    private int isRegisted; //是否已经注册，1已经注册，0未注册
    /**
     * Starts the screen for a result with request code 123, passing the number under the "mobile"
     * extra that initView reads back.
     */
    public static void startAction(Activity activity, String str_mobile) {
        Intent intent = new Intent(activity, UserLoginWithVerificationActivity.class);
        intent.putExtra("mobile", str_mobile);
        activity.startActivityForResult(intent, 123);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_lodin_ver;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        etIdentifyingCode = findViewById(R.id.et_identifyingCode);
        registerGetcode = findViewById(R.id.register_getcode);
        btnRegister = findViewById(R.id.btn_register);
        etIdentifyingimg = findViewById(R.id.et_identifyingimg);
        registerGetcodeImg = findViewById(R.id.register_getcode_img);
        noaccessText = findViewById(R.id.btn_register_noaccess);
        dialogRel = findViewById(R.id.login_dialogRel);

        str_mobile = getIntent().getStringExtra("mobile");
        // The registration check starts as soon as the views are bound, before any button can be
        // pressed.
        presenter.checkPhoneIsRegisted(str_mobile);
        noaccessText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);  //设置下划线
        noaccessText.getPaint().setAntiAlias(true);   //设置抗锯齿
        btnRegister.setOnClickListener(this);
        registerGetcode.setOnClickListener(this);
        registerGetcodeImg.setOnClickListener(this);
        noaccessText.setOnClickListener(this);
        findViewById(R.id.login_dialogRel_closeImg).setOnClickListener(this);
        findViewById(R.id.login_dialogRel_linkText).setOnClickListener(this);
        findViewById(R.id.login_dialogRel_telText).setOnClickListener(this);
    }


    @Override
    public void loginSuccess(UserLoginWithVerificationBean bean) {
        // A response whose data is null is not treated as a login, and nothing further happens
        // here.
        if (bean.data != null) {
            //登录成功
            //保存用户信息
            SharedPreferencesUtil.getInstance().putUserInfoBean(bean);
            //发送登录成功eventbus
            EventBus.getDefault().post(bean);
            // The tip must finish first; only its dismiss callback sets the result, finishes and
            // opens HomeActivity.
            hideloadingCustomWithDismiss("登录成功", 2, new TipLoadDialog.DismissListener() {
                @Override
                public void onDimissListener() {
                    // Result 1 is the same code onActivityResult forwards, so a caller that also
                    // forwards it closes as well.
                    setResult(1);
                    finish();
                    Intent intent = new Intent(UserLoginWithVerificationActivity.this, HomeActivity.class);
                    startActivity(intent);
                }
            });

        }
    }

    @Override
    public void loginFail(int status, String message) {
        hideloadingCustom("登录失败", 3);
    }

    @Override
    public void loginError() {
        hideloadingCustom("登录失败", 3);
    }

    @Override
    public void getVerificationImageSuccess(InputStream inputStream) {
        try {
            // A null or empty stream leaves the previous captcha image in place; an IOException
            // from available() is only printed.
            if (inputStream != null && inputStream.available() > 0) {
                Bitmap bitmap = BitMapFormatTool.getInstance().InputStream2Bitmap(inputStream);
                registerGetcodeImg.setImageBitmap(bitmap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getVerificationImageError() {
        ToastUtils.showToast("网络不好，请检查网络");
    }

    @Override
    public void getVerificationImageFail(int error, String message) {
        // A server-side failure only hides the loading tip, while a network error shows a toast
        // instead.
        hideloading();
    }

    @Override
    public void getVerificateCodeFail(int status, String message) {
        hideloadingCustom(message, 3);
        // Removing pending what-22 messages stops the countdown, so a later tick cannot overwrite
        // the reset text or disable the button again.
        handler.removeMessages(22);
        registerGetcode.setClickable(true);
        registerGetcode.setText("发送验证码");
    }

    @Override
    public void getVerificateCodeError() {

    }

    @Override
    public void getVerificateCodeSuccess() {

    }

    private final int reRequestNum = 10;
    private int reRequestCount = 0;

    @Override
    public void checkIsRegistedFail(int error, String message) {
        // Retries one second later; the loop ends once a success arrives or the presenter is
        // detached, because checkPhoneIsRegisted returns early then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.checkPhoneIsRegisted(str_mobile);
            }
        }, 1 * 1000);

    }

    @Override
    public void checkIsRegistedSuccess(IsRegistedBean bean) {
        // Per the field comment, 1 means registered and 0 means not registered.
        isRegisted = bean.getData();
    }

    @Override
    public void checkIsRegistedError() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.checkPhoneIsRegisted(str_mobile);
            }
        }, 1 * 1000);
    }

    @Override
    public void checkPhoneFail(int error, String message) {
        // Failure and error both get the same image-captcha message, and the server's message is
        // not shown.
        hideloadingCustom("图片验证码错误,请重试", 3);
    }

    @Override
    public void checkPhoneSuccess(BaseBean bean) {
        // If the registration screen returns result 1, onActivityResult closes this screen too.
        hideloading();
        //跳转完善资料页面
        UserRegisterStep2Activity.startAction(UserLoginWithVerificationActivity.this, str_mobile, str_identifyingCode);
    }

    @Override
    public void checkPhoneError() {
        hideloadingCustom("图片验证码错误,请重试", 3);
    }

    /**
     * Drives the resend countdown: each what-22 message carries the remaining seconds in arg1,
     * which is shown, and unless it is 0 a new message with arg1 - 1 is posted one second later.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Example: the click sends 60 after 1 s, so 60, 59, and so on down to 0 are shown; the
            // 0 tick, about 61 s after the click, re-enables the button and restores its text.
            if (msg.what == 22) {
                if (registerGetcode != null) {
                    registerGetcode.setText(msg.arg1 + "秒后重新获取");
                }
                if (msg.arg1 == 0) {
                    if (registerGetcode != null) {
                        registerGetcode.setClickable(true);
                        registerGetcode.setText("获取验证码");
                    }
                } else {
                    // A fresh Message is built on each tick because the Looper recycles the
                    // delivered one after handleMessage returns, so it cannot be sent again.
                    Message message = new Message();
                    message.arg1 = msg.arg1 - 1;
                    message.what = 22;
                    handler.sendMessageDelayed(message, 1000);
                }
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_getcode_img:
                presenter.getVerificationImage();
                break;
            case R.id.login_dialogRel_closeImg:
                dialogRel.setVisibility(View.GONE);
                break;
            case R.id.btn_register_noaccess:
                dialogRel.setVisibility(View.VISIBLE);
                break;
            case R.id.register_getcode:
                // An image captcha is required before an SMS code can be requested.
                str_imgCode = etIdentifyingimg.getText().toString().trim();
                if (TextUtils.isEmpty(str_imgCode)) {
                    hideloadingCustom("请获取图片验证码", 3);
                    return;
                }
                //60秒倒计时
                Message message = new Message();
                // The countdown starts and the button is disabled before the request goes out, so
                // repeated taps cannot send again until the countdown ends or
                // getVerificateCodeFail resets it.
                message.arg1 = 60;
                message.what = 22;
                handler.sendMessageDelayed(message, 1000);
                registerGetcode.setClickable(false);
                //获取手机验证码
                presenter.getValidateCode(str_mobile, str_imgCode);

                break;
            case R.id.btn_register:
                // Both codes are read afresh on every submit; an empty image code or SMS code
                // shows a tip and stops.
                str_identifyingCode = etIdentifyingCode.getText().toString().trim();
                str_imgCode = etIdentifyingimg.getText().toString().trim();
                if (TextUtils.isEmpty(str_imgCode)) {
                    hideloadingCustom("请获取图片验证码", 3);
                    return;
                } else if (TextUtils.isEmpty(str_identifyingCode)) {
                    hideloadingCustom("请获取验证码", 3);
                    return;
                } else if (TextUtils.isEmpty(str_identifyingCode)) {
                    hideloadingCustom("请获输入验证码", 3);
                    return;
                }
                // The loading tip is hidden or replaced by whichever presenter callback answers.
                showloadingCustom("检验手机验证码中,请稍等", 5);
                // Only a value of 1 logs in; any other value, including the default 0 while the
                // check is still pending, checks the code and leads to registration.
                if (isRegisted == 1) {//登录
                    //验证验证码并登陆
                    presenter.login(str_mobile, str_identifyingCode);
                } else {//注册

                    //检验手机验证码
                    presenter.checkPhoneCode(str_mobile, str_imgCode, str_identifyingCode);
                }
                break;

            case R.id.login_dialogRel_linkText:
                // The help panel is closed right after the web page is launched.
                WebViewActivity.startAction(UserLoginWithVerificationActivity.this, 12, "", "");
                dialogRel.setVisibility(View.GONE);
                break;
            case R.id.login_dialogRel_telText:
                dialogRel.setVisibility(View.GONE);
                requestData();
                break;
            default:
                break;
        }

    }

    /**
     * Sends the voice-code request directly, with the phone number, image code and a guid from
     * CommonMethod.getGuId, rather than the guid the presenter stored when it requested the
     * captcha image.
     */
    private void requestData() {
        str_imgCode = etIdentifyingimg.getText().toString().trim();
        if (TextUtils.isEmpty(str_imgCode)) {
            hideloadingCustom("请获取图片验证码", 3);
            return;
        }
        String guid = CommonMethod.getGuId();
        //语音验证码
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("phone", str_mobile);
        jsonObject.addProperty("imgCode", str_imgCode);
        jsonObject.addProperty("guid", guid);

        String baseUrl = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/home.asmx/GetVoiceValidateCode";
        // This activity is the listener, so the answer arrives in onFail, onSuccess and onError
        // below, apart from the presenter's callbacks.
        Httphelper httphelper = new Httphelper<BaseBean>(UserLoginWithVerificationActivity.this, BaseBean.class);
        httphelper.getAsynHttp(baseUrl, jsonObject.toString());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so result 1 from any activity this one started is
        // passed back, and this screen closes.
        if (resultCode == 1) {
            setResult(1);
            finish();
        }

    }

    @Override
    public void onFail(int error, String message) {
        // These three listener methods serve only the voice-code request from requestData.
        ToastUtils.showToast(message);
    }

    @Override
    public void onSuccess(BaseBean bean) {
        ToastUtils.showToast("发送成功请注意接听");
    }

    @Override
    public void onError() {

    }

    @Override
    protected void onDestroy() {
        // Clears pending countdown ticks; the anonymous Handler holds a reference to this
        // activity, so otherwise the chain would keep running after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
