package com.zalrotro.yunxin.session;

import android.content.Context;

import com.zalrotro.yunxin.ui.chat.activity.P2PMessageActivity;

/**
 * 会话入口: opens the one-to-one chat with an account, with no customization.
 */
public class SessionHelper {
    public static void startP2PSession(Context context, String account) {
        P2PMessageActivity.start(context, account, null);
    }
}
