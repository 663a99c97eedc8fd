/*
 * Registration form that checks the phone number, requests an SMS code and creates the account.
 * validateInput both checks the fields and stores name, mobile, code and password in fields that
 * sendCode, register and saveUser read, so it runs before each request. A code request starts a
 * 60-second countdown driven by handler messages. The country picker updates countryCode, which
 * every request and the phone checks use. A successful registration saves the returned ids to
 * UserPrefs, logs into chat and opens ImproveDataActivity.
 */
package com.zalrotro.user.regist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.zalrotro.R;
import com.zalrotro.common.account.UserPrefs;
import com.zalrotro.common.session.UserSession;
import com.zalrotro.common.base.BaseFragment;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.MessageDialog;
import com.zalrotro.common.net.view.RequestStarter;
import com.zalrotro.common.utilis.InputUtils;
import com.zalrotro.common.utilis.PhoneUtils;
import com.zalrotro.common.web.WebActivity;
import com.zalrotro.user.login.CountryCodeActivity;
import com.zalrotro.user.model.UserMode;
import com.zalrotro.yunxin.ChatLoginManager;

public class RegisterFragment extends BaseFragment {

    private EditText phoneEdit;
    private EditText nameEdit;
    private EditText codeEdit;
    private EditText passwordEdit;
    private TextView sendCodeView;
    private TextView agreementView;
    private String mobile;
    private String name;
    private String code;
    private String password;
    private TextView countryCodeView;
    /**
     * Dial code sent with both requests; the mainland phone checks apply only while it is "86".
     */
    private String countryCode = "86";
    private String countryName = "中国";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        View loginView = View.inflate(activity, R.layout.user_register, null);
        bindViews(loginView);
        return loginView;
    }

    private void bindViews(View contentView) {
        phoneEdit = (EditText) contentView.findViewById(R.id.et_mobile);
        nameEdit = (EditText) contentView.findViewById(R.id.et_name);
        codeEdit = (EditText) contentView.findViewById(R.id.et_identifyingCode);
        passwordEdit = (EditText) contentView.findViewById(R.id.et_password);
        countryCodeView = (TextView) contentView.findViewById(R.id.tv_country_number);
        agreementView = (TextView)contentView.findViewById(R.id.tv_agreement);
        sendCodeView = (TextView) contentView.findViewById(R.id.register_getcode);
        sendCodeView.setOnClickListener(this);
        contentView.findViewById(R.id.btn_register).setOnClickListener(this);
        agreementView.setOnClickListener(this);
        countryCodeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_country_number:
                Intent intent = new Intent(getActivity(), CountryCodeActivity.class);
                // Request code 1; the chosen code and country arrive in onActivityResult.
                startActivityForResult(intent, 1);
            break;
            case R.id.register_getcode:
                // validateInput(true) checks only the phone number, since a code request needs no
                // code or password.
                String mobileResult = validateInput(true);
                // "0" signals valid input; any other string is the error message to show.
                if (!"0".equals(mobileResult)) {
                    MessageDialog messageDialog = new MessageDialog();
                    messageDialog.show(mobileResult);
                }else {
                    // mobile here is the trimmed number that validateInput just stored.
                    sendCode(mobile, "1");
                    hideSoftInput();
                }
            break;
            case R.id.tv_agreement:
                WebActivity.startWebActivity(getActivity(), "http://api.example/app/homes/registration");
                break;
            case R.id.btn_register:
                String result = validateInput(false);
                if (!"0".equals(result)) {
                    MessageDialog messageDialog = new MessageDialog();
                    messageDialog.show(result);
                } else {
                    // code and password were set by validateInput(false) a few lines above.
                    register(mobile, code, password);
                    InputUtils.hideSoftInputFromWindow(v);
                }

            break;
        }
    }

    /**
     * Drives the resend countdown. Each message with what 22 shows arg1 seconds, then reposts
     * itself one second later with arg1 minus one. Starting from 60, the label counts 60, 59 ...
     * 1, and at 0 the button becomes clickable again and gets its original text back.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 22:
                    sendCodeView.setText(msg.arg1 + "秒后重新获取");
                    // At zero the countdown text set just above is replaced and no further message
                    // is posted, which ends the loop.
                    if (msg.arg1 == 0) {
                        sendCodeView.setClickable(true);
                        sendCodeView.setText(R.string.menu_register_tv_identifyingCode);
                    } else {
                        Message message = new Message();
                        message.arg1 = msg.arg1 - 1;
                        message.what = 22;
                        // A fresh Message is built for each tick because the Looper recycles the
                        // one being handled after handleMessage returns.
                        handler.sendMessageDelayed(message, 1000);
                    }
                    break;
            }
        }
    };

    /**
     * 获取验证码
     */
    private void sendCode(String mobile, String type) {
        ServerRequest serverRequest = new ServerRequest("http://service.example/service/home.asmx/Loginget_sms_code",
                new Object[] {"country_code", countryCode, "phone_number", mobile, "type", type});
        serverRequest.listener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult serverResult) {
                // The countdown and the disabled button start only when the server accepts the
                // request, so a failed send lets the user retry at once.
                if (serverResult.isContinue) {
                    MessageDialog differentDialog = new MessageDialog();
                    differentDialog.show(serverResult.bodyData.optString("msg"));
                    Message message = new Message();
                    message.arg1 = 60;
                    message.what = 22;
                    handler.sendMessageDelayed(message, 1000); // 每次延时1秒
                    // Making the label unclickable blocks repeat requests until the handler
                    // re-enables it at zero.
                    sendCodeView.setClickable(false);// 设置为不可点击状态
                }
            }
        };

        RequestStarter loadingHelper = new RequestStarter(activity);
        loadingHelper.startControl(serverRequest, "获取验证码");
    }

    /**
     * 注册
     */
    private void register(String mobile, String code, String password) {
        ServerRequest serverRequest = new ServerRequest(Method.POST,
                "https://service.example/service/home.asmx/Register", new Object[] {"phone_number", mobile, "captcha", code,
                        "password", password, "country_code", countryCode});
        serverRequest.listener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult serverResult) {
                // On success, the returned user_id and chat credentials are saved before the next
                // screen opens.
                if (serverResult.isContinue) {
                    UserMode userMode = new UserMode();
                    userMode.user_id = serverResult.bodyData.optString("user_id");
                    userMode.easemob_name = serverResult.bodyData.optString("easemob_name");
                    userMode.random_string = serverResult.bodyData.optString("random_string");
                    saveUser(userMode);
                    activity.startActivity(new Intent(activity, ImproveDataActivity.class));
                    UserPrefs.setFirstLogin(true);
                }
            }
        };

        RequestStarter loadingHelper = new RequestStarter(activity);
        loadingHelper.startControl(serverRequest, "正在注册");
    }

    /**
     * 验证输入
     */
    private String validateInput(boolean sendCode) {
        // Starts as the success value "0". Each failed check overwrites it with a message, and
        // only the first failing check is reported.
        String result = "0";
        name = nameEdit.getText().toString().trim();
        mobile = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            result = getString(R.string.menu_login_activity_check_mobile_null);
        } else if ("86".equals(countryCode) && mobile.length() != 11) {
            result = getString(R.string.menu_login_activity_check_mobile_length);
        } else if ("86".equals(countryCode) && !PhoneUtils.isMobileNO(mobile)) {
            result = getString(R.string.menu_login_activity_check_mobile_format);
        } else if (sendCode) {
            result = "0";
        } else {
            code = codeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                result = "验证码不能为空";
            } else {
                password = passwordEdit.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    result = getString(R.string.menu_login_activity_check_password);
                } else if (password.length() < 8 || password.length() > 16) {
                    result = getString(R.string.menu_register_activity_check_password_length_min);
                } else if (!password.matches("[A-Za-z0-9]+")) {
                    result = getString(R.string.menu_register_activity_check_password_regex);
                } else {
                    result = "0";
                }
            }
        }
        return result;
    }

    /**
     * 保存用户信息
     */
    private void saveUser(UserMode userMode) {
        // user_id, the chat name and random_string go to UserPrefs, and the phone comes from the
        // mobile field set by validateInput.
        UserPrefs.setUserID(userMode.user_id);
        UserPrefs.setFace(userMode.profile_image_url);
        UserPrefs.sethxID(userMode.easemob_name);
        UserPrefs.sethxpass(userMode.random_string);
        UserPrefs.setUserPhone(mobile);
        // A new account starts with identity "0". It is written both to UserPrefs and to the
        // UserSession singleton so the two agree.
        UserPrefs.setIdentity("0");
        UserSession.getInstance().identity ="0";
        // Chat login uses the same name and random_string that were just saved.
        ChatLoginManager.getInstance().doLogin(userMode.easemob_name, userMode.random_string);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result with data updates the dial code, so later checks and requests use the
        // picked country.
        if(Activity.RESULT_OK == resultCode && data != null){
            countryCode = data.getStringExtra("country_code");
            countryName = data.getStringExtra("country_name");
            countryCodeView.setText(getString(R.string.country_code_format, countryName, countryCode));
        }
    }

    @Override
    public void onDestroy() {
        // Clearing pending messages stops the countdown from touching views after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
