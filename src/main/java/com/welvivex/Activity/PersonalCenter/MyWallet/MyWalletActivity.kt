/*
 * Shows the wallet balance and leads to recharge, transaction history, a help page and a
 * withdrawal dialog. The balance is requested through the presenter on every onResume. Each
 * successful reply is cached in money, so recharge and the dialog get whatever value the last
 * success stored. Withdrawal needs an Alipay account stored in shared preferences; without one the
 * user is sent to bind it. A withdraw request reaches the presenter only after the amount and
 * password checks in the dialog callback, and a successful withdrawal closes the activity.
 */
package com.welvivex.Activity.PersonalCenter.MyWallet

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.welvivex.Activity.PersonalCenter.Setting.BindAliPay.BindAliPayActivity
import com.welvivex.Activity.User.findword.UserFindPasswordActivity
import com.welvivex.Activity.WebView.WebViewActivity
import com.welvivex.R
import com.welvivex.base.BaseActivity
import com.welvivex.bean.BaseBean
import com.welvivex.bean.UserWalletBean
import com.welvivex.utils.SharedPreferencesUtil
import com.welvivex.view.dialog.WithdrawCashDialog
import kotlin.jvm.JvmStatic

class MyWalletActivity : BaseActivity<MyWalletPresenter>(),View.OnClickListener,MyWalletView{

    /**
     * Stays 0.0 until the first successful fetch. Fail and error callbacks never overwrite it, so
     * it keeps the last good value.
     */
    private var money:Double = 0.0                     //余额

    private val txt_price by lazy { findViewById<TextView>(R.id.txt_price) }
    private val txt_changelist by lazy { findViewById<TextView>(R.id.txt_changelist) }
    private val btn_change by lazy { findViewById<TextView>(R.id.btn_change) }
    private val btn_cash by lazy { findViewById<TextView>(R.id.btn_cash) }
    private val toolbar by lazy { findViewById<Toolbar>(R.id.common_toolbar) }
    private val txt_toolbar_title by lazy { findViewById<TextView>(R.id.txt_toolbar_title) }
    private val question_sign by lazy { findViewById<TextView>(R.id.question_sign) }

    override fun getLayoutId(): Int {
        return R.layout.activity_mywallet
    }

    override fun initView() {
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.ab_back)
        toolbar.setNavigationOnClickListener { finish() }
        txt_toolbar_title.text = "我的钱包"
        // Assigning flags replaces every paint flag with underline alone, which drops
        // anti-aliasing. The next line turns it back on.
        question_sign.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        question_sign.paint.isAntiAlias = true

        btn_change.setOnClickListener(this)
        btn_cash.setOnClickListener(this)
        txt_changelist.setOnClickListener(this)
        question_sign.setOnClickListener(this)
    }

    /**
     * Only hides the loading indicator, so the balance text keeps its previous value.
     */
    override fun getUserWalletFail(status: Int, message: String) {
        hideloading()
    }

    override fun getUserWalletSuccess(bean: UserWalletBean) {
        hideloading()
        money = bean.data.totalAmount
        // Uses Double's default text form, so a totalAmount of 5 shows as "¥5.0" and 12.5 shows as
        // "¥12.5".
        txt_price.text = "¥$money"
    }

    override fun getUserWalletError() {
        hideloading()
    }

    /**
     * Shows the server's message. The error callback below shows nothing at all.
     */
    override fun withdrawCashFail(status: Int, message: String) {
        Toast.makeText(this,message, Toast.LENGTH_SHORT).show()
    }

    override fun withdrawCashSuccess(bean: BaseBean) {
        Toast.makeText(this,"提现申请已提交，我们将在1-3个工作日审核完成",Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun withdrawCashError() {
    }

    override fun onClick(view: View){
        when(view.id){
            R.id.btn_change -> {
                RechargeActivity.startAction(this,money)    //充值
            }
            R.id.question_sign -> {
                WebViewActivity.startAction(this,6,"","")
            }
            R.id.btn_cash -> {
                val user_alipay = SharedPreferencesUtil.getInstance().getString("ALIPAY")
                // TextUtils.isEmpty is true for both null and "", so a missing key also leads to
                // the binding screen.
                if(TextUtils.isEmpty(user_alipay)){
                    BindAliPayActivity.startAction(this)
                }else{
                    // Read at click time and captured by the dialog listener for the withdraw
                    // request.
                    val user_phone = SharedPreferencesUtil.getInstance().getString("PHONE")
                    WithdrawCashDialog(this,user_alipay,money).setOnClickListener(object :WithdrawCashDialog.OnClickListener{
                        override fun OnClickWithdrawCash(pwd: String, amount: Double) {
                            // Only amounts below 5 are rejected, so 5.0 is accepted and 4.99 is
                            // not. The password check runs only after the amount passes.
                            if(amount < 5){
                                Toast.makeText(this@MyWalletActivity,"提现金额需要大于5元",Toast.LENGTH_SHORT).show()
                            }else{
                                if(TextUtils.isEmpty(pwd)){
                                    Toast.makeText(this@MyWalletActivity,"请填写用户登录密码",Toast.LENGTH_SHORT).show()
                                }else{
                                    presenter.withdrawCash(user_phone,pwd,amount) //提现
                                }
                            }

                        }

                        override fun OnClickForgetPWD() {
                            UserFindPasswordActivity.startAction(this@MyWalletActivity)
                        }

                    }).show()
                }
            }
            R.id.txt_changelist -> {
                TransactionActivity.startAction(this)    //交易记录
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Fetching on every resume refreshes the balance after returning from recharge, binding or
        // any other screen started here.
        presenter.getUserWallet()
    }

    companion object{
        /**
         * Lets Java callers use MyWalletActivity.startAction without going through Companion.
         */
        @JvmStatic
        fun startAction(context: Context){
            context.startActivity(Intent(context,MyWalletActivity::class.java))
        }
    }
}
