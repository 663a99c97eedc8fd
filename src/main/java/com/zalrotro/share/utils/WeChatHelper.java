package com.zalrotro.share.utils;

import android.content.pm.PackageManager;

import com.welvivex.base.BaseApplication;

/**
 * WeChat checks of the old share and bind screens.
 */
public class WeChatHelper {
    private static final WeChatHelper INSTANCE = new WeChatHelper();

    public static WeChatHelper getInstent() {
        return INSTANCE;
    }

    /** Whether the WeChat app is installed. */
    public static boolean isWeixinAvilible() {
        try {
            BaseApplication.mApplication.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
