/*
 * Walks the identity verification form opened from settings. School and department come back from
 * pickers as activity results, while education and year are chosen from dialogs. Each card photo
 * is a JPEG written to a temp file and returned as the image picker's result, and the app uploads
 * it. Submitting with both photos must set the user's backend record to authenticate 2 with the
 * chosen school, education, year and both file paths. Without photos the form is refused and
 * nothing is written.
 */
package com.welvivex.Activity.PersonalCenter.Setting.Authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.PersonalCenter.Setting.SettingActivity;
import com.welvivex.AppTest;
import com.welvivex.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

public class AuthenticationActivityTest extends AppTest {

    @Test
    public void studentDetailsWithBothCardPhotosAwaitReview() throws Exception {
        logIn("13800000071", "secret1");
        AuthenticationActivity auth = open();
        // choose fakes each picker's reply with the given result code and extras; school id 7 is
        // what the record must later hold.
        choose(auth, R.id.txt_check_school, 888, new Intent()
                .putExtra("school_name_result", "北京大学").putExtra("school_id_result", 7));
        choose(auth, R.id.txt_check_depen, 999, new Intent()
                .putExtra("department_name_result", "经济学").putExtra("department_id_result", 12));
        auth.findViewById(R.id.txt_check_edu).performClick();
        // This option is the one the record later holds as education 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_shuo).performClick();
        auth.findViewById(R.id.txt_check_year).performClick();
        RecyclerView years = ShadowDialog.getLatestDialog().findViewById(R.id.topic_list);
        years.measure(0, 0);
        years.layout(0, 0, 1080, 1920);
        // Picks position 5, and its text is read back for the grade check, so the test does not
        // depend on which year the list starts with.
        TextView year = years.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.txt_year);
        year.performClick();
        photo(auth, R.id.img_left);
        photo(auth, R.id.img_right);

        click(auth, R.id.txt_upload);
        assertEquals("身份信息已提交,请注意系统消息", tipText());
        // Takes the most recently added user in the backend as the one logged in.
        Map<String, Object> me = backend.items("users").get(backend.items("users").size() - 1);
        assertEquals(2, me.get("authenticate"));
        assertEquals(7, me.get("schoolid"));
        assertEquals(2, me.get("education"));
        assertEquals(Integer.valueOf(year.getText().toString()), me.get("grade"));
        // Each card's path must lie under its own upload folder, one for the id card and one for
        // the student card.
        assertTrue(((String) me.get("personalId")).contains("/files/idcard"));
        assertTrue(((String) me.get("studentId")).contains("/files/studentcard"));
    }

    @Test
    public void detailsWithoutCardPhotosAreNotSent() throws Exception {
        logIn("13800000072", "secret1");
        AuthenticationActivity auth = open();
        choose(auth, R.id.txt_check_school, 888, new Intent()
                .putExtra("school_name_result", "北京大学").putExtra("school_id_result", 7));
        choose(auth, R.id.txt_check_depen, 999, new Intent()
                .putExtra("department_name_result", "经济学").putExtra("department_id_result", 12));

        click(auth, R.id.txt_upload);
        assertEquals("请上传学生证图像", tipText());
        // No authenticate key means the submit never reached the backend.
        assertEquals(null, backend.items("users").get(backend.items("users").size() - 1).get("authenticate"));
    }

    private static AuthenticationActivity open() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rela_2).performClick();
        return Robolectric.buildActivity(AuthenticationActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    /** Taps the row, and the picker it opens answers with resultCode and data. */
    private static void choose(AuthenticationActivity auth, int row, int resultCode, Intent data) {
        auth.findViewById(row).performClick();
        // getNextStartedActivity takes the intent the tap started, and receiveResult delivers the
        // reply as if that picker had finished.
        shadowOf(auth).receiveResult(shadowOf(auth).getNextStartedActivity(), resultCode, data);
    }

    /** Taps the card image and picks a photo in the system picker; the app uploads it. */
    private static void photo(AuthenticationActivity auth, int image) throws IOException {
        // Granted before the tap, so any permission check the app makes passes without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File file = File.createTempFile("card", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40x30 bitmap compressed to JPEG at quality 90 gives a real, decodable image file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        auth.findViewById(image).performClick();
        shadowOf(auth).receiveResult(shadowOf(auth).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        settle();
        // Each upload must report success before the next step runs.
        assertEquals("上传成功", tipText());
    }
}
