/*
 * Shows an answer's HTML in a bridge-enabled WebView and covers half of it with a buy panel when
 * the current user must pay. onCreateView sets up the views and web client. onActivityCreated then
 * reads the AnswerBean argument, decides needsPurchase, sanitizes and wraps the content, and loads
 * it. After each page load, onPageFinished shows or hides the buy panel. Tapping the panel fetches
 * the wallet balance and opens either a recharge dialog or a wallet-pay dialog, and the pay
 * callbacks toggle the panel again.
 */
package com.zalrotro.common.web;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvivex.anwer.AnswerBean;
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

/**
 * 展示回答富文本内容，未购买时显示购买入口
 */

public class AnserRichViewFragment extends BaseFragment implements WalletPaylDialog.PayResultListener, PayDialog.PayCallback{

    private BridgeWebView webView;
    public ProgressView progressView;
    private boolean hasError;
    /**
     * Keeps showBuy from halving the WebView height more than once until hideBuy clears the flag.
     */
    private boolean buyShown;
    private AnswerBean answer;
    private View buyView;
    /**
     * Boxed and null until onActivityCreated assigns it from the arguments.
     */
    private Boolean needsPurchase;
    private TextView buyText;
    /**
     * The bean is stored under the key "bean", which onActivityCreated reads back.
     */
    public static AnserRichViewFragment newInstance(AnswerBean answer){
        AnserRichViewFragment fragment=new AnserRichViewFragment();
        Bundle bundle=new Bundle();
        bundle.putSerializable("bean",answer);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle!=null) {
            answer = (AnswerBean) bundle.getSerializable("bean");
            // The author of the answer never has to buy it.
            if(answer.getCreateBy().equals(UserSession.getInstance().userId)){
                needsPurchase=false;
            }else{
                // Otherwise an isBuyAnswer of 0 means not yet bought. For example, 1 gives false
                // and 0 gives true.
                needsPurchase=answer.getIsBuyAnswer()==0;
            }

            // The viewport meta tag fits the page to the device width, and the img style keeps
            // images within the screen width.
            String data ="<html><head><meta name='viewport' content='width=device-width, initial-scale=1.0, user-scalable=no'> <style>img{max-width: 100%; width:auto; height:auto; margin-top:10px;margin-bottom:10px;}}</style></head><body>" +cleanContent(answer.getContent())+"</body></html>";
                // buyText is already set because onCreateView runs before onActivityCreated.
                buyText.setText(answer.getPrice()+"元购买");
                loadNativyData(data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.welvivex_comm_rich_fragmnet, container, false);
        webView = (BridgeWebView) view.findViewById(R.id.webView);
        webView.setDefaultHandler(new DefaultHandler());
        progressView = (ProgressView) view.findViewById(R.id.progress);
        buyView=view.findViewById(R.id.buy_view);
        buyText= (TextView) view.findViewById(R.id.bt_full);
        buyView.setOnClickListener(this);
        initWebView();
        return view;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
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

            }
        });

        // Extending BridgeWebViewClient and calling super in each override keeps the JavaScript
        // bridge's message handling working.
        webView.setWebViewClient(new BridgeWebViewClient(webView){
            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                // Reset after the next page finish, so later loads mark progress as finished.
                hasError = true;
                progressView.showError();
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                Log.d("RichView", "//获取html高度" + AnserRichViewFragment.this.webView.getContentHeight());
                Log.d("RichView", "//手机上网页缩放比例" + AnserRichViewFragment.this.webView.getScale());
                Log.d("RichView", "//WebView控件的高度" + AnserRichViewFragment.this.webView.getHeight());
                // The buy panel state is re-applied after every finished page, including error
                // pages.
                if(needsPurchase){
                    showBuy();
                }else{
                    hideBuy();
                }


                Log.i("WebPage", " onPageFinished  url " + s + " contains " + s.contains("/reports/new?type="));

                if (!hasError) {
                    progressView.progressFinish();
                }
                hasError = false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                return super.shouldOverrideUrlLoading(webView, s);
            }
        });
    }

    /**
     * Loads HTML string content with UTF-8 text settings and unblocked network images, after
     * resizing classed images via formatImages.
     */
    public void loadNativyData(String nativyData){

        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        String dataWithCss = nativyData;
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        if(Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(1);
        }
        dataWithCss = formatImages(dataWithCss);
        // A null base URL gives the page no origin, so relative links in the content do not
        // resolve against a site.
        webView.loadDataWithBaseURL(null, dataWithCss, "text/html", "UTF-8", null);
    }

    /**
     * Sanitizes with Jsoup's relaxed whitelist, also keeping class and style on every tag and
     * allowing data: URIs in img src so inline images survive. Null content yields null, which the
     * caller's concatenation prints as the text "null".
     */
    private String cleanContent(String content){
        if(content==null){
            return null;
        }
        Whitelist whitelist = Whitelist.relaxed()
                .addAttributes(":all", "class", "style")
                .addProtocols("img", "src", "data");
        return Jsoup.clean(content, whitelist);
    }

    /**
     * Only images that have a non-empty class are forced to full width with auto height. Images
     * without a class keep their attributes, and the CSS max-width still limits them.
     */
    private String formatImages(String content){
        Log.d("RichView", "aaa==========" + content);

        Document doc = Jsoup.parse(content);

        for (Element img : doc.getElementsByTag("img")) {
            if(img.className()!=null&&img.className().length()>0) {
                //div 建议这么设置 <div style="text-align: center"> <img/> </div>
                img.attr("width", "100%").attr("height","auto");
            }
        }
        // Outputs the whole parsed document, including html, head and body.
        return doc.toString();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.buy_view:
                // A non-empty userId counts as logged in; otherwise the login screen opens instead
                // of payment.
                if (!TextUtils.isEmpty(UserSession.getInstance().userId)){
                    showPayDialog();
                } else {
                    jumpTo(LoginActivity.class);
                }
                break;
        }
    }
    public void showBuy(){
        if (buyShown) {
            return;
        }
        buyShown = true;
        ViewGroup.LayoutParams params = webView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Halves the height once until hideBuy runs. Before layout, getHeight() is 0, so the view
        // collapses.
        params.height = webView.getHeight()/2;
        // setLayoutParams triggers a new layout pass with the changed height.
        webView.setLayoutParams(params);
        buyView.setVisibility(View.VISIBLE);
    }

    /**
     * Restores full size and clears buyShown, so a later showBuy halves the height again.
     */
    public void hideBuy(){
        ViewGroup.LayoutParams params = webView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        webView.setLayoutParams(params);
        buyView.setVisibility(View.GONE);
        buyShown = false;
    }
    /**
     * Fetches the wallet balance and compares it with the answer price. For example, a balance of
     * 3.0 and a price of 5.0 open the recharge dialog with both values, while a balance of 5.0
     * opens the wallet dialog with the amount "5.0". If totalAmount is missing, optDouble gives
     * NaN, both comparisons are false, and no dialog opens.
     */
    private void showPayDialog(){
        ServerRequest request = new ServerRequest("http://server.example/service/note.asmx/GetUserWallet");
        request.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult result) {
                // Nothing happens when the server result does not allow continuing.
                if (result.isContinue){
                    double user = result.bodyData.optJSONObject("data").optDouble("totalAmount");
                    double price =answer.getPrice();
                    String amount = price+"";
                    if (user<price){
                        RechangPaylDialog dialog = RechangPaylDialog.newInstance(price, user, answer.getId(), "0",answer.getUserId());
                        dialog.setPayCallBack(AnserRichViewFragment.this);
                        dialog.show(((BaseActivity) activity).getSupportFragmentManager(), pageName);
                    } else if (user>=price){
                        WalletPaylDialog dialog = WalletPaylDialog.newInstance(answer.getId(), "0", answer.getUserId(), amount);
                        dialog.setPayCallBack(AnserRichViewFragment.this);
                        dialog.show(((BaseActivity) activity).getSupportFragmentManager(), pageName);
                    }
                }
            }
        };
        request.startVolley();
    }

    @Override
    public void paySuccess() {
        // Runs the balance check again, so the dialog that fits the updated balance is shown.
        showPayDialog();
    }

    @Override
    public void payFail() {

    }

    @Override
    public void payResult(boolean success) {
        // A success reveals the whole answer; a failure restores the buy panel.
        if(success){
            hideBuy();
        }else{
            showBuy();
        }
    }
}
