/*
 * Lets the user bind a phone number, or replace the current one, by first requesting an SMS
 * verification code and then submitting the number and the code to the server. onCreate picks the
 * mode from the show_phone extra. The click handler routes to the code request, the bind request
 * or the country picker, and the picker's result changes the country code that both requests send.
 * A 60-second countdown blocks new code requests after a successful one, and it is cancelled when
 * binding succeeds or the screen is destroyed. If the number is already registered in bind mode, a
 * dialog offers to open the login/register screen instead.
 */
package com.zalrotro.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalrotro.R;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.account.UserPrefs;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.MessageDialog;
import com.zalrotro.common.net.view.RequestStarter;
import com.zalrotro.common.utilis.PhoneUtils;
import com.zalrotro.user.login.CountryCodeActivity;
import com.zalrotro.user.login.Login_regist_activity;

public class BindPhoneActivity  extends BaseActivity {
    @Bind(R.id.et_mobile)
    EditText mPhoneEdit;

    @Bind(R.id.et_identifyingCode)
    EditText mIdentifyingCodeEdit;

    @Bind(R.id.register_getcode)
    TextView mRegisterGetCode;

    @Bind(R.id.tv_show_phone)
    TextView mShowPhoneTv;

    @Bind(R.id.tv_country_number)
    TextView mCountryNumberTv;

    @Bind(R.id.btn_confirm)
    Button mConfirmBtn;

    /**
     * Defaults used until the country picker returns; onActivityResult replaces both from its
     * result extras.
     */
    private String countryCode = "86";
    private String countryName = "中国";
    /**
     * Launch extra that showTipDialog prefixes to the phone number when forwarding to the
     * login/register screen.
     */
    private String weChatInfo;

    //属性字段  1 绑定手机号 2  更换手机号
    private int bindMode = 1;

    /**
     * Counts down 60 seconds in one-second ticks and shows the remaining seconds on the get-code
     * view. The division truncates, so 59400 ms left shows 59.
     */
    private CountDownTimer mtimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            if (mRegisterGetCode != null) {
                mRegisterGetCode.setText(getString(R.string.format_verification_code,
                        millisUntilFinished / 1000));
            }
        }

        @Override
        public void onFinish() {
            if (mRegisterGetCode != null) {
                // Re-enables the view that sendVerificationCode made unclickable and restores its
                // original label.
                mRegisterGetCode.setClickable(true);
                mRegisterGetCode.setText(R.string.menu_register_tv_identifyingCode);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        setTitle(R.string.bind_phone);
        weChatInfo = getIntent().getStringExtra("we_chat_info");
        // A true show_phone switches to replace mode (bindMode 2). This also stops
        // sendVerificationCode from showing the already-registered dialog.
        boolean showPhone = getIntent().getBooleanExtra("show_phone", false);
        if(showPhone) {
            bindMode = 2;
            setTitle(R.string.modify_phone);
            mPhoneEdit.setHint(R.string.input_new_phone);
            // Shows the stored phone, or an empty string inside the format when none is saved.
            mShowPhoneTv.setText(getString(R.string.show_phone_format, TextUtils.isEmpty(UserPrefs.getUserPhone()) ? "" : UserPrefs.getUserPhone()));
            mShowPhoneTv.setVisibility(View.VISIBLE);
        } else {
            mShowPhoneTv.setVisibility(View.GONE);
        }
        // All three views share this activity's onClick, which routes by view id.
        mRegisterGetCode.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
        mCountryNumberTv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_confirm:
                bindPhoneRequest();
                break;
            case R.id.tv_country_number:
                Intent intent = new Intent(BindPhoneActivity.this, CountryCodeActivity.class);
                // onActivityResult takes the country from any RESULT_OK reply that carries data,
                // whatever its request code.
                startActivityForResult(intent, 1);
                break;
            case R.id.register_getcode:
                sendVerificationCode("1");
                // Hides the keyboard right after the code request is started.
                hideSoftInputFromWindow();
                break;
        }
    }

    /**
     * 短信
     */
    private void sendVerificationCode(final String typeBote) {
        // Only emptiness is checked here; the mainland format check is done in bindPhoneRequest.
        // The request sends the selected country code, the phone and typeBote.
        final String phone = mPhoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            new MessageDialog().show(R.string.menu_login_activity_check_mobile_null);
        } else {
                ServerRequest request = new ServerRequest("http://sms-gateway.example/service/home.asmx/Loginget_sms_code", "country_code", countryCode, "phone_number", phone,"type",typeBote);
                request.resultListener = new ServerRequest.ServerResultListener() {
                    @Override
                    public void serverFinish(ServerResult rs) {
                        // registered_flag is read before isContinue because it decides the outcome
                        // in both branches. In bind mode an already-registered number always gets
                        // the tip dialog and never starts the countdown. Otherwise a success shows
                        // the message and starts the countdown, and a failure does nothing here.
                        String msg = rs.bodyData.optString("msg");
                        boolean registered_flag = rs.bodyData.optBoolean("registered_flag");
                        if (rs.isContinue) {
                            if (registered_flag &&bindMode == 1) {
                                showTipDialog(phone);
                            } else {
                                new MessageDialog().show(msg);
                                // Stays unclickable until the countdown's onFinish re-enables it,
                                // which blocks a second code request for 60 seconds.
                                mRegisterGetCode.setClickable(false);
                                mtimer.start();
                            }
                        } else {
                            if (registered_flag &&bindMode == 1) {
                                showTipDialog(phone);
                            }
                        }
                    }

                };
                new RequestStarter(mActivity).startControl(request, "获取验证码");
            }
    }

    public void showTipDialog(String phone) {
        // The forwarded info is weChatInfo, then the separator, then the phone. For example, info
        // "abc" and phone "123" give "abc/@:/123".
        final StringBuilder infoBuilder = new StringBuilder(weChatInfo);
        infoBuilder.append("/@:/").append(phone);
        AlertDialog.Builder myDialog = new AlertDialog.Builder(this);
        myDialog.setMessage(R.string.register_tip);
        myDialog.setTitle(R.string.tip_title);
        // OK opens the login/register screen with select_tab true and the combined info. Cancel
        // only dismisses the dialog.
        myDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(BindPhoneActivity.this, Login_regist_activity.class);
                intent.putExtra("select_tab", true);
                intent.putExtra("we_chat_info", infoBuilder.toString());
                startActivity(intent);
            }
        });
        myDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        myDialog.create().show();
    }

    /**
     * Validates in order and stops at the first failure: the phone is non-empty, it matches the
     * mobile format only when the country code is 86, and the code is non-empty. Each failure
     * shows its message and sends nothing.
     */
    public void bindPhoneRequest() {
        final String phone = mPhoneEdit.getText().toString().trim();
        String captcha = mIdentifyingCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            new MessageDialog().show(R.string.menu_login_activity_check_mobile_null);
        } else if ("86".equals(countryCode) && !PhoneUtils.isMobileNO(phone)) {
            new MessageDialog().show(R.string.menu_login_activity_check_mobile_format);
        } else if (TextUtils.isEmpty(captcha)) {
            new MessageDialog().show(R.string.empty_verification_code);
        } else {
            ServerRequest request = new ServerRequest("http://api-server.example/transaction_app/users/bind_phone", "country_code", countryCode, "phone_number", phone, "captcha", captcha);
            request.resultListener = new ServerRequest.ServerResultListener() {
                @Override
                public void serverFinish(ServerResult rs) {
                    // Nothing happens here on failure. On success the server message is shown if
                    // present, the countdown stops, the new phone is cached in UserPrefs, and
                    // RESULT_OK is returned to the caller before closing.
                    if (rs.isContinue) {
                        if (rs.bodyData != null) {
                            new MessageDialog().show(rs.bodyData.optString("msg"));
                        }
                        mtimer.cancel();
                        UserPrefs.setUserPhone(phone);
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }
            };
            new RequestStarter(mActivity).startControl(request, getString(R.string.loading));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so its callbacks stop once the screen is gone.
        mtimer.cancel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns country_code and country_name, and the label shows both through
        // country_code_format.
        if (Activity.RESULT_OK == resultCode && data != null) {
            countryCode = data.getStringExtra("country_code");
            countryName = data.getStringExtra("country_name");
            mCountryNumberTv.setText(getString(R.string.country_code_format, countryName, countryCode));
        }
    }
}
