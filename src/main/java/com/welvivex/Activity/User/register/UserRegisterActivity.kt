/*
 * Drives a two-stage sign-up screen: the user loads an image captcha, requests an SMS code for an
 * 11-character mobile number, then moves to a second screen carrying the number and the code.
 * Clicks route through onClick, which checks the fields and calls the presenter, whose results
 * come back through the UserRegisterView callbacks. A Handler countdown keyed by what 22 disables
 * the code button for about a minute, and the failure callbacks and onDestroy cancel it.
 * str_mobile is captured only when a code is requested, so registering succeeds only after a
 * request for that same number.
 */
package com.welvivex.Activity.User.register

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.welvivex.Activity.WebView.WebViewActivity
import com.welvivex.R
import com.welvivex.base.BaseActivity
import com.welvivex.bean.VerificationCodeBean
import com.welvivex.utils.BitMapFormatTool
import java.io.IOException
import java.io.InputStream

class UserRegisterActivity : BaseActivity<UserRegisterPresenter>() , UserRegisterView,View.OnClickListener{

    private val etMobile by lazy { findViewById<EditText>(R.id.et_mobile) }
    private val etIdentifyingimg by lazy { findViewById<EditText>(R.id.et_identifyingimg) }
    private val registerGetcodeImg by lazy { findViewById<ImageView>(R.id.register_getcode_img) }
    private val etIdentifyingCode by lazy { findViewById<EditText>(R.id.et_identifyingCode) }
    private val registerGetcode by lazy { findViewById<TextView>(R.id.register_getcode) }
    private val btnRegister by lazy { findViewById<Button>(R.id.btn_register) }

    /**
     * Assigned at the start of each code-request click, even when the later checks reject it; the
     * register click compares the current field with it and passes it on to the next screen.
     */
    private var str_mobile : String? = null
    private var str_identifyingCode : String? = null

    private val scrollView by lazy { findViewById<NestedScrollView>(R.id.scroll_view) }

    private val tv_agreement by lazy { findViewById<TextView>(R.id.tv_agreement) }

    override fun initView() {
        btnRegister.setOnClickListener(this)
        tv_agreement.setOnClickListener(this)
        registerGetcodeImg.setOnClickListener(this)
        registerGetcode.setOnClickListener(this)
        scrollView.fullScroll(NestedScrollView.FOCUS_DOWN)//滚动到底部
    }

    override fun getVerificationImageSuccess(steam: InputStream) {
        try {
            // A stream that reports no available bytes leaves the previous image in place, and
            // read errors are only logged.
            if (steam.available() > 0)
                registerGetcodeImg.setImageBitmap(BitMapFormatTool.getInstance().InputStream2Bitmap(steam))
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    override fun getVerificationImageError() {

    }
    override fun getVerificationImageFail(error: Int, message: String) {
        hideloadingFailed()
    }

    override fun getVerificateCodeSuccess(bean : VerificationCodeBean) {
    }

    /**
     * Removes the pending countdown message and restores the button so the user can request a code
     * again at once.
     */
    override fun getVerificateCodeFail(error: Int, message: String) {
        hideloadingCustom(message,3)
        handler.removeMessages(22)
        registerGetcode.setClickable(true)
        registerGetcode.setText("获取验证码")
    }

    override fun getVerificateCodeError() {
        hideloadingCustom("获取失败",3)
        handler.removeMessages(22)
        registerGetcode.setClickable(true)
        registerGetcode.setText("获取验证码")
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_register -> {
                //先验证手机号码是否为空，再验证手机号码是否正确
                val showTipsMsg = checkUserInputValues()
                // checkUserInputValues returns "0" for valid input and otherwise the message to
                // show.
                if ("0" != showTipsMsg) {
                    hideloadingCustom(showTipsMsg ,3)
                    return
                }
                str_identifyingCode = etIdentifyingCode.text.toString().trim()
                val strImgMobile = etIdentifyingimg.text.toString().trim()
                if (TextUtils.isEmpty(strImgMobile)) {
                    hideloadingCustom("请获取图片验证码",3)
                    return
                }
                if (TextUtils.isEmpty(str_identifyingCode)) {
                    hideloadingCustom("请获取验证码",3)
                    return
                }
                // checkUserInputValues confirmed the field still matches the number used to request
                // the code.
                UserRegisterStep2Activity.startAction(this, str_mobile,str_identifyingCode)
            }
            R.id.register_getcode -> {
                str_mobile = etMobile.text.toString().trim()
                if (TextUtils.isEmpty(str_mobile)) {
                    hideloadingCustom("请填写手机号",3)
                    return
                }
                // For example, "1380013800" has 10 characters and is rejected here; no other
                // format check is made on the number.
                if (str_mobile?.length != 11 ) {
                    hideloadingCustom(getString(R.string.menu_login_activity_check_mobile_length1),3)
                    return
                }

                val strImgMobile = etIdentifyingimg.text.toString().trim()
                if (TextUtils.isEmpty(strImgMobile)) {
                    hideloadingCustom("请获取图片验证码",3)
                    return
                }

                // The button is disabled before the request is sent; the first tick arrives one
                // second later showing 60, then counts down once per second.
                registerGetcode.setClickable(false)
                val message = Message()
                message.arg1 = 60
                message.what = 22
                handler.sendMessageDelayed(message, 1000)

                // Sends the number together with the typed captcha text; the result arrives in
                // getVerificateCodeSuccess or in one of the two failure callbacks.
                presenter.getValidateCode(str_mobile,etIdentifyingimg.text.toString().trim())
            }
            R.id.register_getcode_img->{
                presenter.getVerificationImage()
            }
            R.id.tv_agreement->{
                WebViewActivity.startAction(this,4,"","")
            }
        }

    }

    /**
     * Each message carries the remaining seconds in arg1 and schedules the next one with arg1
     * minus one, so one chain runs from 60 down to 0, about 61 seconds in all.
     */
    var handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == 22) {
                if (registerGetcode != null) {
                    registerGetcode.text = msg.arg1.toString() + "秒后重新获取"
                }
                // At 0, the label just set is replaced and the button is re-enabled, which ends
                // the chain.
                if (msg.arg1 == 0) {
                    registerGetcode.setClickable(true)
                    registerGetcode.text = "获取验证码"
                } else {
                    val message = Message()
                    message.arg1 = msg.arg1 - 1
                    message.what = 22
                    sendMessageDelayed(message, 1000)
                }
            }
        }
    }

    private fun checkUserInputValues(): String {
        val inputMobile = etMobile.text.toString().trim()
        if (TextUtils.isEmpty(inputMobile)) {
            return getString(R.string.menu_login_activity_check_mobile_null)
        }
        // The number must be exactly 11 characters and match the one the code was requested for.
        return if (inputMobile.length != 11 || inputMobile != str_mobile) {
            ("手机号输入有误！请重新输入")
        } else "0"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_register
    }

    override fun onDestroy() {
        // Drops any pending countdown message so the handler no longer updates views after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    companion object{
        /**
         * Starts the screen with no extras, so both the captcha and the code must be fetched on
         * this screen.
         */
        fun startAction(context: Context) {
            val intent = Intent(context, UserRegisterActivity::class.java)
            context.startActivity(intent)
        }
    }
}
