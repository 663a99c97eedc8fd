package com.welvivex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class Utils {
    private static final String PASSWORD_REGEX = "[A-Za-z0-9`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& ;*（）——+|{}【】‘；：”“’。，、？]+";

    /**
     * The app's versionName from its package info, null if the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static void hideSoftInputFromWindow(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Whether the system shows an on-screen navigation bar.
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        int id = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && context.getResources().getBoolean(id);
    }

    /**
     * Login input check: 0 valid, 1 phone empty, 2 phone not 11 digits long, 3 password empty,
     * 4 password not 6 to 16 long, 5 password with other characters.
     */
    public static int checkUserInputValues(String mobile, String password) {
        if (mobile == null || mobile.isEmpty()) {
            return 1;
        }
        if (mobile.length() != 11) {
            return 2;
        }
        if (password == null || password.isEmpty()) {
            return 3;
        }
        if (password.length() < 6 || password.length() > 16) {
            return 4;
        }
        if (!password.matches(PASSWORD_REGEX)) {
            return 5;
        }
        return 0;
    }

    /**
     * True for a missing, finishing or destroyed activity.
     */
    public static boolean isDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
