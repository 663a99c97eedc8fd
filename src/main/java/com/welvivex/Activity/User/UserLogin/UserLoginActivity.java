/*
 * Login screen in an MVP trio. The activity collects the phone and password, checks them locally,
 * and requires the agreement box to be ticked before handing valid input to
 * UserLoginPresenter.login. The presenter answers through the UserLoginView callbacks. On success
 * the user info is saved to shared preferences, a result is set for a caller that used
 * startActionForResult, and the home screen opens. Static helpers open the screen and clear the
 * saved user, and onNewIntent reacts to a CLEAR_TOP intent.
 */
package com.welvivex.Activity.User.UserLogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.welvivex.Activity.Home.HomeActivity;
import com.welvivex.Activity.User.findword.UserFindPasswordActivity;
import com.welvivex.Activity.User.register.PopSubscribeActivity.PopSubscribeActivity;
import com.welvivex.Activity.WebView.WebViewActivity;
import com.welvivex.R;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.UserLoginBean;
import com.welvivex.utils.SharedPreferencesUtil;
import com.welvivex.utils.ToastUtils;
import com.welvivex.utils.Utils;

public class UserLoginActivity extends BaseActivity<UserLoginPresenter> implements UserLoginView, View.OnClickListener {

    TextView userLoginFogetpass;

    EditText etMobile;
    EditText etPassword;
    CheckBox cbDisplayPassword;
    TextView switchTo;
    TextView login;
    private String str_mobile;
    private String str_password;
    public static final int LOGINFINISH = 1;
    CheckBox cbAgree;
    TextView text_sign4;
    private final int reRequestNum = 10;
    private int reRequestCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_login;
    }


    public static void startAction(Context the) {
        Intent intent = new Intent(the, UserLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        the.startActivity(intent);
    }

    public static void startActionForResult(Activity activity) {
        Intent intent = new Intent(activity, UserLoginActivity.class);
        // Request code 123 identifies this launch in the caller's onActivityResult; on success the
        // result code it receives is LOGINFINISH.
        activity.startActivityForResult(intent, 123);
    }

    public static void loginOut() {
        // Logging out only clears the stored user info locally; no request is sent here.
        SharedPreferencesUtil.getInstance().clearUserInfoBean();
    }

    public static void finishLoginAction(Context the) {
        Intent intent = new Intent(the, UserLoginActivity.class);
        // This intent carries CLEAR_TOP and no NEW_TASK, which is the flag onNewIntent tests for.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        the.startActivity(intent);
    }

    @Override
    public void initView() {
        userLoginFogetpass = findViewById(R.id.user_login_fogetpass);
        etMobile = findViewById(R.id.et_mobile);
        etPassword = findViewById(R.id.et_password);
        cbDisplayPassword = findViewById(R.id.cbDisplayPassword);
        switchTo = findViewById(R.id.switchTo);
        login = findViewById(R.id.login);
        text_sign4 = findViewById(R.id.text_sign4);
        cbAgree = findViewById(R.id.cb_agree);
        userLoginFogetpass.setOnClickListener(this);
        switchTo.setOnClickListener(this);
        cbDisplayPassword.setOnClickListener(this);
        login.setOnClickListener(this);
        findViewById(R.id.ivClose).setOnClickListener(this);

        //输入模式为调整大小
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Each branch keeps TYPE_CLASS_TEXT and only swaps the variation, because a variation
        // alone is not a complete input type; this toggles between visible and masked password
        // text.
        cbDisplayPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    //显示密码
                    etPassword.setInputType(EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | EditorInfo.TYPE_CLASS_TEXT);
                } else {
                    //隐藏密码
                    etPassword.setInputType(EditorInfo.TYPE_TEXT_VARIATION_PASSWORD | EditorInfo.TYPE_CLASS_TEXT);
                }
            }
        });

        // Offsets matter: characters 6 to 11 are the first bracketed title and 12 to the end the
        // second, so the spans below, whose end index is exclusive, colour each title and make it
        // clickable separately. Changing this text means changing those offsets.
        SpannableString spannableString = new SpannableString("已阅读并同意《用户协议》《用户个人信息保护政策》");
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_main)), 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Passes 17 as the code for the first title; the second link passes 18.
                WebViewActivity.startAction(UserLoginActivity.this, 17, "", "http://api.service.example/userAgreement.aspx");
            }
        }, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_main)), 12, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WebViewActivity.startAction(UserLoginActivity.this, 18, "", "http://api.service.example/userAgreement.aspx");
            }
        }, 12, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text_sign4.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpans would be drawn, but taps on them would not
        // reach their onClick.
        text_sign4.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents carrying CLEAR_TOP, as finishLoginAction sends, trigger this. Intents from
        // startAction carry NEW_TASK only and are ignored here.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            PopSubscribeActivity.startAction(this);
            finish();

        }
    }

    @Override
    public void loginSuccess(UserLoginBean userLoginBean) {
        // A response whose data is null does nothing in this method.
        if (userLoginBean.data != null) {
            //保存用户信息
            SharedPreferencesUtil.getInstance().putUserInfoBean(userLoginBean);
            hideloading();
            // The result is set before finish so that a caller that used startActionForResult
            // receives LOGINFINISH (1).
            setResult(LOGINFINISH);
            finish();
            HomeActivity.start(this, "");
        }
    }

    @Override
    public void loginFail(int errorcode, String errorMsg) {
        hideloadingCustom(errorMsg, 3);
    }

    @Override
    public void loginError() {
        hideloadingCustom("登录失败,请重试", 3);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_login_fogetpass:
                UserFindPasswordActivity.startAction(this);
                break;
            case R.id.login:
                Utils.hideSoftInputFromWindow(v);
                str_mobile = etMobile.getText().toString();
                str_password = etPassword.getText().toString();
                // The message "0" means no error. The agreement check below runs first, so an
                // unticked box shows only the toast even when the input is also invalid.
                String loginErrorMsg = checkUserInput(Utils.checkUserInputValues(str_mobile, str_password));
                if (!cbAgree.isChecked()) {
                    ToastUtils.showToast("请先阅读并勾选同意协议");
                    break;
                }
                if ("0".equals(loginErrorMsg)) {
                    // The loading indicator stays up until loginSuccess, loginFail or loginError
                    // hides it.
                    showloadingCustom("正在登录,请稍候", 5);
                    presenter.login(str_mobile, str_password);
                } else {
                    hideloadingCustom(loginErrorMsg, 3);

                }
                break;
            case R.id.ivClose:
                // Close and switch both just finish this screen.
                finish();
                break;
            case R.id.switchTo:
                finish();
                break;
        }
    }


    /**
     * Maps the code from Utils.checkUserInputValues to a string resource: codes 1 and 2 concern
     * the mobile number and codes 3 to 5 the password. Code 0 and any unlisted code return "0",
     * which onClick treats as valid input.
     */
    private String checkUserInput(int errorType) {
        String ErrorMsg = "0";
        switch (errorType) {
            case 0://不操作
                break;
            case 1://用户名为空
                ErrorMsg = getString(R.string.menu_login_activity_check_mobile_null1);
                break;
            case 2://用户名长度不够
                ErrorMsg = getString(R.string.menu_login_activity_check_mobile_length1);
                break;
            case 3://密码为空
                ErrorMsg = getString(R.string.menu_login_activity_check_password1);
                break;
            case 4://密码长度不够
                ErrorMsg = getString(R.string.menu_register_activity_check_password_length_min);
                break;
            case 5://密码不合法
                ErrorMsg = getString(R.string.menu_register_activity_check_password_regex);
                break;
        }
        return ErrorMsg;
    }
}
