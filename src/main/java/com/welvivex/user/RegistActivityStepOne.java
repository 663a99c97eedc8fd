/*
 * First registration step: it checks the phone number, asks the server to send a verification
 * code, runs a 60-second countdown on the get-code view and passes phone, code and invite code on
 * to RegistActivityStepTwo. The countdown is a chain of delayed messages on countdownHandler, each
 * posting the next with arg1 one lower. The get-code view becomes unclickable when the code
 * request succeeds and clickable again when arg1 reaches 0. onDestroy removes pending messages so
 * the chain ends with the activity. validatePhone stores the trimmed number in phone, which both
 * click paths then use.
 */
package com.welvivex.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvivex.R;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.MessageDialog;
import com.zalrotro.common.net.view.RequestStarter;
import com.zalrotro.common.utilis.InputUtils;
import com.zalrotro.common.web.WebActivity;

public class RegistActivityStepOne extends BaseActivity {

    @Bind(R.id.tv_country_number)
    TextView tvCountryNumber;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_mobile)
    EditText etMobile;
    @Bind(R.id.et_identifyingCode)
    EditText etIdentifyingCode;
    @Bind(R.id.register_getcode)
    TextView registerGetcode;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.btn_register)
    Button btnRegister;
    @Bind(R.id.tv_agreement)
    TextView tvAgreement;
    /**
     * Set by validatePhone; read by sendValidateCode and by the intent that starts step two.
     */
    private String phone;
    private String phoneCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welvivex_activity_user_register);
        ButterKnife.bind(this);

    }

    @Override
    protected void onDestroy() {
        // Removing every queued message before teardown keeps the countdown from touching
        // registerGetcode after the activity is gone.
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * A message with what 22 is a countdown tick, and arg1 holds the seconds left. Starting from
     * 60, the first tick arrives one second after the code request succeeds and shows 60. The 0
     * tick arrives about 61 seconds later and makes the view clickable again.
     */
    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 22://获取验证码
                    registerGetcode.setText(msg.arg1 + "秒后重新获取");
                    if (msg.arg1 == 0) {
                        // 获取验证码按钮变成可点击状态
                        registerGetcode.setClickable(true);
                        registerGetcode.setText("获取验证码");
                    } else {
                        // A fresh Message is built because the looper recycles msg once
                        // handleMessage returns.
                        Message message = new Message();
                        message.arg1 = msg.arg1 - 1; // 采用递减的方式来实现倒计时
                        message.what = 22;
                        countdownHandler.sendMessageDelayed(message, 1000);
                    }
                    break;
            }
        }
    };

    /**
     * Register needs a non-empty phone, code and invite code before it starts step two. Because
     * phone comes from validatePhone, step two gets the trimmed number. Get-code also validates
     * the phone first and then requests a code of type 1.
     */
    @OnClick({R.id.register_getcode, R.id.tv_agreement, R.id.btn_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_register://注册
                String validatePhone = validatePhone();
                if (!"0".equals(validatePhone)) {
                    new MessageDialog().show(validatePhone);
                    return;
                }
                phoneCode = etIdentifyingCode.getText().toString().trim();
                if (TextUtils.isEmpty(phoneCode)) {
                    new MessageDialog().show("请获取验证码");
                    return;
                }
                if (TextUtils.isEmpty(phoneCode)) {
                    new MessageDialog().show("请获输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(etPassword.getText().toString())) {
                    new MessageDialog().show("请输入邀请码");
                    return;
                }
                Intent des = new Intent(this, RegistActivityStepTwo.class);
                des.putExtra("phone", phone);
                des.putExtra("phoneCode", phoneCode);
                des.putExtra("inviteCode", etPassword.getText().toString());
                // Step two is started while this screen stays open, and the keyboard is hidden
                // afterwards.
                context.startActivity(des);
                InputUtils.hideSoftInputFromWindow(view);
                break;
            case R.id.tv_agreement://协议
                WebActivity.startWebActivity(context, "http://app-server.example/userAgreement.aspx");
                break;
            case R.id.register_getcode:
                String validateForm = validatePhone();
                if (!"0".equals(validateForm)) {
                    new MessageDialog().show(validateForm);
                    return;
                }
                sendValidateCode(phone, "1");
                break;
        }
    }

    /**
     * Returns "0" for a non-empty trimmed number, or else the localized error message, which the
     * callers show in a dialog.
     */
    private String validatePhone() {
        phone = etMobile.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            return getString(R.string.menu_login_activity_check_mobile_null);
        }
        return "0";
    }


    /**
     * On a successful reply it shows a confirmation, disables the get-code view and schedules the
     * first countdown tick with 60 seconds, one second later. A failed request leaves the view
     * clickable and starts no countdown.
     */
    private void sendValidateCode(String phone, String type) {
        ServerRequest phoneCodeRequest = new ServerRequest(1, "http://app-server.example/service/home.asmx/GetValidateCode",
                new Object[]{"phone", phone, "getType", type});
        phoneCodeRequest.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult result) {
                if (result.isContinue) {
                    new MessageDialog().show("手机验证码获取成功");
                    Message message = new Message();
                    message.arg1 = 60; // 倒计时秒数
                    message.what = 22;
                    countdownHandler.sendMessageDelayed(message, 1000);
                    registerGetcode.setClickable(false); // 获取验证码按钮变成不可点击状态
                }
            }
        };
        new RequestStarter(context).startControl(phoneCodeRequest);
    }

}
