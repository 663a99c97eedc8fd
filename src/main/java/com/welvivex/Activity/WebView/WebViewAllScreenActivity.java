/*
 * Shows a full-screen WebView whose page and toolbar title are chosen from the launching intent.
 * startAction and startActionForResult put a type code, a title and a URL into the intent.
 * initView reads these back and loads a fixed page for each type code it checks, or otherwise uses
 * the passed title and URL. Back navigation steps through the WebView's history first and only
 * then finishes with result 9991. A loading indicator is shown before the load and hidden whenever
 * a page finishes.
 */
package com.welvivex.Activity.WebView;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.welvivex.R;
import com.welvivex.base.BaseActivity;

/**
 * 全屏显示的WebViewActivity
 */
public class WebViewAllScreenActivity extends BaseActivity {


    /**
     * Type codes sent in the TYPE extra. TYPE_WEBURL is not checked in initView, so it takes the
     * fallback branch, which uses the caller's DESCRIBE and WEBURL.
     */
    public static final int TYPE_ARITCLE = 1;//经验文章介绍
    public static final int TYPE_CONSULT = 2;//经验服务介绍
    public static final int TYPE_WEBURL = 3;
    public static final int TYPE_USER_AGREENMENT=4;
    public static final int BIGVINFO=5;
    public static final int WALLET_QUESTION=6;
    public static final int REFUNDS_INFO=7;
    public static final int TALK_INFO=8;
    public static final int ZIXUN=9;
    public static final int ZILIAO=10;
    public static final int FUDAO=11;
    public static final int KEFU=12;
    public static final int KEFU2=13;
    public static final int PROBLEM=14;
    public static final int  COURSE=15;
    private int type = 0;
    /**
     * Intent extra keys that the start methods write and initView reads back.
     */
    public static final String TYPE = "TYPE";
    public static final String DESCRIBE = "DESCRIBE";
    public static final String WEBURL = "WEBURL";

    private String webUrl;
    private String describe;
    WebView webview;
    Toolbar toolbar;
    TextView txt_toolbar_title;

    public static void startAction(Context context, int type,String describe, String webUrl) {
        Intent intent = new Intent(context, WebViewAllScreenActivity.class);
        // NEW_TASK lets this be started from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(TYPE, type);
        intent.putExtra(DESCRIBE, describe);
        intent.putExtra(WEBURL, webUrl);
        context.startActivity(intent);
    }

    public static void startActionForResult(Activity context, int type, String describe, String webUrl) {
        Intent intent = new Intent(context, WebViewAllScreenActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(DESCRIBE, describe);
        intent.putExtra(WEBURL, webUrl);
        // Request code 9999. The result code 9991 comes from onBackPressed, which is the only
        // place in this class that sets a result.
        context.startActivityForResult(intent,9999);
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first, so leaving may take several presses. For example,
        // after the first page and two followed links, the first two presses go back and the third
        // finishes.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            setResult(9991);
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view_h5all_screen;
    }

    @Override
    public void initView() {
        txt_toolbar_title = (TextView) findViewById(R.id.txt_toolbar_title);
        toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        webview = (WebView) findViewById(R.id.webview);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ab_back);
        // The toolbar arrow uses the same history-aware back handling as the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The indicator stays visible until onPageFinished hides it.
        showloading();
        // A missing TYPE extra gives 0, which matches no branch and falls through to the caller's
        // title and URL.
        type = getIntent().getIntExtra(TYPE, 0);
        describe = getIntent().getStringExtra(DESCRIBE);
        webUrl = getIntent().getStringExtra(WEBURL);

        if(type == TYPE_CONSULT){
            txt_toolbar_title.setText("经验服务介绍");
            webview.loadUrl("http://api.shop.example/appConsultServiceAbstract.aspx");
        }else if(type == TYPE_ARITCLE){
            txt_toolbar_title.setText("经验文章介绍");
            webview.loadUrl("http://api.shop.example/appNoteAbstract.aspx");
        }else if(type == TYPE_USER_AGREENMENT){
            txt_toolbar_title.setText("经验超市隐私政策");
            webview.loadUrl("http://api.shop.example/userAgreement.aspx");
        }
        else if(type == BIGVINFO){
            txt_toolbar_title.setText("神秘经验达人勋章");
            webview.loadUrl("http://api.shop.example/appBigVDescribeInfo.aspx");
        }
        else if(type==WALLET_QUESTION){
           txt_toolbar_title.setText("钱包余额或提现遇到问题");
           webview.loadUrl("http://api.shop.example/appWalletTroubleAbstract.aspx");
        }
        else if(type==REFUNDS_INFO){
              txt_toolbar_title.setText("退款说明");
              webview.loadUrl("http://api.shop.example/appRefundAbstract.aspx");
         }
        else if(type==TALK_INFO){
               txt_toolbar_title.setText("经验Talk介绍");
                webview.loadUrl("http://api.shop.example/appTalkAbstract.aspx");
        }
        else if(type==KEFU2){
            txt_toolbar_title.setText("客服");
            webview.loadUrl("http://mobile.shop.example/talkHelp.html");
        }
        else if(type==ZIXUN){
            txt_toolbar_title.setText("咨询1V1");
            webview.loadUrl("http://mobile.shop.example/consultBootpage.html");
        }
        else if(type==ZILIAO){
            txt_toolbar_title.setText("资料");
            webview.loadUrl("http://mobile.shop.example/datumBootpage.html");
        }
        else if(type==FUDAO){
            txt_toolbar_title.setText("辅导");
            webview.loadUrl("http://mobile.shop.example/coachBootpage.html");
        }
        else if(type==KEFU){
            txt_toolbar_title.setText("客服");
            webview.loadUrl("http://mobile.shop.example/help.html");
        }
        else if(type==PROBLEM){
            txt_toolbar_title.setText("咨询服务介绍");
            webview.loadUrl("http://api.shop.example/appProblemAbstract.aspx");
        }
        else if(type==COURSE){
            txt_toolbar_title.setText("考研课程");
            webview.loadUrl("http://mobile.shop.example/course.html");
        }
        else {
            txt_toolbar_title.setText(describe);
            webview.loadUrl(webUrl);
        }
        WebSettings webSettings = webview.getSettings();
        // JavaScript and DOM storage are turned on so that script-driven pages can run and keep
        // local state.
        webSettings.setJavaScriptEnabled(true);// 设置支持javascript脚本
        webSettings.setAllowContentAccess(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setBuiltInZoomControls(false); // 隐藏webview缩放按钮
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true); // setUseWideViewPort方法设置webview推荐使用的窗口，setLoadWithOverviewMode方法是设置webview加载的页面的模式。
        webSettings.setBlockNetworkImage(false);
        webSettings.setBlockNetworkLoads(false);
        webSettings.setDomStorageEnabled(true);
        // setMixedContentMode exists only from API 21, so older devices skip it.
        // MIXED_CONTENT_ALWAYS_ALLOW lets HTTPS pages load HTTP resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This runs for every finished page, including later in-page navigations, so the
                // indicator is hidden again each time.
                hideloading();
            }

            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();//证书错误时停止加载页面
            }
        });
    }
}
