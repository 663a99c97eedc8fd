/*
 * Fetches the privacy statement from the server and renders it as HTML in text_all. onCreate sets
 * the layout, binds the view and issues a GET through the base class's onRequestEvent with an
 * empty tag. The reply arrives in serverFinish, which passes its "statement" field to
 * loadNativyData for display.
 */
package com.zalrotro.user.privacy;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import com.android.volley.Request;
import com.zalrotro.R;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.net.control.ServerResult;

import java.net.URLEncoder;

public class PrivacyActivity extends BaseActivity {
    public TextView statementView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statementView =new TextView(this);
        setContentView(R.layout.privacy_activity);

        statementView=(TextView)findViewById(R.id.text_all);
        String id="";
        comment_types(id);
        setTitle("隐私声明");

    }

    public void loadNativyData(String webData)
    {
        // The statement is parsed as HTML markup, so its tags become text styling rather than
        // showing as literal characters.
        Spanned spanned = Html.fromHtml(webData);
        statementView.setText(spanned);
    }
    private String urlEncode(String str) {
        String _url = "";
        try {
            // Any encoding exception is swallowed and an empty string is returned in its place.
            _url = URLEncoder.encode(str, "utf-8");
        } catch (Exception e) {
        }
        return _url;
    }
    public void comment_types(String id) {
        // The id becomes the tag query value; with the empty id used in onCreate, the URL ends in
        // "tag=&".
        onRequestEvent(Request.Method.GET, "http://app-server.example/transaction_app/privacy_statements?tag="+id+"&", new Object[]{
        });
    }
    @Override
    public void serverFinish(ServerResult server) {
        if (server.isContinue) {
            String urlString=server.bodyData.optString("statement");
            loadNativyData(urlString);
        }
    }
}
