/*
 * Shows a block of text passed in through the launching intent, either rendered as HTML or as
 * plain text, under a title that the intent may override.
 */
package com.zalrotro.user;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.zalrotro.R;
import com.zalrotro.common.base.BaseActivity;

public class BalanceDescriptionActivity extends BaseActivity {

    private TextView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivty_balance_description);
        setTitle(R.string.example);
        contentView = (TextView) findViewById(R.id.tv_example_content);
        String content = getIntent().getStringExtra("content");
        String title = getIntent().getStringExtra("title");
        // Defaults to true, so callers that omit is_format get HTML rendering; passing false shows
        // the raw string in the color_999999 colour instead.
        boolean showTag = getIntent().getBooleanExtra("is_format", true);
        if(!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        // When the content extra is missing or empty, the text view keeps whatever the layout
        // gives it, and a missing or empty title keeps the example title set above.
        if(!TextUtils.isEmpty(content)) {
            if (showTag) {
                contentView.setText(Html.fromHtml(content));
            } else {
                contentView.setText(content);
                contentView.setTextColor(getResources().getColor(R.color.color_999999));
            }
        }
    }
}
