/*
 * Shows an article's HTML body in a bridge-enabled WebView and, for readers who have not bought
 * it, cuts the page to half height and shows a purchase bar below it. onCreateView binds the views
 * and sets up the WebView. onActivityCreated then decides needBuy and loads cleaned, wrapped
 * markup through loadNativyData. When the page finishes loading, the WebViewClient calls showBuy
 * or hideBuy, and showBuy posts a delayed message that the handler turns into the half-height
 * layout. Tapping the bar either goes to login or fetches the wallet balance and opens a recharge
 * or wallet payment dialog, whose callbacks re-check the wallet or hide or show the bar.
 */
package com.zalrotro.common.web;

import android.annotation.SuppressLint;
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
import android.widget.TextView;

import com.welvivex.article.AticleBean;
import com.welvivex.pay.RechangPaylDialog;
import com.welvivex.pay.WalletPaylDialog;
import com.welvivex.user.LoginActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.zalrotro.R;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.base.BaseFragment;
import com.zalrotro.common.session.UserSession;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.ProgressView;
import com.zalrotro.common.pay.PayDialog;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Whitelist;

public class WebRichViewFragment extends BaseFragment implements WalletPaylDialog.PayResultListener, PayDialog.PayCallback {

    public ProgressView progressView;
    private BridgeWebView webView;
    private View buyView;
    private TextView buyPriceText;

    private AticleBean article;
    private Boolean needBuy;
    private boolean hasError;
    private boolean buyShown;

    /**
     * Builds a fragment that shows a raw HTML string with no purchase logic, because with no
     * "bean" argument onActivityCreated sets needBuy to false.
     */
    public static WebRichViewFragment newInstance(String data, boolean show_title) {
        WebRichViewFragment fragment = new WebRichViewFragment();
        Bundle b = new Bundle();
        b.putString("data", data);
        b.putBoolean("isShow", show_title);
        b.putBoolean("show_title", false);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Builds a fragment for a paid-article view; onActivityCreated reads the serialized bean back
     * from the arguments.
     */
    public static WebRichViewFragment newInstance(AticleBean aticleBean) {
        WebRichViewFragment fragment = new WebRichViewFragment();
        Bundle b = new Bundle();
        b.putSerializable("bean", aticleBean);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Turns message 100 into the locked layout; it runs 400 ms after showBuy so the WebView has a
     * measured height to halve.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 100:
                    // buyShown stops repeated messages from halving again, for example 1200 px to
                    // 600 and then to 300. hideBuy clears it so the next showBuy can apply the
                    // layout once more.
                    if (buyShown) {
                        break;
                    }
                    buyShown = true;
                    ViewGroup.LayoutParams l = webView.getLayoutParams();
                    l.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    l.height = webView.getHeight() / 2;
                    webView.setLayoutParams(l);
                    buyView.setVisibility(View.VISIBLE);

                    break;
                default:
                    break;
            }
        }
    };

    @Override

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Relies on onCreateView having run first, since buyPriceText and webView are used here.
        Bundle b = getArguments();

        if (b != null) {
            {
                article = (AticleBean) b.getSerializable("bean");
                // Without an article the "data" string is shown as-is and the bar stays hidden.
                if (article == null) {
                    needBuy = false;
                    loadNativyData(b.getString("data"));
                    return;
                }
                // The author never pays for their own article. Anyone else must buy only when
                // isBuyNote is 0.
                if (article.getCreateBy().equals(UserSession.getInstance().userId)) {
                    needBuy = false;
                } else {
                    needBuy = article.getIsBuyNote() == 0;
                }

                // The body is cleaned first, then wrapped with a device-width viewport and an img
                // rule that caps images at the screen width.
                String htmlData = "<html><head><meta name='viewport' content='width=device-width, initial-scale=1.0, user-scalable=no'> <style>img{max-width: 100%; width:auto; height:auto; margin-top:10px;margin-bottom:10px;}}</style></head><body>" + sanitizeContent(article.getContent()) + "</body></html>";

                buyPriceText.setText(article.getPrice() + "元购买");
                loadNativyData(htmlData);
                return;
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.welvivex_comm_rich_fragmnet, container, false);

        webView = (BridgeWebView) view.findViewById(R.id.webView);
        webView.setDefaultHandler(new DefaultHandler());
        progressView = (ProgressView) view.findViewById(R.id.progress);

        buyView = view.findViewById(R.id.buy_view);
        buyPriceText = (TextView) view.findViewById(R.id.bt_full);

        buyView.setOnClickListener(this);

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
                Log.d("WebDebug", "//获取html高度" + webView.getContentHeight());
                Log.d("WebDebug", "//手机上网页缩放比例" + webView.getScale());
                Log.d("WebDebug", "//WebView控件的高度" + webView.getHeight());

                if (needBuy) {
                    showBuy();
                } else {
                    hideBuy();
                }

                Log.i("WebPage", " onPageFinished  url " + url + " contains " + url.contains("/reports/new?type="));

                if (!hasError) {
                    progressView.progressFinish();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean b = false;

                b = super.shouldOverrideUrlLoading(view, url);

                return b;
            }

        });
    }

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
     * Keeps Jsoup's relaxed tag and attribute set and adds class and style on every tag, so the
     * article keeps its look but scripts and other unlisted markup are dropped. Returns null for
     * null input.
     */
    private String sanitizeContent(String content) {
        if (content == null) {
            return null;
        }
        return Jsoup.clean(content, Whitelist.relaxed().addAttributes(":all", "class", "style"));
    }

    /**
     * 设置h5页面中带class的图片宽度自适应
     */
    private String parseImages(String html) {
        // Jsoup.parse adds html, head and body when they are missing, so the result is always a
        // full document.
        Log.d("WebDebug", "aaa==========" + html);

        Document doc = Jsoup.parse(html);
        for (Element e : doc.getElementsByTag("img")) {
            // Only images that have a class get the attributes. For example, <img class="a"
            // src="x"> gains width="100%" and height="auto", while an <img> with no class is left
            // unchanged.
            if (e.className() != null && e.className().length() > 0) {
                e.attr("width", "100%").attr("height", "auto");
            }
        }
        return doc.toString();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {

            case R.id.buy_view:
                // A non-empty session user id counts as logged in. Otherwise LoginActivity is
                // handed to jumpTo instead of starting a payment.
                if (!TextUtils.isEmpty(UserSession.getInstance().userId)) {
                    checkWalletAndPay();
                } else {
                    jumpTo(LoginActivity.class);
                }
                break;
            default:
                break;
        }
    }

    public void showBuy() {
        handler.sendEmptyMessageDelayed(100, 400);
    }

    /**
     * Gives the WebView its full size again and resets buyShown, which undoes what handler message
     * 100 did.
     */
    public void hideBuy() {
        ViewGroup.LayoutParams l = webView.getLayoutParams();
        l.width = ViewGroup.LayoutParams.MATCH_PARENT;
        l.height = ViewGroup.LayoutParams.MATCH_PARENT;
        webView.setLayoutParams(l);
        buyView.setVisibility(View.GONE);
        buyShown = false;
    }

    /**
     * Fetches the user's wallet and picks a dialog by comparing totalAmount with the article
     * price. For example, price 5.0 with totalAmount 3.0 opens the recharge dialog, while
     * totalAmount 6.0 opens the wallet payment dialog. Nothing happens when the result's
     * isContinue is false.
     */
    private void checkWalletAndPay() {

        ServerRequest req = new ServerRequest("http://api.example/service/note.asmx/GetUserWallet");

        req.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult ret) {

                if (ret.isContinue) {
                    double totalAmount = ret.bodyData.optJSONObject("data").optDouble("totalAmount");

                    double price = article.getPrice();

                    if (totalAmount < price) {
                        RechangPaylDialog l = RechangPaylDialog.newInstance(price, totalAmount, article.getId(), "1", article.getUserId());
                        l.setPayCallBack(WebRichViewFragment.this);
                        // The dialog reports back through setPayCallBack to this fragment:
                        // paySuccess after a recharge and payResult after a wallet payment.
                        l.show(((BaseActivity) activity).getSupportFragmentManager(), pageName);

                    } else if (totalAmount >= price) {
                        WalletPaylDialog l = WalletPaylDialog.newInstance(article.getId(), "1", article.getUserId(), price + "");
                        l.setPayCallBack(WebRichViewFragment.this);
                        l.show(((BaseActivity) activity).getSupportFragmentManager(), pageName);

                    }
                }
            }
        };
        req.startVolley();
    }

    /**
     * After a recharge succeeds, the wallet is read again so the new balance decides the next
     * dialog.
     */
    @Override
    public void paySuccess() {
        checkWalletAndPay();
    }

    @Override
    public void payFail() {

    }

    /**
     * A successful purchase unlocks the page at full height. A failed one schedules the
     * half-height bar again.
     */
    @Override
    public void payResult(boolean success) {
        if (success) {
            hideBuy();
        } else {
            showBuy();
        }
    }

}
