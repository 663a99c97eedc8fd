/*
 * Exercises the settings screen's account actions and toggles: logging out, deleting the account,
 * the paid consulting switch and the floating-ball switch. Each test builds SettingActivity fresh,
 * clicks, and then checks local state (CommonMethod.isLogin, prefs values, started or stopped
 * services and activities). Where a request is involved, it also checks the matching record in the
 * fake backend. The deletion test goes on to the login screen to show that the backend refuses the
 * removed phone.
 */
package com.welvivex.Activity.PersonalCenter.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;

import com.welvivex.Activity.User.UserLogin.UserLoginActivity;
import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.common.CommonMethod;
import com.welvivex.service.FloatingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.Map;

public class SettingActivityTest extends AppTest {

    @Test
    public void logOutClearsTheStoredLogin() throws Exception {
        logIn("13800000041", "secret1");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(CommonMethod.isLogin());

        click(settings, R.id.user_unlogin);
        assertFalse(CommonMethod.isLogin());
        // Logout is also reported to the caller: the result code is LOGINOUT and the activity is
        // finishing.
        assertEquals(SettingActivity.LOGINOUT, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void deletedAccountIsLoggedOutAndItsLoginRefused() throws Exception {
        logIn("13800000042", "secret1");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        settings.findViewById(R.id.rela_14).performClick();
        // Deleting takes two confirmations: dialog_ok in the dialog that rela_14 opens, then
        // dialog_talk_positive in the dialog that follows. getLatestDialog is read again for the
        // second click so that it hits the newer dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_talk_positive).performClick();
        settle();
        assertFalse(CommonMethod.isLogin());

        Intent next = shadowOf(settings).getNextStartedActivity();
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.et_mobile)).setText("13800000042");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        click(login, R.id.login);
        // The same phone and password that worked before the deletion now get "该手机号未注册". This
        // shows the backend record is gone, not just the local login.
        assertEquals("该手机号未注册", tipText());
        assertFalse(CommonMethod.isLogin());
    }

    @Test
    public void paidConsultingOpensAndCloses() throws Exception {
        logIn("13800000043", "secret1");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Switch consult = settings.findViewById(R.id.switch2);
        assertFalse(consult.isChecked());

        consult.performClick();
        settle();
        // The switch is checked in two places: the ISOPENCONSULT preference and the user's
        // isOpenConsult field in the backend. Both are 1 after opening and 0 after closing.
        assertEquals(1, prefs().getInt("ISOPENCONSULT"));
        assertEquals(1, me("13800000043").get("isOpenConsult"));

        consult.performClick();
        settle();
        assertEquals(0, prefs().getInt("ISOPENCONSULT"));
        assertEquals(0, me("13800000043").get("isOpenConsult"));
    }

    @Test
    public void floatingBallSwitchStartsAndStopsTheBall() {
        // With overlay drawing allowed, each click flips floatOpenOrClose in prefs and also starts
        // or stops FloatingService.
        ShadowSettings.setCanDrawOverlays(true);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Switch ball = settings.findViewById(R.id.switch1);

        ball.performClick();
        assertTrue(prefs().getBoolean("floatOpenOrClose"));
        assertEquals(FloatingService.class.getName(),
                shadowOf(settings).getNextStartedService().getComponent().getClassName());

        ball.performClick();
        assertFalse(prefs().getBoolean("floatOpenOrClose"));
        assertEquals(FloatingService.class.getName(),
                shadowOf(settings).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void floatingBallWithoutOverlayPermissionAsksForIt() {
        ShadowSettings.setCanDrawOverlays(false);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        settings.findViewById(R.id.switch1).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                shadowOf(settings).getNextStartedActivity().getAction());
        // Without the permission, the click only sends the user to the overlay permission screen,
        // and the stored flag stays false.
        assertFalse(prefs().getBoolean("floatOpenOrClose"));
    }

    /**
     * Finds the user record by phone in the backend's "users" collection. Throwing AssertionError
     * when it is missing fails the test with the phone named, instead of a later null-pointer
     * error.
     */
    private Map<String, Object> me(String phone) {
        for (Map<String, Object> u : backend.items("users")) {
            if (phone.equals(u.get("phone"))) {
                return u;
            }
        }
        throw new AssertionError("no user " + phone);
    }
}
