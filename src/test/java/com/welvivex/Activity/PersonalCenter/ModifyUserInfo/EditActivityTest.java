/*
 * Walks the profile screen reached from the drawer photo. Name and signature change through
 * EditNameActivity opened for a result, sex through the radio buttons, and the avatar through a
 * picker answered with a generated JPEG. The last assertions read the backend user record and the
 * stored preferences, so each change must reach both.
 */
package com.welvivex.Activity.PersonalCenter.ModifyUserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.welvivex.AppTest;
import com.welvivex.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;

public class EditActivityTest extends AppTest {

    /**
     * Does a linear scan of the users table by phone and returns null when no record matches.
     */
    private Map<String, Object> user(String phone) {
        for (Map<String, Object> u : backend.items("users")) {
            if (phone.equals(u.get("phone"))) {
                return u;
            }
        }
        return null;
    }

    /** Opens the name (or signature) screen from the profile, saves text there and hands its result back. */
    private static EditNameActivity edit(EditActivity profile, int entry, String text) {
        // The order matters: the screen's result code and intent are read only after save and the
        // 1600 ms wait. They are then delivered to the profile as the screen's answer, and that
        // delivery is what updates the profile's detail text.
        click(profile, entry);
        ShadowActivity.IntentForResult open = shadowOf(profile).getNextStartedActivityForResult();
        EditNameActivity screen = Robolectric.buildActivity(EditNameActivity.class, open.intent).setup().get();
        ((EditText) screen.findViewById(R.id.edit_Name)).setText(text);
        click(screen, R.id.txt_toolbar_save);
        wait(Duration.ofMillis(1600));
        shadowOf(profile).receiveResult(open.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return screen;
    }

    @Test
    public void drawerPhotoOpensTheProfileWhereNameSignatureSexAndAvatarAreSaved() throws Exception {
        // Setting sex to 1 through the service before the profile opens is what makes the man
        // button start checked.
        callAs(logIn("13800001601", "secret1"), "personal_center.asmx/UpdateUserSex", "sex", "1");
        EditActivity profile = fromDrawer(R.id.user_photo);
        assertTrue(((android.widget.RadioButton) profile.findViewById(R.id.radio_man)).isChecked());
        assertEquals("学长1601", ((TextView) profile.findViewById(R.id.txt_name_detail)).getText().toString());

        assertTrue(edit(profile, R.id.txt_name, "小林同学").isFinishing());
        assertEquals("小林同学", ((TextView) profile.findViewById(R.id.txt_name_detail)).getText().toString());
        edit(profile, R.id.txt_flag, "一战上岸");
        assertEquals("一战上岸", ((TextView) profile.findViewById(R.id.txt_flag_detail)).getText().toString());
        click(profile, R.id.radio_women);
        // Tapping the women button saves at once, so the record reads 0 here. Tapping man again
        // restores the 1 checked at the end.
        assertEquals(0, user("13800001601").get("sex"));
        click(profile, R.id.radio_man);

        shadowOf(profile.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        click(profile, R.id.txt_photo);
        Intent picker = shadowOf(profile).getNextStartedActivityForResult().intent;
        File photo = new File(profile.getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        settle();

        Map<String, Object> me = user("13800001601");
        assertEquals("小林同学", me.get("name"));
        assertEquals("一战上岸", me.get("sign"));
        assertEquals(1, me.get("sex"));
        // The preferences keep sex as the string "1", while the backend record holds the number 1.
        assertEquals("1", prefs().getString("SEX"));
        assertTrue(String.valueOf(me.get("photoUrl")).endsWith(".jpg"));
        // PHOTOURL in the preferences must equal the uploaded path saved on the user record.
        assertEquals(me.get("photoUrl"), prefs().getString("PHOTOURL"));
    }
}
