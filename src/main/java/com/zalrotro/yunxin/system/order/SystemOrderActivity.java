/*
 * Screen titled as a notification centre that places a WelvivexSystemFragment, created with a
 * fixed string argument, into the contentframe container of its layout.
 */
package com.zalrotro.yunxin.system.order;

import android.os.Bundle;

import com.welvivex.yunxin.WelvivexSystemFragment;
import com.zalrotro.R;
import com.zalrotro.common.base.BaseActivity;

public class SystemOrderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_system_activity);
        setTitle("通知中心");
        replaceFragment(WelvivexSystemFragment.newInstance("sample-corp"), R.id.contentframe);
    }
}
