/*
 * Wraps one SharedPreferences file in a static holder. init opens the file, getInstance hands out
 * the holder, and the typed getters and putters read and write single keys. putUserInfoBean writes
 * the signed-in user's nineteen keys in one batch, and clearUserInfoBean removes them in one
 * batch. Every key that putUserInfoBean writes is listed in USER_KEYS. Writes use apply, so later
 * reads in the process see them at once while the disk write happens in the background.
 */
package com.welvivex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvivex.bean.Share_UserInfo;
import com.welvivex.bean.UserLoginBean;

/**
 * The app's key-value store, opened once by BaseApplication.init. Missing keys read as 0, "" and
 * false unless the caller passes a default. The signed-in user is kept under the Share_UserInfo
 * keys.
 */
public class SharedPreferencesUtil {
    /**
     * Every user key the app reads; clearUserInfoBean removes them all.
     */
    private static final String[] USER_KEYS = {
            Share_UserInfo.id_int, Share_UserInfo.userToken, Share_UserInfo.phone, Share_UserInfo.name,
            Share_UserInfo.sex, Share_UserInfo.photoUrl, Share_UserInfo.sign, Share_UserInfo.school,
            Share_UserInfo.schoolid, Share_UserInfo.department, Share_UserInfo.departmentid,
            Share_UserInfo.grade_int, Share_UserInfo.education_int, Share_UserInfo.studentId,
            Share_UserInfo.personalId, Share_UserInfo.authenticate_int, Share_UserInfo.isOpenConsult_int, Share_UserInfo.isOpenDatum_int,
            Share_UserInfo.alipay
    };

    /**
     * This is null until init runs, so getInstance returns null before init and any call on that
     * result fails.
     */
    private static SharedPreferencesUtil instance;
    private final SharedPreferences prefs;

    private SharedPreferencesUtil(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Each call replaces the holder, so the name and mode passed last are the ones that count.
     */
    public static void init(Context context, String name, int mode) {
        instance = new SharedPreferencesUtil(context.getSharedPreferences(name, mode));
    }

    public static SharedPreferencesUtil getInstance() {
        return instance;
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    /**
     * SharedPreferences throws ClassCastException if the key holds a value of another type. The
     * same applies to the other getters.
     */
    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    /**
     * Each putter opens its own editor and uses apply, which updates memory at once and writes to
     * disk in the background.
     */
    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * A null value removes the key, so it reads as "" again.
     */
    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Stores the profile (bean.data) of a login, register or user-info reply.
     */
    public void putUserInfoBean(UserLoginBean bean) {
        // bean.data must not be null. School and department are stored from universityName and
        // specialityName, under keys whose names differ from those fields.
        UserLoginBean.data data = bean.data;
        // One editor and one apply, so all nineteen values land together. A null string in data
        // removes its key, as in putString.
        prefs.edit()
                .putInt(Share_UserInfo.id_int, data.id)
                .putString(Share_UserInfo.userToken, data.userToken)
                .putString(Share_UserInfo.phone, data.phone)
                .putString(Share_UserInfo.name, data.name)
                .putString(Share_UserInfo.sex, data.sex)
                .putString(Share_UserInfo.photoUrl, data.photoUrl)
                .putString(Share_UserInfo.sign, data.sign)
                .putString(Share_UserInfo.school, data.universityName)
                .putString(Share_UserInfo.department, data.specialityName)
                .putInt(Share_UserInfo.schoolid, data.schoolid)
                .putInt(Share_UserInfo.departmentid, data.departmentid)
                .putString(Share_UserInfo.studentId, data.studentId)
                .putString(Share_UserInfo.personalId, data.personalId)
                .putString(Share_UserInfo.alipay, data.alipay)
                .putInt(Share_UserInfo.authenticate_int, data.authenticate)
                .putInt(Share_UserInfo.isOpenDatum_int, data.isOpenDatum)
                .putInt(Share_UserInfo.grade_int, data.grade)
                .putInt(Share_UserInfo.education_int, data.education)
                .putInt(Share_UserInfo.isOpenConsult_int, data.isOpenConsult)
                .apply();
    }

    /**
     * Logout: removes the user keys; device-wide settings such as the privacy consent stay.
     */
    public void clearUserInfoBean() {
        // All removals share one apply. A user key left out of USER_KEYS would survive logout.
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : USER_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }
}
