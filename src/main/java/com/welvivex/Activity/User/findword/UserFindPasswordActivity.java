/*
 * Password-reset screen: the user enters a phone number, a picture code, an SMS code and a new
 * password twice. The activity forwards these to UserFindPasswordPresenter and shows the outcomes
 * it reports back through UserFindPasswordView. Tapping the picture fetches a new picture code.
 * The code button checks the phone and picture code, asks for an SMS code and runs a 60-step
 * countdown on a Handler. The submit button checks every field before asking for the update.
 * checkUserInputValues stores the inputs in fields that onClick then passes to the presenter, so
 * it has to run first.
 */
package com.welvivex.Activity.User.findword;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.welvivex.R;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.VerificationCodeBean;
import com.welvivex.utils.BitMapFormatTool;
import com.welvivex.utils.Utils;
import com.xiaokun.dialogtiplib.dialog_tip.TipLoadDialog;

import java.io.IOException;
import java.io.InputStream;

public class UserFindPasswordActivity extends BaseActivity<UserFindPasswordPresenter> implements UserFindPasswordView, View.OnClickListener {
    /**
     * Only read in checkUserInputValues, where the value "86" turns on the 11-character phone
     * length rule.
     */
    private String mCountryCode = "86";
    EditText et_identifyingCode;
    EditText et_password;
    TextView tv_identifyingCode;
    EditText et_mobile;
    EditText etIdentifyingimg;
    EditText etPasswordTwo;
    ImageView registerGetcodeImg;
    Toolbar toolbar;
    TextView txt_toolbar_title;

    /**
     * Filled by checkUserInputValues and read by onClick right after a passing check; str_password
     * and str_identifyingCode are only refreshed when the full check runs.
     */
    private String str_mobile;
    private String str_password;
    private String str_identifyingCode;

    /**
     * Starts the screen from any Context; no extras are put on the intent.
     */
    public static void startAction(Context context){
        Intent intent = new Intent(context, UserFindPasswordActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void initView() {
        findViewById(R.id.btn_register).setOnClickListener(this);
        findViewById(R.id.tv_identifyingCode).setOnClickListener(this);
        // The same image view both shows the picture code and, when tapped, asks for a new one.
        findViewById(R.id.register_getcode_img).setOnClickListener(this);
        registerGetcodeImg = (ImageView) findViewById(R.id.register_getcode_img);
        etPasswordTwo = (EditText) findViewById(R.id.et_password_two);
        etIdentifyingimg = (EditText) findViewById(R.id.et_identifyingimg);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_identifyingCode = (EditText) findViewById(R.id.et_identifyingCode);
        et_password = (EditText) findViewById(R.id.et_password);
        tv_identifyingCode = (TextView) findViewById(R.id.tv_identifyingCode);

        toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        txt_toolbar_title = (TextView) findViewById(R.id.txt_toolbar_title);

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ab_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txt_toolbar_title.setText("密码重置");

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_findpass;
    }

    @Override
    protected void onDestroy() {
        // Drops the pending countdown messages so the handler stops updating tv_identifyingCode
        // once the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void getVerificateCodeSuccess(VerificationCodeBean bean) {

    }

    @Override
    public void getVerificationImageSuccess(InputStream steam) {
        try {
            // A null or empty stream leaves the previous picture in place; a read failure is only
            // printed.
            if (null != steam && steam.available() > 0) {
                registerGetcodeImg.setImageBitmap(BitMapFormatTool.getInstance().InputStream2Bitmap(steam));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void getVerificationImageError() {

    }

    @Override
    public void getVerificationImageFail(int error, String message) {
        hideloadingFailed();
    }

    @Override
    public void getVerificateCodeFail(int status, String message) {
        hideloadingFailed();
        // Stops the countdown chain started in onClick, since the code request failed, and makes
        // the button usable again at once.
        handler.removeMessages(0X16);
        tv_identifyingCode.setClickable(true);
        tv_identifyingCode.setText("获取验证码");
    }

    @Override
    public void getVerificateCodeError() {
        hideloadingFailed();
    }

    @Override
    public void updatePWDFail(int status, String message) {
        hideloadingCustom("密码重置失败,请重试", 3);
    }

    @Override
    public void updatePWDSuccess(BaseBean bean) {
        // The activity closes only after the success tip is dismissed, so the message is seen
        // first.
        hideloadingCustomWithDismiss("密码重置成功", 2, new TipLoadDialog.DismissListener() {
            @Override
            public void onDimissListener() {
                finish();
            }
        });
    }

    @Override
    public void updatePWDError() {
        hideloadingCustom("密码重置失败,请重试", 3);
    }

    @Override
    public void onClick(View view) {
        String msg = "";

        switch (view.getId()) {
            case R.id.register_getcode_img:
                //获取图片验证码
                presenter.getVerificationImage();
                break;
            case R.id.tv_identifyingCode:
                msg = checkUserInputValues(true);
                // checkUserInputValues returns "0" when every check passes, otherwise the text to
                // show.
                if (!"0".equals(msg)) {
                    hideloadingCustom(msg, 3);
                    return;
                } else {
                    // The picture code is trimmed and upper-cased before sending, so " ab3d " goes
                    // out as "AB3D".
                    presenter.getValidateCode(str_mobile, etIdentifyingimg.getText().toString().trim().toUpperCase());
                    //开始倒计时
                    Message message = new Message();
                    message.arg1 = 60;
                    message.what = 0X16;
                    handler.sendMessageDelayed(message, 1000);
                    tv_identifyingCode.setClickable(false);
                    Utils.hideSoftInputFromWindow(view);
                }
                break;
            case R.id.btn_register:
                // false runs every check, which also fills str_identifyingCode and str_password
                // used below.
                msg = checkUserInputValues(false);
                if (!"0".equals(msg)) {
                    hideloadingCustom(msg, 3);
                    return;
                } else {
                    presenter.updatePassword(str_mobile, str_password, str_identifyingCode);
                    Utils.hideSoftInputFromWindow(view);
                }
                break;
        }

    }

    /**
     * Runs the checks in order and returns the first failure's text, or "0" if all pass; with
     * isGetRegCode true it stops after the phone and picture code checks, which is all an SMS code
     * request needs.
     */
    private String checkUserInputValues(boolean isGetRegCode) {
        String msg = "0";

        //********************************  输入手机号码检测 ***************************************//
        str_mobile = this.et_mobile.getText().toString();
        if (str_mobile == null || "".equals(str_mobile)) {
            msg = this.getString(R.string.menu_login_activity_check_mobile_null);
            return msg;
        }

        if ("86".equals(mCountryCode)) {
            //检检查手机合法性 11位数字
            if (str_mobile.length() != 11) {
                msg = this.getString(R.string.menu_login_activity_check_mobile_length);
                return msg;
            }
        }

        //****************************  输入图形验证码检测 ************************************//
        if (TextUtils.isEmpty(etIdentifyingimg.getText().toString().trim())) {
            msg = "请获取图片验证码";
            return msg;
        }

        if (isGetRegCode) {
            return msg;
        }


        //********************************   输入验证码检测   ****************************************//
        str_identifyingCode = et_identifyingCode.getText().toString();
        if (TextUtils.isEmpty(str_identifyingCode)) {
            msg = this.getString(R.string.input_identifying_code);
            return msg;
        }

        //**********************************   输入密码检测   ******************************************//

        str_password = et_password.getText().toString();

        if (TextUtils.isEmpty(str_password)) {
            msg = this.getString(R.string.menu_login_activity_check_password);
            return msg;
        }

        // The password needs at least 6 characters, all letters or digits: "abc12" fails the
        // length rule, "abc12!" fails the pattern, "abc123" passes.
        if (str_password.length() < 6) {
            msg = this.getString(R.string.menu_register_activity_check_password_length_min);
            return msg;
        }

        if (!str_password.matches("[A-Za-z0-9]+")) {
            msg = this.getString(R.string.menu_register_activity_check_password_regex);
            return msg;
        }

        if (TextUtils.isEmpty(etPasswordTwo.getText().toString())) {
            msg = "请再次输入密码";
            return msg;
        }

        // The second entry must match the first exactly.
        if (!etPasswordTwo.getText().toString().equals(str_password)) {
            msg = "两次输入密码不一致";
            return msg;
        }

        return msg;
    }

    /**
     * Created with the thread that builds the activity, so the countdown updates run where the
     * views can be changed.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what == 0X16) {
                // Each message shows its arg1 and, until arg1 reaches 0, posts the next one a
                // second later with arg1 minus one; at 0 the button text and clickability are
                // restored.
                tv_identifyingCode.setText(msg.arg1 + "秒后重新获取");
                if (msg.arg1 == 0) {
                    tv_identifyingCode.setClickable(true);
                    tv_identifyingCode.setText("获取验证码");
                } else {
                    Message message = new Message();
                    message.arg1 = msg.arg1 - 1;
                    message.what = 0X16;
                    handler.sendMessageDelayed(message, 1000);
                }

            }
        }
    };
}
