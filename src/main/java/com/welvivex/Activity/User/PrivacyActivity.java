/*
 * Screen that shows the privacy policy. openActivity starts it from any Context, and initView sets
 * the toolbar title, adds a back arrow that acts like the system Back key, and loads a bundled
 * HTML page from the app's assets into the WebView.
 */
package com.welvivex.Activity.User;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.welvivex.R;
import com.welvivex.base.BaseActivity;

public class PrivacyActivity extends BaseActivity {
    public static void openActivity(Context context) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        // The flag is required when the Context passed in is not an Activity, such as an
        // application context; without it startActivity from such a context throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    @Override
    public void initView() {
        Toolbar toolbar = findViewById(R.id.common_toolbar);
        TextView textView = findViewById(R.id.txt_toolbar_title);
        textView.setText("经验超市考研个人信息保护政策");
        toolbar.setNavigationIcon(R.drawable.ab_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        WebView tvContent = findViewById(R.id.tvContent);
        tvContent.loadUrl("file:///android_asset/privacy.html");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_agree;
    }
}
