package com.welvivex.utils;

import android.content.Context;

/**
 * Opening a WeChat mini-program needs the WeChat SDK, which this build does not have; the user is
 * told so instead.
 */
public class WxUtils {

    public static void openMiniProgram(Context context, String path) {
        ToastUtils.showToast("暂不支持打开微信小程序");
    }
}
