/*
 * Entry screen that WeChat returns to; all callback handling is inherited from the Umeng callback
 * activity.
 */
package com.zalrotro.test.wxapi;

import android.os.Bundle;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

    //父类初始化出错时直接关闭页面
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            finish();
        }

    }

}
