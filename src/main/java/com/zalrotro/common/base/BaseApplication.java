/*
 * Process-wide setup: keeps the Application in a static field, installs MultiDex, starts HttpTools
 * and stores the AppConfig singleton. It also records the default display's width and height in
 * pixels in static fields. Other code can read these statics only after onCreate has run.
 */
package com.zalrotro.common.base;

import android.app.Application;
import android.content.Context;
import androidx.multidex.MultiDex;
import android.view.WindowManager;

import com.android.volley.ext.tools.HttpTools;
import com.zalrotro.common.config.AppConfig;

public class BaseApplication extends Application {
    public static BaseApplication instance;
    public static AppConfig appConfig;
    public static int screenWidth;
    public static int screenHeight;

    public static boolean debugMode = false;

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        instance = this;
        HttpTools.init(this);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        appConfig = AppConfig.getInstance();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
