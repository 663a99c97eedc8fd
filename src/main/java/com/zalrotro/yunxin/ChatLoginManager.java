package com.zalrotro.yunxin;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * Logs the user in to NetEase IM (the old chat screens) and tells whether that login stands.
 */
public class ChatLoginManager {
    private static final ChatLoginManager INSTANCE = new ChatLoginManager();

    public static ChatLoginManager getInstance() {
        return INSTANCE;
    }

    public void doLogin(String account, String token) {
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, token));
    }

    public boolean getLoginState() {
        return NIMClient.getStatus() == StatusCode.LOGINED;
    }
}
