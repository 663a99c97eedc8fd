/*
 * Drives the feedback screen through the same path a user takes. open() builds the settings
 * screen, taps its rela_5 row and starts AddFeedbackActivity from the intent that tap produced, so
 * the navigation is covered along with the form. Each test logs in first, then checks both the tip
 * shown and the "feedbacks" collection in the fake backend.
 */
package com.welvivex.Activity.PersonalCenter.Setting.Feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.welvivex.Activity.PersonalCenter.Setting.SettingActivity;
import com.welvivex.AppTest;
import com.welvivex.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AddFeedbackActivityTest extends AppTest {

    @Test
    public void feedbackFromSettingsReachesTheBackend() throws Exception {
        logIn("13800000051", "secret1");
        AddFeedbackActivity feedback = open();
        ((EditText) feedback.findViewById(R.id.edit_context)).setText("希望增加夜间模式");

        click(feedback, R.id.btn_commit);
        assertEquals("感谢你的反馈，我们会努力改进产品", tipText());
        assertEquals("希望增加夜间模式", backend.items("feedbacks").get(0).get("content"));
    }

    @Test
    public void emptyFeedbackIsNotSent() throws Exception {
        logIn("13800000052", "secret1");
        AddFeedbackActivity feedback = open();

        click(feedback, R.id.btn_commit);
        // With the text box left untouched, the commit is refused with a prompt, and the backend's
        // feedbacks list stays empty.
        assertEquals("请输入你要反馈的内容", tipText());
        assertTrue(backend.items("feedbacks").isEmpty());
    }

    private static AddFeedbackActivity open() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rela_5).performClick();
        // The feedback screen is built from the intent that the rela_5 click recorded, so it
        // starts with whatever extras SettingActivity put on it.
        return Robolectric.buildActivity(AddFeedbackActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
    }
}
