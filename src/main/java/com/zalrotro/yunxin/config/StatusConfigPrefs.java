/*
 * Stores the ring and vibrate notification flags in a private shared-preferences file, and
 * rebuilds a fresh config from those flags on each read.
 */
package com.zalrotro.yunxin.config;

import android.content.SharedPreferences;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.welvivex.base.BaseApplication;

/**
 * Saves the chat notification settings (sound, vibration) between runs.
 */
public class StatusConfigPrefs {

    private static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE.
        return BaseApplication.mApplication.getSharedPreferences("zalrotro_chat_notify", 0);
    }

    public static StatusBarNotificationConfig getStatusConfig() {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        // When nothing has been saved yet, both flags default to true.
        config.ring = prefs().getBoolean("ring", true);
        config.vibrate = prefs().getBoolean("vibrate", true);
        return config;
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        // apply() writes the change in the background, but a later read in the same process
        // already sees the new values.
        prefs().edit().putBoolean("ring", config.ring).putBoolean("vibrate", config.vibrate).apply();
    }
}
