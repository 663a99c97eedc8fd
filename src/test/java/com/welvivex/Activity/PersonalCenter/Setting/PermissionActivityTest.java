/*
 * Checks that the permission page reflects the app's real grants. Camera is granted through the
 * Robolectric application shadow before any screen exists, so the page shows "已开启" for it and
 * "去设置" for the microphone, which stays denied. Tapping the denied entry must start the system's
 * app-details settings screen.
 */
package com.welvivex.Activity.PersonalCenter.Setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.provider.Settings;
import android.widget.TextView;

import com.welvivex.AppTest;
import com.welvivex.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PermissionActivityTest extends AppTest {

    @Test
    public void permissionPageShowsWhatIsGrantedAndLeadsToTheSystemSettings() {
        // The grant is made before the settings and permission screens are built, so it is already
        // in place when the page fills its state labels.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rela_11).performClick();
        PermissionActivity page = Robolectric.buildActivity(PermissionActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();

        assertEquals("已开启", ((TextView) page.findViewById(R.id.tv_camera_state)).getText().toString());
        assertEquals("去设置", ((TextView) page.findViewById(R.id.tv_mic_state)).getText().toString());
        page.findViewById(R.id.tv_mic_state).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(page).getNextStartedActivity().getAction());
    }
}
