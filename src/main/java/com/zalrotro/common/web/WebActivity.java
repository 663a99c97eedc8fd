/*
 * Hosts a WebViewFragment built from a "url" or "data" intent extra and shows its page title as
 * the activity title. The back key and the title's left button step back through the web history
 * before closing. A static BackListener set by startWebActivity is told about back actions. Any
 * activity result, such as returning from login, reloads the page.
 */
package com.zalrotro.common.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zalrotro.R;
import com.zalrotro.common.base.BaseActivity;

/**
 * 网页展示Activity
 */

public class WebActivity extends BaseActivity implements WebViewFragment.TitleCallback{

    public WebViewFragment webViewFragment;
    public static BackListener backListener;
    /**
     * backListener is static, so each call replaces the listener for whichever WebActivity is
     * showing. The two-argument overload clears it to null.
     */
    public static void startWebActivity(Context context,String url, BackListener  backListener){
        Intent intent = new Intent(context,WebActivity.class);
                intent.putExtra("url", url);
        context.startActivity(intent);
        WebActivity.backListener = backListener;
    }
    public static void startWebActivity(Context context,String url){
        startWebActivity(context, url, null);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kit_web_activity);
        loadContent();

    }

    private void loadContent() {
        String url = getIntent().getStringExtra("url");
        if(url != null){
            webViewFragment = WebViewFragment.newInstance(url, false);
            webViewFragment.callback2 = this;
            replaceFragment(webViewFragment,R.id.contentframe);
        }
        // When both extras are present, the data fragment replaces the url fragment and becomes
        // webViewFragment.
        String data = getIntent().getStringExtra("data");
        if(data != null){
            webViewFragment = WebViewFragment.newInstance(data);
            webViewFragment.callback2 = this;
            replaceFragment(webViewFragment,R.id.contentframe);
        }

    }

    @Override
    public void loadTitle(String title) {
        setTitle(title);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the web history first, and the activity handles it only when there is
        // no page to return to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webViewFragment.getBridgeWebView().canGoBack()) {   //表示按返回键
            webViewFragment.getBridgeWebView().goBack();   //后退
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void fClick(int clickId) {
        switch (clickId) {
            case R.id.title_right:
                webViewFragment.shareAction();
                break;
            case R.id.title_left:
                // The listener is notified on every left-button tap, even when it only steps back
                // one page.
                if (backListener != null){
                    backListener.back();
                }
                if (webViewFragment.getBridgeWebView().canGoBack()) {   //表示按返回键
                    webViewFragment.getBridgeWebView().goBack();   //后退
                }else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Unlike the back key handled by onKeyDown, this notifies the listener after the activity
        // has already started finishing.
        super.onBackPressed();
        if (backListener != null){
            backListener.back();
        }
    }

    public interface BackListener{
        void back();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any request and result code, including the login started by a page's
        // "?status=open" URL.
        webViewFragment.refreshWebView();
    }

    public void showShareMenu() {
        titleFragment.setRightImage(R.drawable.persen_collect_share);
    }

}
