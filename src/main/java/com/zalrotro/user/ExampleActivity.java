/*
 * Shows HTML passed in the intent's content extra in a WebView. The title comes from the title
 * extra when it is present, and from the default string otherwise.
 */
package com.zalrotro.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.zalrotro.R;
import com.zalrotro.common.base.BaseActivity;

public class ExampleActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivty_example);
        setTitle(R.string.example);
        webView = (WebView) findViewById(R.id.web_view);
        String content = getIntent().getStringExtra("content");
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        if (!TextUtils.isEmpty(content)) {
            // A null base URL loads the HTML as a data page. Nothing is loaded when content is
            // missing or empty.
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }

    }
}
