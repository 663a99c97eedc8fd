/*
 * Drives phone-and-password login, optionally carrying third-party authorization data that arrives
 * in the fragment arguments. A tap on the login button validates the input, then posts a sign-in
 * request. On success the returned user is stored in UserPrefs and UserSession and chat login
 * starts. The activity named by the targetClass extra is then opened, the host closes, and every
 * registered LoginCallback is told of success; a failed request notifies them of failure instead.
 * The country-code row launches CountryCodeActivity, and onActivityResult takes its choice into
 * countryCode and the label.
 */
package com.zalrotro.user.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalrotro.R;
import com.zalrotro.common.base.ActivityStack;
import com.zalrotro.common.base.BaseFragment;
import com.zalrotro.common.account.UserPrefs;
import com.zalrotro.common.session.UserSession;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.MessageDialog;
import com.zalrotro.common.net.view.RequestStarter;
import com.zalrotro.common.utilis.InputUtils;
import com.zalrotro.user.BindPhoneActivity;
import com.zalrotro.user.model.UserMode;
import com.zalrotro.yunxin.ChatLoginManager;

import java.util.ArrayList;

/**
 * 登录
 */

public class LoginFragment extends BaseFragment {
    /**
     * Static and shared by every instance: callbacks added through addCall stay registered and are
     * notified on every login result, success or failure, from any instance.
     */
    public static ArrayList<LoginCallback> listeners = new ArrayList<LoginCallback>();
    private TextView countryCodeView;
    private EditText mobileInput;
    private EditText passwordInput;
    private boolean rememberLogin;
    private String savedPhone;
    private String mobile;
    private String password;
    private TextView registerView;
    private String targetClass;

    /**
     * Default values sent with the request until the user picks another country in
     * CountryCodeActivity.
     */
    private String countryCode = "86";
    private String countryName = "中国";

    private String weChatInfo;
    /**
     * Parts of weChatInfo: login reads indexes 0 to 5 as oauth fields, and bindViews uses index 6
     * when there are exactly seven parts.
     */
    private String[] weChatParts;

    private Activity hostActivity;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // weChatParts is filled only for non-empty info, so it stays null for a plain login;
            // the success handler uses that null to decide whether to close the extra screens.
            weChatInfo = args.getString("we_chat_info");
            // 微信授权信息以 /@:/ 分隔
            if (!TextUtils.isEmpty(weChatInfo))
                weChatParts = weChatInfo.split("/@:/");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(), R.layout.welvivex_user_login, null);
        targetClass = getActivity().getIntent().getStringExtra("targetClass");
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cached so the success callback, which runs later when the request completes, can finish
        // the host.
        hostActivity = getActivity();
        bindViews(getView());
    }

    private void bindViews(final View rootView) {
        countryCodeView = (TextView) rootView.findViewById(R.id.tv_country_number);
        mobileInput = (EditText) rootView.findViewById(R.id.et_mobile);
        passwordInput = (EditText) rootView.findViewById(R.id.et_password);
        rootView.findViewById(R.id.btn_login_2).setOnClickListener(this);
        registerView = (TextView) rootView.findViewById(R.id.btn_register);
        rootView.findViewById(R.id.user_login_fogetpass).setOnClickListener(this);
        countryCodeView.setOnClickListener(this);
        // The mobile field is prefilled from index 6 only when the info splits into exactly seven
        // parts.
        if (weChatParts != null && weChatParts.length == 7) {
            mobileInput.setText(weChatParts[6]);
        }


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_country_number:
                Intent intent = new Intent(getActivity(), CountryCodeActivity.class);
                // onActivityResult does not check this request code and accepts any OK result that
                // carries data.
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_login_2:
                InputUtils.hideSoftInputFromWindow(v);
                // validateInput returns the string "0" on success, otherwise the message to show;
                // it also stores mobile and password in fields that login and saveUserInfo read.
                String result = validateInput();
                if (!"0".equals(result)) {
                    MessageDialog dialog = new MessageDialog();
                    dialog.show(result);
                } else {
                    login(mobile, password);
                }
                break;
        }
    }

    /**
     * 登录
     *
     * @param username 手机号
     * @param password 密码
     */
    private void login(String username, String password) {
        ServerRequest request;
        // Without WeChat info only country, phone and password are sent; otherwise the six oauth
        // fields from weChatParts are added to the same endpoint.
        if (TextUtils.isEmpty(weChatInfo))
            request = new ServerRequest("https://service.example/service/home.asmx/Loginsignin", new Object[]{
                    "country_code", countryCode, "phone_number", username, "password", password
            });
        else
            request = new ServerRequest("https://service.example/service/home.asmx/Loginsignin", new Object[]{
                    "country_code", countryCode, "phone_number", username, "password", password,
                    "oauth_unuid", weChatParts[0], "oauth_uid", weChatParts[1], "access_token", weChatParts[2],
                    "oauth_nickname", weChatParts[3], "oauth_face", weChatParts[4], "refresh_token", weChatParts[5]
            });
        request.listener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult result) {
                if (result.isContinue) {
                    UserPrefs.setApplyInfo("");
                    // The body's userInfo is mapped to UserMode, and the user is saved only when
                    // it carries a non-empty user_id.
                    UserMode UserModel = JSON.parseObject(result.bodyData.optString("userInfo").toString(), UserMode.class);
                    if (!TextUtils.isEmpty(UserModel.user_id)) {
                        saveUserInfo(UserModel);//保存
                    }
                    Intent intent1 = null;
                    try {
                        // The target is read fresh from the intent; a missing or unknown class
                        // name throws and is caught, so no screen opens but the rest of the
                        // success path still runs.
                        Class clazz = Class.forName(getActivity().getIntent().getStringExtra("targetClass"));
                        intent1 = new Intent(activity, clazz);
                        LoginFragment.this.startActivity(intent1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (hostActivity != null) {
                        // Non-null weChatParts marks a login started from WeChat, so the
                        // bind-phone and WeChat login screens are closed from the activity stack
                        // as well.
                        if (weChatParts != null) {
                            ActivityStack.getInstance().finishActivity(BindPhoneActivity.class);
                            ActivityStack.getInstance().finishActivity(LoginWxActivity.class);
                        }
                        hostActivity.finish();
                    }
                    // Listeners are notified only after navigation and finishing the host.
                    upddateSucessCall();
                } else {
                    upddateFailCall();
                }
                // Set after both outcomes, success or failure.
                UserPrefs.setFirstLogin(true);
            }
        };
        // Starts the request with a progress message; serverFinish runs when it completes.
        new RequestStarter(activity).startControl(request, "正在登录...");
    }

    /**
     * Checks in order: empty mobile, empty password, length outside 6 to 16, then allowed
     * characters; the first failing check's message is returned. For example a 5-character
     * password yields the length message, while "abc123" passes all checks and yields "0".
     */
    private String validateInput() {
        mobile = mobileInput.getText().toString();
        String result;
        if (mobile == null || "".equals(mobile))
            result = getString(R.string.menu_login_activity_check_mobile_null1);
        else {
            password = passwordInput.getText().toString();
            if (password == null || "".equals(password))
                result = getString(R.string.menu_login_activity_check_password1);
            else {
                if (password.length() < 6 || password.length() > 16)
                    result = getString(R.string.menu_register_activity_check_password_length_min);
                else {
                    // The whole password must consist of ASCII letters, digits and the listed
                    // ASCII and full-width punctuation; any other character fails this check.
                    if (password.matches("[A-Za-z0-9`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& ;*（）——+|{}【】‘；：”“’。，、？]+"))
                        result = "0";
                    else
                        result = getString(R.string.menu_register_activity_check_password_regex);
                }
            }
        }
        return result;
    }

    /**
     * Copies the user into UserPrefs and the UserSession singleton, then starts chat login with
     * easemob_name and random_string. The stored phone is the one typed into this form, not a
     * server field.
     */
    private void saveUserInfo(UserMode UserModel) {
        UserPrefs.setUserID(UserModel.user_id);
        UserPrefs.setFace(UserModel.profile_image_url);
        UserPrefs.setUserName(UserModel.name);
        UserPrefs.sethxID(UserModel.easemob_name);
        UserPrefs.sethxpass(UserModel.random_string);
        UserPrefs.setUserType(UserModel.type);
        UserPrefs.setSex(UserModel.sex);
        UserPrefs.setCity(UserModel.city);
        UserPrefs.setCountry(UserModel.country);
        UserPrefs.setCareer(UserModel.identity);
        UserPrefs.setIntroduction(UserModel.career);
        UserPrefs.setNickName(UserModel.nickname);

        UserPrefs.setUserPhone(mobile);

        // A type equal to "true" maps to identity "1" in both prefs and session; any other value
        // maps to "0".
        UserSession userSession = UserSession.getInstance();
        //判断是否有身份认证
        if (UserModel.type.equals("true")) {
            userSession.identity = "1";
            UserPrefs.setIdentity("1");
        } else {
            UserPrefs.setIdentity("0");
            userSession.identity = "0";
        }
        userSession.userId = UserModel.user_id;
        userSession.face = UserModel.profile_image_url;
        userSession.userName = UserModel.name;
        userSession.hxId = UserModel.easemob_name;
        ChatLoginManager.getInstance().doLogin(UserModel.easemob_name, UserModel.random_string);
    }

    public static void addCall(LoginCallback call) {
        // No duplicate check is made, so a callback added twice is notified twice.
        listeners.add(call);
    }

    public static void upddateSucessCall() {
        for (LoginCallback call : listeners) {
            call.loginSuccess();
        }
    }

    public static void upddateFailCall() {
        for (LoginCallback call : listeners) {
            call.loginFail();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity current = activity;
        // A cancelled picker or missing data leaves the previous code and label unchanged.
        if (Activity.RESULT_OK == resultCode && null != data) {
            countryCode = data.getStringExtra("country_code");
            countryName = data.getStringExtra("country_name");
            // The label is built from the country_code_format resource with the name first, then
            // the code.
            countryCodeView.setText(getString(R.string.country_code_format, countryName, countryCode));
        }
    }
}
