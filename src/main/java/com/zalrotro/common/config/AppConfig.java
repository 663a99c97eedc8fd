package com.zalrotro.common.config;

/**
 * App settings the old web pages use: the app version for the user agent and the session cookie.
 */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public String version = "1.0";
    private String cookie = "";

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public String getCooke() {
        return cookie;
    }
}
