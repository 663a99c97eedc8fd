package com.welvivex.utils;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welvivex.constant.Constant;

/**
 * Opens a page of the app's WeChat mini-program in WeChat, through the WeChat Open SDK.
 */
public class WxUtils {

    public static void openMiniProgram(Context context, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, Constant.WX_APP_ID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = Constant.WX_MINI_PROGRAM_NAME;
        req.path = path;
        api.sendReq(req);
    }
}
