/*
 * Wraps a WebView with a ProgressView overlay and reports page titles through TitleListener.
 * loadUrl copies the app's stored cookie string into the WebView cookie store for a fixed domain,
 * loads the URL and shows progress. The web client tracks errors per page so that progress only
 * finishes on a page that loaded without error. A page URL ending in "?status=open" starts the
 * WeChat login activity and goes back; other URLs are remembered so refreshWebView can reload
 * them.
 */
package com.zalrotro.common.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.zalrotro.common.config.AppConfig;
import com.zalrotro.common.net.view.ProgressView;
import com.zalrotro.user.login.LoginWxActivity;

import java.net.URLEncoder;

public class MyWebView extends FrameLayout {

    public WebView webView;
    private Context context;
    public ProgressView progressView;
    private boolean hasError;
    public TitleListener titleListener;
    private String currentUrl;
    public MyWebView(Context context) {
        this(context,null);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        webView = new WebView(context);
        // -1 is MATCH_PARENT. The progress view is added after the WebView, so it is drawn on top
        // of it.
        addView(webView,-1,-1);
        progressView = new ProgressView(context);
        initWebView();
        addView(progressView,-1,-1);
    }


    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        WebSettings settings = webView.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                settings.setAllowFileAccess(true);
                settings.setAppCacheEnabled(true);
                settings.setDomStorageEnabled(true);
                settings.setDatabaseEnabled(true);

                webView.setWebChromeClient(new WebChromeClient(){
                    @Override
                    public void onReceivedTitle(WebView webView, String s) {
                        if (titleListener != null) {
                            titleListener.loadTitle(s);
                        }
                    }
                });

                webView.setWebViewClient(new WebViewClient(){
                    @Override
                    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                        // Clears the error flag at the start of each page load, so an earlier
                        // failure does not block progressFinish for the next page.
                        hasError = false;
                    }

                    @Override
                    public void onReceivedError(WebView webView, int i, String s, String s1) {
                        // This flag is reset when the next page starts loading.
                        hasError = true;
                        progressView.showError();
                    }

                    @Override
                    public void onPageFinished(WebView webView, String s) {
                        if (!hasError) {
                            progressView.progressFinish();
                        }
                        // startActivityForResult needs an Activity, so this WebView must be
                        // created with an Activity context. Request code 1 lets the host reload
                        // after login, and goBack leaves the login-required page.
                        if(s.endsWith("?status=open")) {
                            // 页面要求登录时打开微信登录页并回退

                            ((Activity)context).startActivityForResult(new Intent(context, LoginWxActivity.class), 1);
                            MyWebView.this.webView.goBack();
                        } else {
                            // Only pages that did not trigger login are recorded, so
                            // refreshWebView reloads the last normal page.
                            MyWebView.this.currentUrl = s;
                        }
                    }
                });
    }

    public void loadUrl(String url) {
        currentUrl = url;
        // Cookies are written before the load starts, so the first request already carries them.
        synCookies(context,".app.example");
        webView.loadUrl(url);
        progressView.showProgress(null);
    }


    public void loadNativyData(String nativyData) {
        // loadData expects percent-encoded content, which is why the HTML is encoded first.
        webView.loadData(urlEncode(nativyData), "text/html", "utf-8");
    }

    private String urlEncode(String source) {
        String result = "";
        try {
            // URLEncoder encodes spaces as "+", which the WebView would show literally, so they
            // become %20. If encoding throws, an empty string is loaded.
            result = URLEncoder.encode(source, "utf-8").replace("+", "%20");
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * 同步一下cookie
     */
    public void synCookies(Context context, String url) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();// 移除
        cookieManager.removeAllCookie();
        String oldCookie = AppConfig.getInstance().getCooke();
        String[] values = oldCookie.split(";");
        for(int i=0;i<values.length;i++){
            if(!values[i].startsWith("Domain=")&&!values[i].startsWith("Path=")){
                String newCookie = values[i]+";Domain=.app.example;Path=/";
                cookieManager.setCookie(".app.example", newCookie);
            }
        }
        CookieSyncManager.getInstance().sync();
    }

    CookieManager cookieManager;
    public void refreshWebView(){
        // Goes through loadUrl, so cookies are synced again and the progress view is shown again.
        loadUrl(currentUrl);
    }

    public interface TitleListener{
        void loadTitle(String title);
    }
}
