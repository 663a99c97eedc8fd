/*
 * On creation, asks the server for a banner entry. When the reply allows continuing and carries a
 * non-empty url, the inherited web view fragment loads that path relative to the app host.
 */
package com.zalrotro.user;

import android.os.Bundle;

import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.web.WebActivity;

/**
 * 加入我们
 */

public class JoninActivity extends WebActivity {


    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sendRequest(this,0, "http://app.example/transaction_app/banners/0?" );
    }

    @Override
    public void serverFinish(ServerResult s) {
        if (s.isContinue) {
            String url=s.bodyData.optString("url");
            if (url!=null && url.length()>0){

                webViewFragment.loadUrl("http://app.example/"+url);
            }

        }
    }
}
