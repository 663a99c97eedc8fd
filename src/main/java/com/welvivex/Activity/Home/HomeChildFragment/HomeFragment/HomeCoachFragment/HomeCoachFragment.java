/*
 * Shows the coach page in a WebView whose address comes from the server. After a lazy fetch the
 * fragment asks the presenter for the coach data, and the presenter's callback hands back a URL
 * that the WebView then loads. The request goes out one second after lazyFetchData, and again two
 * seconds later if no reply of any kind has come. Pull-to-refresh repeats it and, for logged-in
 * users, also asks for the contact phone. The loading indicator shown at the start is hidden when
 * the page finishes loading or when the request fails.
 */
package com.welvivex.Activity.Home.HomeChildFragment.HomeFragment.HomeCoachFragment;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvivex.Activity.Home.HomeChildFragment.HomeFragment.HomeFragmentPresenter;
import com.welvivex.Activity.Home.HomeChildFragment.HomeFragment.HomeFragmentView;
import com.welvivex.R;
import com.welvivex.base.BaseLazyFragment;
import com.welvivex.bean.ContactPhoneBean;
import com.welvivex.bean.HomeCoachLableBean;
import com.welvivex.bean.HomeConsultLableBean;
import com.welvivex.bean.HomeMaterialLabelBean;
import com.welvivex.bean.HomeTalkLableBean;
import com.welvivex.bean.HomeVideoClassLabelBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.view.view.ExtendedWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class HomeCoachFragment extends BaseLazyFragment<HomeFragmentPresenter> implements HomeFragmentView {

    ExtendedWebView webView;
    SmartRefreshLayout refreshLayout;
    /**
     * Set true by any coach reply, whether success, failure or error, so it only tells whether an
     * answer arrived. It is never set back to false, so the retry check in lazyFetchData acts once
     * at most.
     */
    private boolean isLoadSuccess;
    /**
     * Filled from the contact phone reply, which is only requested on pull-to-refresh when the
     * user is logged in.
     */
    private String contactPhone;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_home_coach;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        webView = mRootView.findViewById(R.id.webview);
        refreshLayout = mRootView.findViewById(R.id.refreshLayout);
    }

    @Override
    protected void lazyFetchData() {
        showloading();
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.getHomeCoachClass();
                if (CommonMethod.isLogin()) {
                    presenter.getContactPhone();
                }
            }
        });
        // Timeline: the coach request goes out at about 1000 ms. At about 3000 ms a second request
        // is sent only if none of the three coach callbacks has run yet.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.getHomeCoachClass();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isLoadSuccess == false) {
                            presenter.getHomeCoachClass();
                        }
                    }
                }, 2000);
            }
        }, 1000);
        // Runs straight away, before either delayed request, so the WebView settings and client
        // are in place before any URL from the reply is loaded.
        initView();
    }

    private void initView() {
        refreshLayout.setEnableLoadMore(false);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAppCacheEnabled(false);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBlockNetworkImage(false);
        settings.setBlockNetworkLoads(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, pages loaded over HTTPS may not pull in plain HTTP resources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The loading indicator stays up until the page itself has finished, not just
                // until the URL arrived.
                hideloading();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书校验失败时中止加载
                handler.cancel();
            }
        });
    }

    @Override
    public void getHomeTalkFailed(int statueCode, String message) {

    }

    @Override
    public void getHomeTalkSuccess(HomeTalkLableBean t) {

    }

    @Override
    public void getHomeTalkError() {

    }

    @Override
    public void getHomeConsultFailed(int statueCode, String message) {

    }

    @Override
    public void getHomeConsultSuccess(HomeConsultLableBean t) {

    }

    @Override
    public void getHomeConsultError() {

    }

    @Override
    public void getHomeVideoClassFailed(int statueCode, String message) {

    }

    @Override
    public void getHomeVideoClassSuccess(HomeVideoClassLabelBean t) {

    }

    @Override
    public void getHomeVideoClassError() {

    }

    @Override
    public void getHomeCoachFailed(int statueCode, String message) {
        refreshLayout.finishRefresh();
        isLoadSuccess = true;
        // Ends the refresh and replaces the spinner with a pull-down-to-reload prompt, so the user
        // can retry by refreshing.
        hideloadingCustom("网络异常,下拉重新加载", 3);
    }

    @Override
    public void getHomeCoachSuccess(HomeCoachLableBean t) {
        refreshLayout.finishRefresh();
        isLoadSuccess = true;
        Log.e("ceshi", "getHomeCoachSuccess: bean.getData().getList() == " + t.getData().getList());
        // The list field of the reply is used as the page address. Once the WebView finishes
        // loading it, onPageFinished hides the spinner.
        webView.loadUrl(t.getData().getList());
    }

    @Override
    public void getHomeCoachError() {
        refreshLayout.finishRefresh();
        isLoadSuccess = true;
        hideloadingCustom("网络异常,下拉重新加载", 3);
    }


    @Override
    public void getHomeMaterialFailed(int statueCode, String message) {

    }

    @Override
    public void getHomeMaterialSuccess(HomeMaterialLabelBean t) {

    }

    @Override
    public void getHomeMaterialError() {

    }

    @Override
    public void getContactPhoneFailed(int statueCode, String message) {
        Log.i("HomeCoachFragment", "getContactPhoneFailed");
    }

    @Override
    public void getContactPhoneSuccess(ContactPhoneBean t) {
        contactPhone = t.getData();
    }

    @Override
    public void getContactPhoneError() {
        Log.i("HomeCoachFragment", "getContactPhoneError");
    }
}
