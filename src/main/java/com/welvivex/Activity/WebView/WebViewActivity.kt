/*
 * Hosts a single WebView whose page and toolbar title are chosen by an integer type passed in the
 * launching Intent. Each known type maps to a fixed page and title, and any other value falls back
 * to the DESCRIBE and WEBURL extras. initView reads the extras, starts the load, and then applies
 * settings and attaches the WebViewClient, whose onPageFinished hides the loading indicator shown
 * at the start. Back navigation walks the WebView history first and leaves the screen only when
 * nothing is left to go back to. Two companion launchers fill the same three extras.
 */
package com.welvivex.Activity.WebView

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.welvivex.R
import com.welvivex.base.BaseActivity
import com.welvivex.base.BasePresenter
import com.welvivex.base.BaseView

import java.util.Random

class WebViewActivity : BaseActivity<BasePresenter<BaseView>>() {
    private val toolbar: Toolbar by lazy { findViewById<Toolbar>(R.id.common_toolbar) }
    private val txt_toolbar_title: TextView by lazy { findViewById<TextView>(R.id.txt_toolbar_title) }
    private val webview: WebView by lazy { findViewById<WebView>(R.id.webview) }
    private var type = 0
    private var describe: String? = null
    private var webUrl: String? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_web_view
    }
    
    /**
     * Shared by the back key and the toolbar navigation icon. Result 9991 is set however the
     * screen was launched, but only a caller that used startActionForResult receives it.
     */
    override fun onBackPressed() {
        if (webview.canGoBack()) {
            webview.goBack()
        } else {
            setResult(9991)
            finish()
        }
    }
    
    override fun initView() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationIcon(R.drawable.ab_back)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        showloading()
        // A missing TYPE extra reads as 0, which matches no constant and so takes the else branch.
        type = intent.getIntExtra(TYPE, 0)
        describe = intent.getStringExtra(DESCRIBE)
        webUrl = intent.getStringExtra(WEBURL)
        when (type) {
            TYPE_ARITCLE -> {//文章介绍
                txt_toolbar_title.text = "经验文章介绍"
                webview.loadUrl("http://api.sample-host.example/appNoteAbstract.aspx")
          
            }
            TYPE_CONSULT -> {//经验服务介绍
                txt_toolbar_title.text = "经验服务介绍"
                webview.loadUrl("http://api.sample-host.example/appConsultServiceAbstract.aspx")
            }
            TYPE_USER_AGREENMENT -> {//用户协议和隐私政策查看
                txt_toolbar_title.text = "示例应用隐私政策"
                webview.loadUrl("http://api.sample-host.example/userAgreement.aspx")
            }
            BIGVINFO -> {//大V信息
                txt_toolbar_title.text = "神秘经验达人勋章"
                webview.loadUrl("http://api.sample-host.example/appBigVDescribeInfo.aspx")
            }
            REFUNDS_INFO -> {//退款说明
                txt_toolbar_title.text = "退款说明"
                webview.loadUrl("http://api.sample-host.example/appRefundAbstract.aspx")
            }
            WALLET_QUESTION -> {
                txt_toolbar_title.text = "钱包余额或提现遇到问题"
                webview.loadUrl("http://api.sample-host.example/appWalletTroubleAbstract.aspx")
            }
            TALK_INFO -> {
                txt_toolbar_title.text = "经验Talk介绍"
                webview.loadUrl("http://api.sample-host.example/appTalkAbstract.aspx")
            }
            ZIXUN -> {
                txt_toolbar_title.text = "咨询1V1"
                webview.loadUrl("http://mobile.sample-host.example/consultBootpage.html")
            }
            ZILIAO -> {
                txt_toolbar_title.text = "资料"
                webview.loadUrl("http://mobile.sample-host.example/datumBootpage.html")
            }
            FUDAO -> {
                txt_toolbar_title.text = "辅导"
                webview.loadUrl("http://mobile.sample-host.example/coachBootpage.html")
            }
            KEFU -> {
                txt_toolbar_title.text = "客服"
                // Adds a random number from 0 to 99 as the para value, so repeated opens usually
                // request a different address, e.g. "?para=42".
                val url = "http://mobile.sample-host.example/help.html?para=" + Random().nextInt(100)
                webview.loadUrl(url)
            }
            KEFU2 -> {
                txt_toolbar_title.text = "客服"
                webview.loadUrl("http://mobile.sample-host.example/talkHelp.html")
            }
            PROBLEM -> {
                txt_toolbar_title.text = "咨询服务介绍"
                webview.loadUrl("http://api.sample-host.example/appProblemAbstract.aspx")
            }
            // Loads the same page as TYPE_USER_AGREENMENT, only under a different title.
            USER_AGREE -> {
                txt_toolbar_title.text = "用户协议"
                webview.loadUrl("http://api.sample-host.example/userAgreement.aspx")
            }
            PRIVACY_AGREE -> {
                txt_toolbar_title.text = "隐私协议"
                webview.loadUrl("http://api.sample-host.example/privacyAgreement.aspx")
            }
            COURSE -> {//经验课程
                txt_toolbar_title.text = "考研课程"
                webview.loadUrl("http://mobile.sample-host.example/course.html")
            }
            WECHAT_QUN -> {
                txt_toolbar_title.text = "手动加入社群"
                webview.loadUrl("http://mobile.sample-host.example/wechat_qun.html")
            }
            else -> {
                txt_toolbar_title.text = describe
                webview.loadUrl(webUrl)
            }
        }
        // These settings are applied after loadUrl has already been issued in the when block
        // above. JavaScript and DOM storage are turned on here for whichever page was chosen.
        val settings = webview.settings
        settings.javaScriptEnabled = true
        settings.allowContentAccess = true
        settings.setAppCacheEnabled(false)
        settings.builtInZoomControls = false
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.blockNetworkImage = false
        settings.blockNetworkLoads = false
        settings.domStorageEnabled = true
        // mixedContentMode exists only from API 21, hence the guard. ALWAYS_ALLOW lets an HTTPS
        // page load HTTP resources.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        // None of the error callbacks hide the loading indicator; only onPageFinished does.
        webview.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                hideloading()
            }
            
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
            }
            
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }
            
            // Any SSL error cancels that load instead of proceeding, and super is not called.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                if (handler != null) {
                    handler.cancel()
                }
            }
        })
    }
    
    /**
     * Type codes compared by the when in initView, plus the three Intent extra keys written by
     * both launchers and read back in initView.
     */
    companion object {
        const val TYPE_ARITCLE = 1 //文章介绍
        const val TYPE_CONSULT = 2 //经验服务介绍
        const val TYPE_WEBURL = 3 //根据外部链接跳转的
        const val TYPE_USER_AGREENMENT = 4 //用户协议
        const val BIGVINFO = 5 //大V信息
        const val REFUNDS_INFO = 7 //退款说明
        const val TALK_INFO = 8 //经验Talk
        const val ZIXUN = 9
        const val ZILIAO = 10
        const val FUDAO = 11
        const val KEFU = 12
        const val KEFU2 = 13
        const val PROBLEM = 14
        const val COURSE = 15
        const val WECHAT_QUN = 16
        const val USER_AGREE = 17
        const val PRIVACY_AGREE = 18
        const val WALLET_QUESTION = 6
        const val DESCRIBE = "DESCRIBE"
        const val TYPE = "TYPE"
        const val WEBURL = "WEBURL"
        @JvmStatic
        fun startAction(context: Context, type: Int, describe: String?, webUrl: String?) {
            val intent = Intent(context, WebViewActivity::class.java)
            // The new-task flag allows this launcher to be called with a context that is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(TYPE, type)
            intent.putExtra(DESCRIBE, describe)
            intent.putExtra(WEBURL, webUrl)
            context.startActivity(intent)
        }
        
        @JvmStatic
        fun startActionForResult(context: Activity, type: Int, describe: String?, webUrl: String?) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(TYPE, type)
            intent.putExtra(DESCRIBE, describe)
            intent.putExtra(WEBURL, webUrl)
            // Request code 9999 marks this launch in the caller's onActivityResult, where the 9991
            // set by onBackPressed arrives as the result code.
            context.startActivityForResult(intent, 9999)
        }
    }
}
