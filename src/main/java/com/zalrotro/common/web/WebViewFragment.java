/*
 * Hosts a bridge-enabled WebView that loads either a remote URL or an HTML string, with an
 * optional title bar for back and share. loadUrl copies the stored cookie string into the WebView
 * cookie store, adds an app marker to the user agent and loads the page after a 300 ms delay. When
 * a page finishes, the WebViewClient sets the title, updates the title buttons for that URL and
 * tells callback2. The share icon asks the page's JavaScript for share data through the bridge,
 * and tel: links are sent to the dialer.
 */
package com.zalrotro.common.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.zalrotro.R;
import com.zalrotro.common.base.ActivityStack;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.base.BaseFragment;
import com.zalrotro.common.config.AppConfig;
import com.zalrotro.common.net.view.ProgressView;
import com.zalrotro.share.ui.NewShareFragmentDialog;
import com.zalrotro.share.ui.ShareFragmentDialog;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.net.URLEncoder;
import java.util.ArrayList;

import net.sf.json.JSONObject;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class WebViewFragment extends BaseFragment {

    private BridgeWebView webView;
    private boolean hasError;
    private Context context;
    /**
     * Shows loading and error states; the page client finishes it or switches it to the error
     * view.
     */
    public ProgressView progressView;
    private RelativeLayout titleBar;
    private TextView centerTitle;
    private TextView leftTitle;
    private TextView fullButton;
    private ImageView rightIcon;
    private String currentUrl;
    private ShareFragmentDialog shareDialog;

    private Bundle savedBundle;
    private boolean showTitle;

    /**
     * Optional listener that receives each finished page's title, the same text written to
     * centerTitle.
     */
    public TitleCallback callback2;

    public BridgeWebView getBridgeWebView() {
        return webView;
    }

    public static WebViewFragment newInstance(String url, boolean show_title) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle b = new Bundle();
        b.putString("url", url);
        b.putBoolean("show_title", show_title);
        fragment.setArguments(b);
        return fragment;
    }

    public static WebViewFragment newInstance(String data) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle b = new Bundle();
        b.putString("data", data);
        b.putBoolean("show_title", false);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Used only to delay posts: the 300 ms page load and the 1 s back-button lockout.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
        }

    };

    /**
     * Debounce flag for the back text. It is cleared on a tap and set again 1 s later.
     */
    boolean backEnabled = true;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so that shareAction can cast it to BaseActivity for its fragment manager.
        context = getActivity();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle b = getArguments();
        // A "url" argument goes to loadUrl and a "data" argument goes to loadNativyData. showTitle
        // is read only when one of them is present.
        if (b != null && !TextUtils.isEmpty(b.getString("url"))) {
            loadUrl(b.getString("url"));
            showTitle = b.getBoolean("show_title");
        }
        if (b != null && !TextUtils.isEmpty(b.getString("data"))) {
            loadNativyData(b.getString("data"));
            showTitle = b.getBoolean("show_title");
        }
        Log.i("WebPage", "onCreateView isShowTitle " + showTitle);
        // The title bar is only made visible here, never hidden.
        if (showTitle) {
            titleBar.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.web_fragmnet, container, false);

        webView = (BridgeWebView) view.findViewById(R.id.webView);
        webView.setDefaultHandler(new DefaultHandler());
        progressView = (ProgressView) view.findViewById(R.id.progress);
        rightIcon = (ImageView) view.findViewById(R.id.iv_title_right);
        leftTitle = (TextView) view.findViewById(R.id.tv_title_left);
        centerTitle = (TextView) view.findViewById(R.id.tv_title_center);
        titleBar = (RelativeLayout) view.findViewById(com.zalrotro.common.R.id.title);

        fullButton = (Button) view.findViewById(R.id.bt_full);
        fullButton.setOnClickListener(this);
        leftTitle.setOnClickListener(this);
        rightIcon.setOnClickListener(this);

        initWebView();

        return view;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
            }
        });

        webView.setWebViewClient(new BridgeWebViewClient(webView) {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                hasError = true;
                progressView.showError();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                Log.i("WebPage", " onPageFinished  url " + url + " contains " + url.contains("/reports/new?type="));

                // Complaint pages get a fixed string title. All other pages use the document title
                // reported by the WebView.
                if (url.contains("/reports/new?type=")) {
                    centerTitle.setText(R.string.complain);
                    if (callback2 != null) {
                        callback2.loadTitle(getString(R.string.complain));
                    }
                } else {
                    if (callback2 != null) {
                        callback2.loadTitle(view.getTitle());
                    }
                    centerTitle.setText(view.getTitle());
                }

                // hasError keeps the error view up for a failed load and is then cleared so the
                // next page starts fresh.
                if (!hasError)
                    progressView.progressFinish();
                hasError = false;
                setTitleButton(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean b = false;
                // Checks the first three characters for "tel" and dials the rest after "tel:". For
                // example, "tel:10086" becomes a dial intent for "tel:10086" started from
                // ActivityStack's current activity.
                if (url.substring(0, 3).equals("tel")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + url.substring(4, url.length())));
                    ActivityStack.getInstance();
                    ActivityStack.getCurrentActivity().startActivity(intent);
                } else {
                    b = super.shouldOverrideUrlLoading(view, url);
                }

                return b;
            }

        });
    }


    /**
     * Reloads through loadUrl rather than reload() so that cookies and the user agent are applied
     * again.
     */
    public void refreshWebView() {
        loadUrl(webView.getUrl());
    }

    /**
     * The cookie sync and user-agent change happen before the delayed load runs. The progress view
     * is shown right away, 300 ms before the load begins.
     */
    public void loadUrl(String url) {
        currentUrl = url;
        synCookies(context, ".portal.example");
        applyUserAgent();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
            }
        }, 300);
        progressView.showProgress(null);

    }

    /**
     * Uses a null base URL, so relative paths in the markup are not resolved against any site.
     */
    public void loadNativyData(String data) {
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptEnabled(true);// 可用JS
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);// 滚动条风格，为0就是不给滚动条的空间，滚动条在WebView的右侧
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setDefaultTextEncodingName("UTF-8");


        if (Build.VERSION.SDK_INT >= 21) {
            // 1：不允许混合内容
            webView.getSettings().setMixedContentMode(1);
        }

        webView.loadDataWithBaseURL(null, parseImages(data), "text/html", "UTF-8", null);

    }

    /**
     * 设置h5页面中带class的图片宽度自适应
     */
    private String parseImages(String html) {
        // Adds width="100%" and height="auto" to every img that has a non-empty class. Images
        // without a class keep their own sizing.
        Log.d("WebDebug", "aaa==========" + html);

        Document doc = Jsoup.parse(html);
        for (Element e : doc.getElementsByTag("img")) {
            if (e.className() != null && e.className().length() > 0) {
                e.attr("width", "100%").attr("height", "auto");
            }
        }
        return doc.toString();
    }

    /**
     * 对url进行编码（如其中的中文字），失败时返回空串
     */
    private String encodeUrl(String url) {
        String str = "";
        try {
            str = URLEncoder.encode(url, "utf-8");
        } catch (Exception e) {
        }
        return str;
    }

    /**
     * Clears all session and persistent cookies, then re-adds each ";"-separated part of the
     * stored cookie string under the fixed domain with Path=/. Parts starting with "Domain=" or
     * "Path=" are skipped. For example, "a=1;Domain=x;Path=/;b=2" sets only a=1 and b=2.
     */
    public void synCookies(Context context, String url) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        String cookies = AppConfig.getInstance().getCooke();
        String[] lsst = cookies.split(";");

        for (int i = 0; i < lsst.length; i++) {
            if (!lsst[i].startsWith("Domain=") && !lsst[i].startsWith("Path=")) {
                cookieManager.setCookie(".portal.example", lsst[i] + ";Domain=.portal.example;Path=/");
            }
        }
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Adds "; zalrotro/" and the app version to the current user agent string so pages can detect
     * the app.
     */
    private void applyUserAgent() {
        String userAgent = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(userAgent + "; zalrotro/" + AppConfig.getInstance().version);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.bt_full:
                // The full button expands the WebView to fill its parent and then hides itself.
                ViewGroup.LayoutParams l = webView.getLayoutParams();
                l.width = ViewGroup.LayoutParams.MATCH_PARENT;
                l.height = ViewGroup.LayoutParams.MATCH_PARENT;
                webView.setLayoutParams(l);
                fullButton.setVisibility(View.GONE);
                break;

            case R.id.tv_title_left:
                // Two taps within 1000 ms go back only once.
                if (backEnabled) {
                    goBack();
                    backEnabled = false;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            backEnabled = true;
                        }
                    }, 1000);
                }
                break;

            case R.id.iv_title_right:
                shareAction();
                break;
            default:
                break;

        }
    }

    public void shareAction() {
        // Calls the page's JavaScript handler "webRequestShareHandler" with a single space as
        // payload. The page's JSON reply supplies title, subtitle, linkUrl and imgUrl. optString
        // gives an empty string for any missing key.
        webView.callHandler("webRequestShareHandler", " ", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Log.i("WebDebug", "webRequestShareHandler data " + data);
                JSONObject json = JSONObject.fromObject(data);

                // The dialog offers three share targets followed by cancel, in this order.
                ArrayList<Integer> shareItems = new ArrayList<>();
                shareItems.add(R.string.share_webo);
                shareItems.add(R.string.share_wei_xin);
                shareItems.add(R.string.share_friend);
                shareItems.add(R.string.cancel);

                NewShareFragmentDialog.newInstance(json.optString("title")
                        , json.optString("subtitle")
                        , json.optString("linkUrl")
                        , json.optString("imgUrl")
                        , shareItems)
                        .show(((BaseActivity) context).getSupportFragmentManager(), "CloseAQDialog");
            }
        });
    }

    /**
     * Shows the back text only when there is history, except on profile pages, which always show
     * both back and the share icon. A URL ending in "transaction_blackboards" asks the host to
     * show its share menu, which requires the host to be a WebActivity.
     */
    public void setTitleButton(String url) {
        if (webView.canGoBack()) {
            leftTitle.setVisibility(View.VISIBLE);
        } else {
            leftTitle.setVisibility(View.GONE);
        }

        if (url.contains("zalrotro/users/info/")) {//个人资料页面
            rightIcon.setVisibility(View.VISIBLE);
            leftTitle.setVisibility(View.VISIBLE);
        } else {
            rightIcon.setVisibility(View.GONE);
        }

        if (url.endsWith("transaction_blackboards") && getActivity() != null) {
            ((WebActivity) getActivity()).showShareMenu();
        }
    }

    /**
     * Steps back through page history first and closes the host activity only when there is no
     * history left.
     */
    public void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    /**
     * Implemented by hosts that show the page title outside this fragment's title bar.
     */
    public interface TitleCallback {
        void loadTitle(String title);
    }
}
