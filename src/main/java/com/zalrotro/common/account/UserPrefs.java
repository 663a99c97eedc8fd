/*
 * Stores one user's profile strings and on/off flags in a single private preferences file, each
 * public getter and setter pair sharing one key through the private get, put, getFlag and putFlag
 * helpers. Every call reopens the file through the application object, so
 * BaseApplication.mApplication must be set before the first use. Reads never fail on a missing
 * key: strings come back empty and flags take the default each getter passes. clear wipes both
 * kinds at once, after which every value reads as its default again.
 */
package com.zalrotro.common.account;

import android.content.SharedPreferences;

import com.welvivex.base.BaseApplication;

/**
 * The old framework's saved user settings, kept in the "zalrotro_user" preferences.
 */
public final class UserPrefs {

    /**
     * Mode 0 is Context.MODE_PRIVATE; Android caches the SharedPreferences object per file name,
     * so reopening it on each call returns the same instance.
     */
    private static SharedPreferences prefs() {
        return BaseApplication.mApplication.getSharedPreferences("zalrotro_user", 0);
    }

    /**
     * An absent key yields an empty string rather than null, so callers cannot tell a key never
     * written from one set to an empty string.
     */
    private static String get(String key) {
        return prefs().getString(key, "");
    }

    /**
     * apply writes to memory at once and to disk in the background, so a get right after a put
     * already sees the new value.
     */
    private static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * def is returned only when the key was never written or has been cleared.
     */
    private static boolean getFlag(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    private static void putFlag(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static String getUserID() {
        return get("UserID");
    }

    public static void setUserID(String value) {
        put("UserID", value);
    }

    public static String getUserName() {
        return get("UserName");
    }

    public static void setUserName(String value) {
        put("UserName", value);
    }

    public static String getUserPhone() {
        return get("UserPhone");
    }

    public static void setUserPhone(String value) {
        put("UserPhone", value);
    }

    public static String getFace() {
        return get("Face");
    }

    public static void setFace(String value) {
        put("Face", value);
    }

    public static String getCareer() {
        return get("Career");
    }

    public static void setCareer(String value) {
        put("Career", value);
    }

    public static String getCity() {
        return get("City");
    }

    public static void setCity(String value) {
        put("City", value);
    }

    public static String getCountry() {
        return get("Country");
    }

    public static void setCountry(String value) {
        put("Country", value);
    }

    public static String getSex() {
        return get("Sex");
    }

    public static void setSex(String value) {
        put("Sex", value);
    }

    public static String getApplyInfo() {
        return get("ApplyInfo");
    }

    public static void setApplyInfo(String value) {
        put("ApplyInfo", value);
    }

    public static String getNickName() {
        return get("NickName");
    }

    public static void setNickName(String value) {
        put("NickName", value);
    }

    public static String getIntroduction() {
        return get("Introduction");
    }

    public static void setIntroduction(String value) {
        put("Introduction", value);
    }

    public static String getIdentity() {
        return get("Identity");
    }

    public static void setIdentity(String value) {
        put("Identity", value);
    }

    public static String getUserType() {
        return get("UserType");
    }

    public static void setUserType(String value) {
        put("UserType", value);
    }

    public static String gethxID() {
        return get("hxID");
    }

    public static void sethxID(String value) {
        put("hxID", value);
    }

    public static String gethxpass() {
        return get("hxpass");
    }

    public static void sethxpass(String value) {
        put("hxpass", value);
    }

    /**
     * Sound, Vibrate and the first-time flags FirstLogin, BindWeChatFirst, BindBankCardFirst and
     * WenDaFirst default to true; BindBankCard, AnswerOpen, WenDaKaiTong and BindWeiXin default to
     * false.
     */
    public static boolean getSound() {
        return getFlag("Sound", true);
    }

    public static void setSound(boolean value) {
        putFlag("Sound", value);
    }

    public static boolean getVibrate() {
        return getFlag("Vibrate", true);
    }

    public static void setVibrate(boolean value) {
        putFlag("Vibrate", value);
    }

    /**
     * Reads true on a fresh install and again after clear, until setFirstLogin(false) has been
     * stored.
     */
    public static boolean getFirstLogin() {
        return getFlag("FirstLogin", true);
    }

    public static void setFirstLogin(boolean value) {
        putFlag("FirstLogin", value);
    }

    public static boolean getBindWeChatFirst() {
        return getFlag("BindWeChatFirst", true);
    }

    public static void setBindWeChatFirst(boolean value) {
        putFlag("BindWeChatFirst", value);
    }

    public static boolean getBindBankCard() {
        return getFlag("BindBankCard", false);
    }

    public static void setBindBankCard(boolean value) {
        putFlag("BindBankCard", value);
    }

    public static boolean getBindBankCardFirst() {
        return getFlag("BindBankCardFirst", true);
    }

    public static void setBindBankCardFirst(boolean value) {
        putFlag("BindBankCardFirst", value);
    }

    public static boolean getAnswerOpen() {
        return getFlag("AnswerOpen", false);
    }

    public static void setAnswerOpen(boolean value) {
        putFlag("AnswerOpen", value);
    }

    public static boolean getWenDaFirst() {
        return getFlag("WenDaFirst", true);
    }

    public static void setWenDaFirst(boolean value) {
        putFlag("WenDaFirst", value);
    }

    public static boolean getWenDaKaiTong() {
        return getFlag("WenDaKaiTong", false);
    }

    public static void setWenDaKaiTong(boolean value) {
        putFlag("WenDaKaiTong", value);
    }

    public static boolean getBindWeiXin() {
        return getFlag("BindWeiXin", false);
    }

    /**
     * Writes the same BindWeiXin key that getBindWeiXin reads, so the two stay paired despite the
     * differing method names.
     */
    public static void setBindWinXin(boolean value) {
        putFlag("BindWeiXin", value);
    }

    /** Forgets everything saved (logout). */
    public static void clear() {
        // Removes every key, flags included, so afterwards getSound returns true, getBindBankCard
        // false and getUserID an empty string.
        prefs().edit().clear().apply();
    }
}
