package com.zalrotro.common.config;

import android.webkit.CookieManager;

/**
 * App settings the old web pages use: the app version for the user agent and the saved cookie.
 */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public String version = "1.0";

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public String getCooke() {
        return CookieManager.getInstance().getCookie("http://app.example");
    }
}
