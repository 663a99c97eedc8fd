/*
 * Runs the checkout screen for one material purchase. initView reads datumId from the intent and
 * asks the presenter for the material. getMaterialInfoSuccess fills the screen, stores the price
 * and then requests the wallet. getUserWalletSuccess stores the balance and picks the wallet when
 * it covers the price, otherwise Alipay; the pay-method popup lets the user override that choice.
 * The buy button sends payType and datumId. A pay success ends in a popup whose dismissal returns
 * BUY_OK. An Alipay success first queries the order by trade number, and an order status of 1 or 0
 * finishes with BUY_OK.
 */
package com.welvivex.Activity.Material.MaterialOrder

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

import com.welvivex.R
import com.welvivex.base.BaseActivity
import com.welvivex.bean.AliPayBean
import com.welvivex.bean.GetOrderInfoBean
import com.welvivex.bean.IsBuyDatumBean
import com.welvivex.bean.MaterialInfoBean
import com.welvivex.bean.PayOrderBean
import com.welvivex.bean.UserWalletBean
import com.welvivex.common.NoDoubleListener
import com.welvivex.http.Imagehelper

import java.text.DecimalFormat

/**
 * Receives the MaterialOrderView callbacks from the presenter; onClick reacts only to the
 * pay-method row.
 */
class MaterialOrderOrderActivity : BaseActivity<MaterialOrderPresenter>(), MaterialOrderView, View.OnClickListener {

    private val txt_toolbar_title by lazy {  findViewById<TextView>(R.id.txt_toolbar_title) }
    private val common_toolbar by lazy {  findViewById<Toolbar>(R.id.common_toolbar) }
    private val material_cover by lazy {  findViewById<ImageView>(R.id.material_cover) }
    private val material_title by lazy {  findViewById<TextView>(R.id.material_title) }
    private val material_categroy  by lazy {  findViewById<TextView>(R.id.material_categroy) }
    private val material_price  by lazy {  findViewById<TextView>(R.id.material_price) }
    private val material_count by lazy {  findViewById<TextView>(R.id.material_count) }
    private val material_isFreeShipping by lazy {  findViewById<TextView>(R.id.material_isFreeShipping) }
    private val aliOrWallet by lazy {  findViewById<TextView>(R.id.aliOrWallet) }
    private val pay_constra by lazy {  findViewById<ConstraintLayout>(R.id.pay_constra) }
    private val txt_buy_now by lazy {  findViewById<TextView>(R.id.txt_buy_now) }
    private val constr_all by lazy {  findViewById<ConstraintLayout>(R.id.constr_all) }
    private val constra_all2 by lazy {  findViewById<ConstraintLayout>(R.id.constra_all2) }
    /**
     * Starts at ALI_CODE, so a purchase made before the wallet loads sends the Alipay code;
     * getUserWalletSuccess and the popup change it.
     */
    private var payType=ALI_CODE
    /**
     * Stays 0 when the extra is absent; it is passed unchanged to both getMaterialInfo and
     * toDatumPay.
     */
    private var datumId: Int = 0
    override fun initView() {
        setSupportActionBar(common_toolbar)
        pay_constra.setOnClickListener (this)
        common_toolbar.setNavigationIcon(R.drawable.ab_back)
        common_toolbar.setNavigationOnClickListener(View.OnClickListener {
            finish()
        })
        txt_toolbar_title.text = "确认订单"
        datumId = intent.getIntExtra("datumId", 0)
        showloading()
        // The wallet is asked for once the material is in: getUserWalletSuccess compares the
        // balance with its price.
        presenter.getMaterialInfo(datumId)
        // The button is live before the material and wallet arrive, so a tap at that point sends
        // ALI_CODE with the price still 0.0.
        txt_buy_now.setOnClickListener(object :NoDoubleListener(){
            override fun onNoDoubleClick(v: View) {
                showloadingCustom("正在购买,请稍候",5)
                presenter.toDatumPay(payType,datumId)
            }

        })


    }

    override fun getLayoutId(): Int = R.layout.activity_material_order

    override fun onClick(view: View) {
        if (view.id == R.id.pay_constra) {
            showCommentDialog()
            return
        }
    }

    /**
     * Holds 0.0 until getMaterialInfoSuccess sets it, and is compared against totalAmount.
     */
    private var price: Double = 0.0
    private var popupWindow: PopupWindow? = null
    /**
     * Reuses the view_comment_list layout, relabelling its three text views as Alipay, wallet and
     * cancel; each call builds a new PopupWindow and overwrites popupWindow.
     */
    fun showCommentDialog() {
        val contentView: View =
            layoutInflater.inflate(
                R.layout.view_comment_list, null, false
            )
        val its = contentView.findViewById<TextView>(R.id.txt_jubao)
        val money = contentView.findViewById<TextView>(R.id.txt_reply)
        val cancel = contentView.findViewById<TextView>(R.id.txt_delete)
        its.text = "支付宝"
        money.text = "钱包"
        cancel.text = "取消"
        cancel.visibility = View.VISIBLE
        its.setTextColor(resources.getColor(R.color.color_999999))
        money.setTextColor(resources.getColor(R.color.color_999999))
        cancel.setTextColor(resources.getColor(R.color.color_999999))
        cancel.setOnClickListener { popupWindow?.dismiss() }
        its.setOnClickListener {
            popupWindow?.dismiss()
            payType=ALI_CODE
            aliOrWallet.text= "支付宝"

        }
        money.setOnClickListener {
            popupWindow?.dismiss()
            // The wallet is accepted only when totalAmount >= price, e.g. a balance of 20.00
            // against a price of 25.50 keeps the previous payType and shows the
            // insufficient-balance message; before either loads, 0.0 >= 0.0 passes.
            if(totalAmount>=price) {
                payType= WALLAT_CODE
                aliOrWallet.text= "余额"
            }
            else
                showloadingCustom("钱包余额不足",3)

        }
        // -1 and -2 are the MATCH_PARENT width and WRAP_CONTENT height values.
        popupWindow = PopupWindow(contentView, -1, -2)
        popupWindow!!.setBackgroundDrawable(BitmapDrawable())
        popupWindow!!.isFocusable = true
        popupWindow!!.isOutsideTouchable = false
        // Below SDK 19 the popup is never shown and the window is not dimmed.
        if (Build.VERSION.SDK_INT >= 19) {
            popupWindow!!.showAtLocation(
                window.decorView.rootView,
                Gravity.BOTTOM,
                0,
                0
            )
            // Dims the activity to 0.7 alpha while the popup is open; the dismiss listener below
            // restores 1.0.
            val lp: WindowManager.LayoutParams = window.attributes
            lp.alpha = 0.7f //背景透明度
            window.attributes = lp
        }
        popupWindow!!.setOnDismissListener {
            val lp: WindowManager.LayoutParams =
                window.attributes
            lp.alpha = 1.0f
            window.attributes = lp
        }
    }

    override fun checkIsBuyDatumSuccess(bean: IsBuyDatumBean) {

    }

    override fun checkIsBuyDatumFail(status: Int, message: String) {

    }

    override fun checkIsBuyDatumError() {
    }

    /**
     * The details block constra_all2 is made visible only here, after a successful load.
     */
    override fun getMaterialInfoSuccess(bean: MaterialInfoBean) {
        hideloading()
        constra_all2.visibility=View.VISIBLE
        Imagehelper.getInstance().settingWithPath(
            this,
            bean.data.coverImg
        )
            .toImageView(material_cover)
        material_title.text=bean.data.title
        price=bean.data.price
        // The "0.00" pattern always gives two decimals, e.g. 12.5 becomes "¥12.50".
        var df: DecimalFormat = DecimalFormat("0.00")
        val p=df.format(bean.data.price)
        material_price.text= "¥"+p
        // Types 0, 1 and 2 map to paper, electronic and paper plus electronic; any other value
        // leaves the layout's default text.
        if(bean.data.type==0){
            material_categroy.text="纸质"
        }
        if(bean.data.type==1){
            material_categroy.text="电子版"
        }
        if(bean.data.type==2){
            material_categroy.text="纸质+电子版"
        }
        // Only 0 means postage is excluded; every other value shows it as included.
        if (bean.data.isFreeShipping==0){
            material_isFreeShipping.text="邮费不包括在内"
        }else{
            material_isFreeShipping.text="邮费包括在内"
        }
        // The wallet is requested only after price is set, so the comparison in
        // getUserWalletSuccess uses the real price.
        presenter.getUserWallet()


    }

    /**
     * On failure the wallet is never requested, so payType stays ALI_CODE.
     */
    override fun getMaterialInfoFail(status: Int, message: String) {
        hideloadingFailed()
    }

    override fun getMaterialInfoError() {
        hideloading()
    }

    override fun toDatumPayError() {
       hideloadingCustom("支付发生错误,请重试" ,3)
    }
    private var totalAmount:Double=0.0
    /**
     * Null data leaves both totalAmount and payType unchanged; e.g. a balance of 30.0 against a
     * price of 29.9 selects the wallet.
     */
    override fun getUserWalletSuccess(userWalletBean: UserWalletBean) {
        if(userWalletBean.data!=null){
            totalAmount=userWalletBean.data.totalAmount
            if(userWalletBean.data.totalAmount>= price){
                aliOrWallet.text= "余额"
                payType=WALLAT_CODE
            }
            else{
                aliOrWallet.text= "支付宝"
                payType= ALI_CODE
            }
        }
    }

    /**
     * The activity is not finished here; that happens when the success popup is dismissed.
     */
    override fun toDatumPaySuccess(bean: PayOrderBean) {
        hideloading()
       showSuccessDia()
     }
    fun showSuccessDia() {
        val view = LayoutInflater.from(this).inflate(R.layout.view_buy_success, null)
        val img_close=view.findViewById<ImageView>(R.id.img_close)
        // Wraps its content and is focusable; both the close image and an outside touch dismiss
        // it, which runs the listener that sets BUY_OK and finishes.
        val popWindow = PopupWindow(view, -2, -2, true)
        img_close.setOnClickListener {
            popWindow.dismiss()
        }
        popWindow.setOnDismissListener {
            setResult(BUY_OK)
            finish()
        }
        popWindow.isOutsideTouchable = true
        popWindow.contentView = view

        /**
         * 设置Gravity，让它显示在屏幕的中央
         */
        popWindow.showAtLocation(window.decorView.rootView,
            Gravity.CENTER, 0, 0)

    }

    /**
     * Statuses 1 and 0 both set BUY_OK and finish, and 0 also shows the could-not-confirm message;
     * any other status leaves the screen open with no change.
     */
    override fun getOrderInfoSuccess(bean: GetOrderInfoBean) {
        if(bean.data.statusX==1){
            setResult(BUY_OK)
            finish()}
        else if(bean.data.statusX==0){
            hideloadingCustom("未能确认是否充值，请您稍后自行确认",3)
            setResult(BUY_OK)
            finish()
        }
    }

    override fun getOrderInfoFail(status: Int, message: String) {
       hideloadingCustom(message,3)
    }

    override fun getOrderInfoError() {
        Toast.makeText(this, "网络错误请稍后再试", Toast.LENGTH_SHORT).show()
    }

    /**
     * The memo is ignored and a fixed retry message is shown instead.
     */
    override fun alipayFail(memo: String) {
       hideloadingCustom("支付失败,请重试",3 )
    }

    /**
     * The trade number from the Alipay response is used to query the order status, which is
     * answered through getOrderInfoSuccess, Fail or Error.
     */
    override fun alipaySuccess(bean: AliPayBean) {
       val out_trade_no :String = bean.alipay_trade_app_pay_response .out_trade_no
       presenter.getOrderInfo(out_trade_no)

    }

    /**
     * After a wallet failure totalAmount stays 0.0 and payType keeps its earlier value.
     */
    override fun getUserWalletFail(status: Int, message: String) {
        hideloadingCustom("获取钱包余额发生错误" ,3)
    }

    override fun getUserWalletError() {
        hideloadingCustom("获取钱包余额发生错误" ,3)
    }

    override fun toDatumPayFail(status: Int, message: String) {
        hideloadingCustom(message ,3)
    }

    companion object {
        /**
         * Result code for the caller; WALLAT_CODE shares the value 3 but is a pay-type code, not a
         * result.
         */
        const val BUY_OK = 3
        private const val ALI_CODE = 1
        private const val WALLAT_CODE = 3

        /**
         * Opens this screen with request code 123; the caller's onActivityResult sees BUY_OK after
         * a completed purchase.
         */
        @JvmStatic
    fun start(context: Activity, datumId: Int) {
        val intent = Intent(context, MaterialOrderOrderActivity::class.java)
        intent.putExtra("datumId", datumId)
        context.startActivityForResult(intent, 123)
    }

    }
}
