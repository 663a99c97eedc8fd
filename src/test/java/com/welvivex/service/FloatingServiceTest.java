/*
 * Checks when the floating ball service starts and stops. HomeActivity starts it only if the
 * overlay permission is granted, and stops it when Home goes to the background. SettingActivity's
 * switch asks for the permission first, then starts or stops the service and records the choice in
 * floatOpenOrClose. Building FloatingService itself adds one ImageView to the window manager, and
 * destroying it removes that view. The permission is faked with ShadowSettings before each screen
 * is built.
 */
package com.welvivex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Switch;

import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.Activity.Home.HomeActivity;
import com.welvivex.Activity.PersonalCenter.Setting.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

/** The floating ball as HomeActivity and SettingActivity start and stop it. */
public class FloatingServiceTest extends AppTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static ActivityController<HomeActivity> home() {
        putHomeOnTop();
        return Robolectric.buildActivity(HomeActivity.class).setup();
    }

    /**
     * Accepts null, because getNextStartedService returns null when nothing was started; a service
     * intent for any other class counts as false.
     */
    private static boolean isFloating(Intent service) {
        return service != null && FloatingService.class.getName().equals(service.getComponent().getClassName());
    }

    @Test
    public void homeStartsTheBallWithTheOverlayPermissionAndStopsItInTheBackground() {
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<HomeActivity> home = home();
        // The check comes after a 2100 ms wait, so a start that Home makes a little later is still
        // seen.
        wait(Duration.ofMillis(2100));
        assertTrue(isFloating(shadowOf(app()).getNextStartedService()));
        assertTrue(prefs().getBoolean("floatOpenOrClose"));

        // Pause and stop put Home in the background, which must stop the service; destroy comes
        // separately, after that check.
        home.pause().stop();
        assertTrue(isFloating(shadowOf(app()).getNextStoppedService()));
        home.destroy();

        // The service is created directly, apart from Home, to count the views it adds to the
        // shadowed window manager.
        ServiceController<FloatingService> ball = Robolectric.buildService(FloatingService.class).create();
        ShadowWindowManagerImpl windows = Shadow.extract(ball.get().getSystemService(Context.WINDOW_SERVICE));
        assertEquals(1, balls(windows));
        ball.destroy();
        assertEquals(0, balls(windows));
    }

    /**
     * Counts only ImageViews among the window manager's views, so other windows do not change the
     * count of one ball.
     */
    private static long balls(ShadowWindowManagerImpl windows) {
        return windows.getViews().stream().filter(v -> v instanceof android.widget.ImageView).count();
    }

    @Test
    public void homeStartsNoBallWithoutThePermission() {
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<HomeActivity> home = home();
        wait(Duration.ofMillis(2100));
        // Without the permission, no service start is queued at all.
        assertNull(shadowOf(app()).getNextStartedService());
        home.pause().stop().destroy();
    }

    @Test
    public void settingsSwitchAsksForThePermissionThenStartsAndStopsTheBall() {
        ShadowSettings.setCanDrawOverlays(false);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Switch ball = settings.findViewById(R.id.switch1);
        assertFalse(ball.isChecked());

        // Turning the switch on without the permission shows a toast and opens the
        // overlay-permission settings for a result, instead of starting the ball.
        ball.setChecked(true);
        assertEquals("当前无悬浮框权限，请授权", ShadowToast.getTextOfLatestToast());
        Intent ask = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());

        // The permission is granted before the result arrives, so the result handler finds it and
        // starts the ball.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(settings).receiveResult(ask, Activity.RESULT_OK, null);
        assertTrue(prefs().getBoolean("floatOpenOrClose"));
        assertTrue(isFloating(shadowOf(app()).getNextStartedService()));

        ball.setChecked(false);
        // With a default of true, this passes only if the switch actually wrote false, not if the
        // key were missing.
        assertFalse(prefs().getBoolean("floatOpenOrClose", true));
        assertTrue(isFloating(shadowOf(app()).getNextStoppedService()));
    }
}
