/*
 * Screen with a toolbar carrying a fixed title and a back arrow, plus a text view that opens
 * WebViewActivity when tapped. start() launches it from any Context. initView looks its views up
 * in the layout from getLayoutId, so that layout must contain common_toolbar, txt_toolbar_title
 * and kefuweixin_text.
 */
package com.welvivex.Activity.Home.HomeChildFragment.SearchSortResult;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.welvivex.Activity.WebView.WebViewActivity;
import com.welvivex.R;
import com.welvivex.base.BaseActivity;

public class EmptyActivity extends BaseActivity {
    public static void start(Context context){
        // No extras are passed, and the screen reads nothing from its intent.
        context.startActivity(new Intent(context,EmptyActivity.class));
    }
    @Override
    public void initView() {
        common_toolbar=findViewById(R.id.common_toolbar);
        txt_toolbar_title=findViewById(R.id.txt_toolbar_title);
        kefuweixinText=findViewById(R.id.kefuweixin_text);

        // The toolbar becomes the action bar before its navigation icon and listener are set.
        setSupportActionBar(common_toolbar);
        txt_toolbar_title.setText("联系客服");
        common_toolbar.setNavigationIcon(R.drawable.ab_back);
        common_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow only closes this screen.
                finish();
            }
        });
        kefuweixinText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same fixed arguments (12 and two empty strings) as the help links in
                // SearchTalkFragment.
                WebViewActivity.startAction(EmptyActivity.this,12,"","");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_empty;
    }

    //头部的工具Toolbar
    Toolbar common_toolbar;
    //头部标题Toolbar的居中标题的TextView
    TextView txt_toolbar_title;
    TextView kefuweixinText;

}
