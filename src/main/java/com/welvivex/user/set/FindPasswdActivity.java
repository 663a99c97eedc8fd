/*
 * Lets a user reset a password by phone number: one tap requests a verification code, another
 * submits the number, the code and the new password. onClick runs validateInput first. That method
 * both checks the form and copies the field texts into mobile, identifyingCode and password, which
 * the request methods then use, so validation must run before each request. A successful code
 * request starts a countdown, driven by the Handler, that keeps the send-code view unclickable
 * until it reaches zero. The country picker's result can change countryCode, which decides whether
 * the 11-digit and PhoneUtils checks apply.
 */
package com.welvivex.user.set;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvivex.R;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.MessageDialog;
import com.zalrotro.common.net.view.RequestStarter;
import com.zalrotro.common.utilis.InputUtils;
import com.zalrotro.common.utilis.PhoneUtils;
import com.zalrotro.user.login.CountryCodeActivity;

public class FindPasswdActivity extends BaseActivity {
    private EditText mobileEdit;
    private EditText identifyingCodeEdit;
    private EditText passwordEdit;
    private TextView countryNumberView;
    /**
     * Default country code; validateInput runs its length and format checks only while this equals
     * "86".
     */
    private String   countryCode = "86";
    private String   countryName = "中国";
    private TextView sendCodeView;
    private String   mobile;
    private String   identifyingCode;
    private String   password;
    private String   validateCode;
    /**
     * Confirmation box, filled by the generated ViewBinder when onCreate calls ButterKnife.bind;
     * validateInput reads it, so binding must happen before any click.
     */
    @Bind(R.id.et_password_two)
    EditText etPasswordTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_findpass);
        ButterKnife.bind(this);
        initViews();
        setTitle("密码重置");
    }

    /**
     * The submit button, the send-code view and the country view all route to this activity's
     * onClick.
     */
    private void initViews() {
        mobileEdit = (EditText) findViewById(R.id.et_mobile);
        identifyingCodeEdit = (EditText) findViewById(R.id.et_identifyingCode);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        countryNumberView = (TextView) findViewById(R.id.tv_country_number);
        findViewById(R.id.btn_register).setOnClickListener(this);
        sendCodeView = (TextView) findViewById(R.id.tv_identifyingCode);
        sendCodeView.setOnClickListener(this);
        countryNumberView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_register:
                // false runs every check, including code and both passwords; the result is "0" on
                // success, otherwise the message to show.
                String resStr = validateInput(false);
                if (!"0".equals(resStr)) {
                    new MessageDialog().show(resStr);
                    return;
                }
                resetPassword(mobile, password, identifyingCode);
                InputUtils.hideSoftInputFromWindow(view);
                break;
            case R.id.tv_country_number:
                startActivityForResult(new Intent(this, CountryCodeActivity.class), 1);
                break;
            case R.id.tv_identifyingCode:
                // true stops after the mobile checks, so a code can be requested before the code
                // and password boxes are filled.
                resStr = validateInput(true);
                if (!"0".equals(resStr)) {
                    new MessageDialog().show(resStr);
                    return;
                }
                sendValidateCode(mobile);
                InputUtils.hideSoftInputFromWindow(view);
                break;
        }

    }

    /**
     * A continuing result keeps the returned data in validateCode, shows the server message,
     * disables the send-code view and queues the first countdown message (arg1 60) one second
     * later.
     */
    private void sendValidateCode(String mobile) {
        ServerRequest request = new ServerRequest(1, "http://app.example/service/home.asmx/GetValidateCode", new Object[]{"phone", mobile, "getType", "0"});
        request.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult serverResult) {
                if (serverResult.isContinue) {
                    validateCode = serverResult.bodyData.optString("data");
                    new MessageDialog().show(serverResult.bodyData.optString("msg"));
                    Message message = new Message();
                    message.arg1 = 60;
                    message.what = 22;
                    handler.sendMessageDelayed(message, 1000);
                    sendCodeView.setClickable(false);
                }
            }
        };
        new RequestStarter(context).startControl(request);
    }

    /**
     * Only a continuing result shows the success message and closes the screen; otherwise the form
     * stays open for another try.
     */
    private void resetPassword(String mobile, String password, String identifyingCode) {
        ServerRequest request = new ServerRequest("https://app.example/service/home.asmx/UpdatePwd", new Object[]{"phone", mobile, "phoneCode", identifyingCode, "newPwd", password});
        request.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult serverResult) {
                if (serverResult.isContinue) {
                    new MessageDialog().show("密码修改成功！");
                    finish();
                }
            }
        };
        new RequestStarter(context).startControl(request);
    }


    /**
     * Checks run in a fixed order and the first failure returns its message. Each stage writes its
     * field before checking it, so a failure leaves only the earlier fields refreshed. Example
     * with code "86": "1380013800" has 10 digits and fails on length before the format check runs.
     */
    private String validateInput(boolean right) {
        mobile = mobileEdit.getText().toString();
        String resStr;
        if (mobile == null || "".equals(mobile)) {
            resStr = getString(R.string.menu_login_activity_check_mobile_null);
            return resStr;
        } else if ("86".equals(countryCode) && mobile.length() != 11) {
            resStr = getString(R.string.menu_login_activity_check_mobile_length);
            return resStr;
        } else if ("86".equals(countryCode) && !PhoneUtils.isMobileNO(mobile)) {
            resStr = getString(R.string.menu_login_activity_check_mobile_format);
            return resStr;
        }
        if (right)
            return "0";
        identifyingCode = identifyingCodeEdit.getText().toString();
        if (identifyingCode == null || "".equals(identifyingCode)) {
            resStr = getString(R.string.input_identifying_code);
            return resStr;
        }

        password = passwordEdit.getText().toString();
        if (password == null || "".equals(password)) {
            resStr = getString(R.string.menu_login_activity_check_password);
            return resStr;
        } else if (password.length() < 6) {
            resStr = getString(R.string.menu_register_activity_check_password_length_min);
            return resStr;
        } else if (!password.matches("[A-Za-z0-9]+")) {
            resStr = getString(R.string.menu_register_activity_check_password_regex);
            return resStr;
        } else if (TextUtils.isEmpty(etPasswordTwo.getText().toString())) {
            return "请再次输入密码";

        } else if (!etPasswordTwo.getText().toString().equals(password)) {
            return "两次输入密码不一致";
        }
        return "0";
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries data replaces the country code and name and reformats the
        // country label.
        if (RESULT_OK == resultCode && data != null) {
            this.countryCode = data.getStringExtra("country_code");
            this.countryName = data.getStringExtra("country_name");
            this.countryNumberView.setText(getString(R.string.country_code_format, countryName, countryCode));
        }
    }

    /**
     * Each message with what 22 shows arg1 seconds and, until arg1 is 0, posts arg1 - 1 one second
     * later. Starting with 60 one second after the send, the view counts 60, 59, … and at 0, about
     * 61 seconds in, becomes clickable again with its original label.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 22:
                    sendCodeView.setText(msg.arg1 + "秒后重新获取");
                    if (msg.arg1 == 0) {
                        sendCodeView.setClickable(true);
                        sendCodeView.setText("获取验证码");

                    } else {
                        Message message = new Message();
                        message.arg1 = msg.arg1 - 1;
                        message.what = 22;
                        handler.sendMessageDelayed(message, 1000);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Drops pending countdown messages so none updates sendCodeView after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


}
