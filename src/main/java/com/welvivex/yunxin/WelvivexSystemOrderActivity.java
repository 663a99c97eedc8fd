/*
 * Hosts the notification-center screen by setting its layout and title, then placing a
 * WelvivexSystemFragment for "dolphin-tech" into the contentframe container.
 */
package com.welvivex.yunxin;

import android.os.Bundle;

import com.welvivex.R;
import com.zalrotro.common.base.BaseActivity;

public class WelvivexSystemOrderActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_system_activity);
        setTitle("通知中心");

        replaceFragment(WelvivexSystemFragment.newInstance("dolphin-tech"),R.id.contentframe);
    }
}
