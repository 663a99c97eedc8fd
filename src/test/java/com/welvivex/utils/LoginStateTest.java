/*
 * Runs one login and logout cycle on the shared preferences singleton. Before login the token
 * reads as an empty string. putUserInfoBean stores the bean's fields under single keys, and
 * clearUserInfoBean removes them again.
 */
package com.welvivex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.welvivex.bean.UserLoginBean;
import com.welvivex.common.CommonMethod;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stored login that CommonMethod.isLogin and the request headers rest on. */
@RunWith(RobolectricTestRunner.class)
public class LoginStateTest {
    private SharedPreferencesUtil prefs;

    @Before
    public void setUp() {
        prefs = SharedPreferencesUtil.getInstance();
    }

    @Test
    public void loginAnswerIsStoredAndLogoutClearsItButKeepsDeviceSettings() {
        assertFalse(CommonMethod.isLogin());
        assertEquals("", prefs.getString("USERTOKEN"));

        // Set before login to show that clearing user info leaves this device flag in place.
        prefs.putBoolean("isFirstInstall", true);
        UserLoginBean bean = new Gson().fromJson("{\"status\":200,\"data\":{\"id\":12,"
                + "\"userToken\":\"tok\",\"phone\":\"13800000000\",\"name\":\"Li\","
                + "\"authenticate\":1,\"isOpenDatum\":1}}", UserLoginBean.class);
        // Afterwards the bean's id, token, phone and isOpenDatum can be read as ID, USERTOKEN,
        // PHONE and ISOPENDATUM, and its authenticate value through isAuthenticate.
        prefs.putUserInfoBean(bean);

        assertTrue(CommonMethod.isLogin());
        assertEquals(12, prefs.getInt("ID"));
        assertEquals("tok", prefs.getString("USERTOKEN"));
        assertEquals("13800000000", prefs.getString("PHONE"));
        assertEquals(1, CommonMethod.isAuthenticate());
        assertEquals(1, prefs.getInt("ISOPENDATUM"));

        prefs.clearUserInfoBean();
        assertFalse(CommonMethod.isLogin());
        assertEquals("", prefs.getString("USERTOKEN"));
        // After logout, isAuthenticate falls back to 0 and the token to an empty string.
        assertEquals(0, CommonMethod.isAuthenticate());
        assertTrue(prefs.getBoolean("isFirstInstall"));
    }
}
