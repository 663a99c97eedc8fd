/*
 * Passes a status-bar notification config straight to the NetEase IM client and keeps no copy of
 * it here.
 */
package com.zalrotro.yunxin.config;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * Applies chat notification settings to NetEase IM.
 */
public class NotificationConfigHolder {
    public static void setNotificationConfig(StatusBarNotificationConfig config) {
        NIMClient.updateStatusBarNotificationConfig(config);
    }
}
