/*
 * Entry login screen: the user types a mobile number, ticks the agreement box and continues to
 * login with a verification code. initView builds the agreement text with two clickable ranges
 * that open the user agreement and the privacy policy. onClick sends the login button through the
 * agreement check and then checkUserInputValues, passing the trimmed number on. The other login
 * screen is opened for a result, and a result code of 1 is passed back to this screen's caller
 * before it finishes.
 */
package com.welvivex.Activity.User

import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.welvivex.Activity.Home.HomeActivity
import com.welvivex.Activity.User.UserLogin.UserLoginActivity
import com.welvivex.Activity.User.UserLogin.UserLoginWithVerificationActivity
import com.welvivex.R
import com.welvivex.base.BaseActivity
import com.welvivex.base.BasePresenter
import com.welvivex.base.BaseView
import com.welvivex.utils.ToastUtils

class LoginHomeActivity : BaseActivity<BasePresenter<BaseView>>(), View.OnClickListener {

    /**
     * Each lazy view calls findViewById on first access, so none may be read before the layout is
     * inflated.
     */
    private val login: TextView by lazy { findViewById(R.id.login) }
    private val text_sign4: TextView by lazy { findViewById(R.id.text_sign4) }
    private val switchTo: TextView by lazy { findViewById(R.id.switchTo) }
    private val et_mobile: EditText by lazy { findViewById(R.id.et_mobile) }
    private val cbAgree: CheckBox by lazy { findViewById(R.id.cb_agree) }
    private val ivClose: ImageView by lazy { findViewById<ImageView>(R.id.ivClose) }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, LoginHomeActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login_home
    }

    override fun initView() {
        val style =
            SpannableString("已阅读并同意《用户协议》《用户个人信息保护政策》")
        // The first six characters are the lead-in; indices 6 to 12 hold the six characters of the
        // first bracketed title, which gets the main color.
        style.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.color_main)),
            6,
            12,
            33
        )

        // The same range opens the user agreement page.
        style.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    UserAgreeActivity.openActivity(this@LoginHomeActivity)
                }
            },
            6,
            12,
            33
        )

        // Everything from index 12 to the end, the second bracketed title, gets the main color and
        // opens the privacy page below.
        style.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.color_main)),
            12,
            style.length,
            33
        )

        style.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    PrivacyActivity.openActivity(this@LoginHomeActivity)
                }
            },
            12,
            style.length,
            33
        )


        text_sign4.text = style
        // Without LinkMovementMethod the ClickableSpan ranges show their color but do not react to
        // taps.
        text_sign4.movementMethod = LinkMovementMethod.getInstance() //响应点击事件

        switchTo.setOnClickListener(this)
        et_mobile.setOnClickListener(this)
        login.setOnClickListener(this)
        ivClose.setOnClickListener(this)

    }

    override fun onClick(v: View) {
        val id: Int = v.id
        if (id == R.id.ivClose) {
            // HomeActivity is started on top; this screen is not finished.
            startActivity(Intent(this, HomeActivity::class.java))
        } else if (id == R.id.login) {
            val errorString: String = checkUserInputValues()
            // The agreement box is checked before the number, so an unticked box always shows the
            // agreement toast, even for an empty number.
            if (!cbAgree.isChecked) {
                ToastUtils.showToast("请先阅读并勾选同意协议")
                return
            } else if (!TextUtils.equals("0", errorString)) {
                hideloadingCustom(errorString, 3)
            } else {
                UserLoginWithVerificationActivity.startAction(
                    this,
                    et_mobile.getText().toString().trim { it <= ' ' })
            }
        } else if (id == R.id.switchTo) {
            UserLoginActivity.startActionForResult(this)
        }

    }

    /**
     * Only the trimmed length is checked: empty text gives the null-mobile message, 1 to 10
     * characters give the wrong-number message, and any 11 or more characters pass.
     */
    private fun checkUserInputValues(): String {
        if (TextUtils.isEmpty(et_mobile.getText().toString().trim { it <= ' ' })) {
            return getString(R.string.menu_login_activity_check_mobile_null)
        } else if (et_mobile.getText().toString().trim { it <= ' ' }.length < 11) {
            return "手机号输入有误！请重新输入"
        }
        return "0"
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result with code 1 is handled, whatever the request code, by handing the same code
        // to this screen's caller and closing.
        if (resultCode == 1) {
            setResult(1)
            finish()
        }
    }
}
