/*
 * Login screen: it collects a mobile number and password, checks them locally and sends them to
 * the server's Login endpoint. If the reply carries a user id, it stores the profile in UserPrefs
 * and the UserSession singleton, starts the chat login, posts a login event and closes. onCreate
 * binds the views through ButterKnife and attaches the show-password toggle; clicks arrive in
 * onViewClicked, which calls validateForm and then login. validateForm writes the mobile and
 * password fields as a side effect, and login and saveUserInfo read them afterwards, so validation
 * has to run before a request is built.
 */
package com.welvivex.user;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.welvivex.R;
import com.welvivex.user.set.FindPasswdActivity;
import com.zalrotro.common.account.UserPrefs;
import com.zalrotro.common.session.UserSession;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.event.RxBus;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.MessageDialog;
import com.zalrotro.common.net.view.RequestStarter;
import com.zalrotro.common.utilis.InputUtils;
import com.zalrotro.yunxin.ChatLoginManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity {
    @Bind(R.id.et_mobile)
    EditText etMobile;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.btn_login_2)
    Button btnLogin2;
    @Bind(R.id.user_login_fogetpass)
    TextView userLoginFogetpass;
    @Bind(R.id.btn_register)
    TextView btnRegister;
    @Bind(R.id.ceter_line)
    View ceterLine;
    @Bind(R.id.cbDisplayPassword)
    CheckBox cbDisplayPassword;
    /**
     * Filled by validateForm; saveUserInfo stores this typed number as the user phone, not the
     * phone returned by the server.
     */
    private String mobile;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welvivex_user_login);
        ButterKnife.bind(this);
        // Checking the box switches the password field to visible text input and unchecking masks
        // it again; both keep the text class.
        cbDisplayPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
    }

    /**
     * Register and forgot-password only open other screens. Login hides the keyboard, validates,
     * and sends the request only when validateForm returns the "0" sentinel; otherwise the
     * returned message is shown in a dialog.
     */
    @OnClick({R.id.btn_login_2, R.id.user_login_fogetpass, R.id.btn_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_register://注册
                startActivity(RegistActivityStepOne.class);
                break;
            case R.id.btn_login_2://登录
                InputUtils.hideSoftInputFromWindow(view);
                String validateForm = validateForm();
                if (!"0".equals(validateForm)) {
                    new MessageDialog().show(validateForm);
                    return;
                }
                login(mobile, password);
                break;
            case R.id.user_login_fogetpass://忘记密码
                startActivity(FindPasswdActivity.class);
                break;
        }
    }


    /**
     * Returns "0" when the input passes, or else the localized message for the first check that
     * fails, in this order: empty mobile, empty password, length outside 6..16, then the character
     * pattern. For example, a 5-character password stops at the length check and never reaches the
     * pattern.
     */
    private String validateForm() {
        mobile = etMobile.getText().toString();
        if (mobile == null || "".equals(mobile)) {
            return getString(R.string.menu_login_activity_check_mobile_null1);
        }

        password = etPassword.getText().toString();
        if (password == null || "".equals(password)) {
            return getString(R.string.menu_login_activity_check_password1);
        }

        if (password.length() < 6 || password.length() > 16) {
            return getString(R.string.menu_register_activity_check_password_length_min);
        }

        // The character class allows ASCII letters and digits plus the listed ASCII and full-width
        // punctuation and the space. matches() requires the whole password to consist of these
        // characters, so a single character outside the class, such as a tab, rejects it.
        String passwordRegex = "[A-Za-z0-9`" +
                "~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& ;*（）——+|{}【】‘；：”“’。，、？]+";

        Pattern pswPattern = Pattern.compile(passwordRegex);
        Matcher matcher = pswPattern.matcher(password);
        if (!matcher.matches()) {
            return getString(R.string.menu_register_activity_check_password_regex);
        }
        return "0";
    }

    /**
     * Sends the number and password as the named parameters phone and pwd, and starts the request
     * through RequestStarter together with a status text.
     */
    private void login(String mobile, String password) {
        ServerRequest loginRequest = new ServerRequest("https://app-server.example/service/home.asmx/Login", new Object[]{"phone", mobile, "pwd", password});
        loginRequest.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult result) {
                // Only a result flagged isContinue is handled. The apply info is cleared first,
                // then the data field is parsed into a UserBean with fastjson, and the screen
                // closes only when that bean has a non-empty id.
                if (result.isContinue) {
                    UserPrefs.setApplyInfo("");
                    UserBean userBean = JSON.parseObject(result.bodyData.optString("data").toString(), UserBean.class);
                    if (!TextUtils.isEmpty(userBean.getId())) {
                        saveUserInfo(userBean);
                        finish();
                    }
                }
            }
        };
        new RequestStarter(context).startControl(loginRequest, "正在登录...");
    }

    /**
     * Writes the same profile values to the persistent UserPrefs and to the in-memory UserSession.
     * The phone from the reply also serves as the chat account id and the IM token as its
     * password, and both are handed to ChatLoginManager.
     */
    private void saveUserInfo(UserBean data) {
        UserPrefs.setUserID(data.getId());
        UserPrefs.setFace(data.getPhotoUrl());
        UserPrefs.setUserName(data.getName());
        UserPrefs.sethxID(data.getPhone());
        UserPrefs.sethxpass(data.getIMtoken());
        UserPrefs.setCountry(data.getSchool());
        UserPrefs.setCareer(data.getDepartment());
        UserPrefs.setUserPhone(mobile);
        UserSession instance = UserSession.getInstance();
        instance.userId = data.getId();
        instance.face = data.getPhotoUrl();
        instance.userName = data.getName();
        instance.hxId = data.getPhone();
        instance.hxPassword = data.getIMtoken();
        instance.phone = data.getPhone();
        instance.identity = data.getAuthenticate();
        // 发送一个登陆请求
        ChatLoginManager.getInstance().doLogin(data.getPhone(), data.getIMtoken());

        // Posted last, after prefs and session are filled, so any receiver of this string event
        // already sees the new user data.
        RxBus.getDefault().post("LOGIN_SUCESS");
    }


}
