/*
 * Shows the about screen and writes the app's version name into version_text through the
 * version_name_format string. If the version name comes back empty, the text view keeps whatever
 * the layout gives it.
 */
package com.zalrotro.user.privacy;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.zalrotro.R;
import com.zalrotro.common.base.BaseActivity;
import com.welvivex.utils.AppUtils;

public class AboutActivity extends BaseActivity {
    private TextView versionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        versionView = (TextView) findViewById(R.id.version_text);
        setTitle("关于前辈");
        String _versionName = AppUtils.getAppVersionName(this);
        if(!TextUtils.isEmpty(_versionName)){
            versionView.setText(getString(R.string.version_name_format, _versionName));
        }

    }

}
