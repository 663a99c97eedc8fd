/*
 * Tests the exam-reference publishing flow from home's publish menu. Step one takes a title, a
 * school and a major, then moves to step two, which records audio page by page and submits.
 * setUpDevice fakes the microphone and media durations and resets step two's static double-tap
 * guard. stepOne logs in, adds the school and major, and opens step one; next follows started
 * intents into set-up activities. The controller field keeps HomeActivity so closeHome can end it.
 * The tests check the stored reference, its chapters and uploaded audio, the local draft database,
 * and reopening a draft.
 */
package com.welvivex.Activity.exam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welvivex.Activity.Home.HomeActivity;
import com.welvivex.Activity.PersonalCenter.MyDrafts.MyDraftsActivity;
import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.bean.UserLoginBean;
import com.welvivex.dataBase.ExamDAO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ReleaseExamStepOneActivityTest extends AppTest {

    /**
     * Set by stepOne; a test that ends home itself sets it back to null so closeHome does not end
     * it a second time.
     */
    private ActivityController<HomeActivity> controller;

    /**
     * The app's task as the system reports it once HomeActivity is on top of it; the microphone, a
     * steady tone read a tenth of a second at a time; and step two's 3-second double-tap guard,
     * which is static, cleared of another test's tap.
     */
    @Before
    public void setUpDevice() throws Exception {
        putHomeOnTop();
        // Every read fills the whole requested span with a sine of amplitude 8000, well inside the
        // short range, and reports all of it as read by returning size.
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    data[offset + i] = (short) (8000 * Math.sin(i / 10.0));
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        // Every media source reports a duration of 1500 ms, the same as one recording hold.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0));
        // The guard is a static long, so it is set through reflection with a null target; 0 means
        // no earlier tap.
        Field guard = ReleaseExamStepTwoActivity.class.getDeclaredField("lastClickTime");
        guard.setAccessible(true);
        guard.setLong(null, 0);
    }

    /** Ends the home screen, so that it leaves EventBus before the next test. */
    @After
    public void closeHome() {
        // Null when the test failed before stepOne set it, or when the test already ended home
        // itself.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Step one as home's publish menu opens it, for a logged-in student with a school and a major on record. */
    private ReleaseExamStepOneActivity stepOne() throws Exception {
        logInAuthenticated("13800000001", "secret1", 0);
        Map<String, Object> school = new HashMap<>();
        school.put("id", 11);
        school.put("name", "浙江大学");
        // Ids 11 and 21 match the ones fillIn returns from the school and major pickers.
        backend.add("universities", school);
        Map<String, Object> major = new HashMap<>();
        major.put("id", 21);
        major.put("name", "计算机科学与技术");
        backend.add("specialities", major);
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // Advances the main looper's clock by a second so home's delayed posts run, then settle
        // waits for network answers.
        wait(Duration.ofMillis(1000));
        settle();
        click(home, R.id.release);
        // The publish menu is a popup window, so its entry is found in the latest popup's content
        // view.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.release_exam).performClick();
        return next(home, ReleaseExamStepOneActivity.class);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Intents without a component are skipped; an explicit intent must have been started, or
        // the loop runs out of intents.
        while (intent.getComponent() == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        // A tenth of a second of looper time for posts the new screen delays.
        wait(Duration.ofMillis(100));
        return activity;
    }

    /** Fills the title and picks the school and the major in their pickers; goes on to step two. */
    private ReleaseExamStepTwoActivity fillIn(ReleaseExamStepOneActivity step1) {
        ((EditText) step1.findViewById(R.id.title_edit)).setText("浙大计算机考情内参");
        step1.findViewById(R.id.goto_exam_school).performClick();
        // The picker's answer is handed back as if it had returned; 888 and 999 must match the
        // request codes step one uses for the school and major pickers.
        shadowOf(step1).receiveResult(shadowOf(step1).getNextStartedActivity(), 888,
                new Intent().putExtra("school_name_result", "浙江大学").putExtra("school_id_result", 11));
        step1.findViewById(R.id.goto_exam_department).performClick();
        shadowOf(step1).receiveResult(shadowOf(step1).getNextStartedActivity(), 999,
                new Intent().putExtra("department_name_result", "计算机科学与技术").putExtra("department_id_result", 21));
        // Saving step one stores the reference in the backend, which the first test reads right
        // after fillIn.
        click(step1, R.id.txt_toolbar_save);
        return next(step1, ReleaseExamStepTwoActivity.class);
    }

    private static void touch(View v, int action) {
        // A touch at (10, 10) with zero down and event times; the event is recycled once
        // dispatched.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 10, 10, 0);
        v.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Holds the record panel for 1.5 s on the page shown. */
    private static void record(ReleaseExamStepTwoActivity step2) throws InterruptedException {
        click(step2, R.id.btn_record);
        View panel = step2.findViewById(R.id.record_constraint);
        touch(panel, MotionEvent.ACTION_DOWN);
        // The real sleep lets the recorder thread make about fifteen 100 ms reads; the looper wait
        // then runs the panel's timed callbacks over the same 1.5 s.
        Thread.sleep(1500);
        wait(Duration.ofMillis(1500));
        touch(panel, MotionEvent.ACTION_UP);
    }

    private static RecyclerView records(ReleaseExamStepTwoActivity step2, int page) {
        ReleaseExamViewPagerAdapter pages = (ReleaseExamViewPagerAdapter) ((ViewPager) step2.findViewById(R.id.viewpager)).getAdapter();
        // The page's fragment from the adapter's fragments array; its view must already be
        // created, which showing the pager does.
        return pages.fragments[page].getView().findViewById(R.id.record_recyler);
    }

    private void submit(ReleaseExamStepTwoActivity step2) {
        click(step2, R.id.txt_toolbar_save);
        // Taps yes on the confirmation dialog the toolbar save opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.close_yes).performClick();
        settle();
        // Two seconds of looper time between settles, for delayed steps of the submit.
        wait(Duration.ofSeconds(2));
        settle();
    }

    @Test
    public void publishesARecordedReferenceFromTheHomeMenu() throws Exception {
        ReleaseExamStepTwoActivity step2 = fillIn(stepOne());
        List<Map<String, Object>> all = backend.items("examReferences");
        // The last stored reference is the one step one saved during fillIn.
        Map<String, Object> saved = all.get(all.size() - 1);
        assertEquals("浙大计算机考情内参", saved.get("title"));
        // The school id 11 is stored as the string "11".
        assertEquals("11", saved.get("university"));
        // The tags are the picked school and major names, in that order.
        assertEquals("[{name=浙江大学}, {name=计算机科学与技术}]", String.valueOf(saved.get("tags")));
        assertEquals(3, ((ViewPager) step2.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals("说说近年的招生人数、报录比和分数线。",
                ((TextView) records(step2, 0).getRootView().findViewById(R.id.item_ask_title)).getText().toString());

        record(step2);
        // One recording is listed on the first page.
        assertEquals(1, records(step2, 0).getAdapter().getItemCount());
        submit(step2);

        assertEquals("发布成功", tipText());
        Map<String, Object> published = backend.items("examReferences").stream()
                .filter(e -> e.get("id").equals(saved.get("id"))).findFirst().get();
        // Status 2 is the in-review state that the release list labels 审核中.
        assertEquals(2, published.get("status"));
        List<Map<String, Object>> chapters = backend.items("examChapters");
        // Keeps only this reference's chapters.
        chapters.removeIf(c -> !c.get("examReferenceId").equals(saved.get("id")));
        assertEquals(1, chapters.size());
        assertEquals("招生情况", chapters.get(0).get("title"));
        // A 1.5 s hold is stored as a chapter length of 1.
        assertEquals(1, chapters.get(0).get("timeLength"));
        File[] takes = step2.getExternalCacheDir().listFiles((d, n) -> n.endsWith(".mp3"));
        try (Response served = new OkHttpClient().newCall(new Request.Builder().url((String) chapters.get(0).get("audioUrl")).build()).execute()) {
            // The audio served at the chapter's audioUrl must match byte for byte the last .mp3
            // take that the listing returns from the external cache.
            assertArrayEquals(Files.readAllBytes(takes[takes.length - 1].toPath()), served.body().bytes());
        }
        // Publishing leaves no draft in the local exam database.
        assertTrue(new ExamDAO(step2).selectAllExam().isEmpty());

        // The success screen starts only after two more seconds of looper time.
        wait(Duration.ofSeconds(2));
        ReleaseExamSuccessActivity success = next(step2, ReleaseExamSuccessActivity.class);
        click(success, R.id.btn_goto);
        assertEquals(ExamInfoActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnfinishedReferenceStaysADraftAndReopensFromTheDrafts() throws Exception {
        ReleaseExamStepOneActivity step1 = stepOne();
        ReleaseExamStepTwoActivity step2 = fillIn(step1);
        record(step2);
        // Back on step two leaves the recording unsubmitted.
        step2.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
        // Step two's finish is simulated: step one receives result code 400 with no data.
        shadowOf(step1).receiveResult(new Intent(step1, ReleaseExamStepTwoActivity.class), 400, null);
        // Back on step one then stores the reference as a draft and shows the tip.
        step1.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
        assertEquals("已保存至草稿箱", tipText());
        // Home is ended here because fromDrawer builds its own HomeActivity.
        controller.pause().stop().destroy();
        controller = null;

        MyDraftsActivity drafts = fromDrawer(R.id.user_my_drafts);
        ViewPager tabs = drafts.findViewById(R.id.vp_myconsult);
        tabs.setCurrentItem(2);
        settle();
        // instantiateItem hands back the fragment of the third tab, the one holding exam drafts.
        RecyclerView list = ((androidx.fragment.app.Fragment) tabs.getAdapter().instantiateItem(tabs, 2)).getView()
                .findViewById(R.id.topic_list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("浙大计算机考情内参", ((TextView) row(list, 0).findViewById(R.id.exam_title)).getText().toString());

        row(list, 0).performClick();
        // Tapping the draft reopens step one with its saved fields.
        ReleaseExamStepOneActivity again = next(drafts, ReleaseExamStepOneActivity.class);
        assertEquals("浙大计算机考情内参", ((EditText) again.findViewById(R.id.title_edit)).getText().toString());
        ((EditText) again.findViewById(R.id.title_edit)).setText("浙大计算机考研内参");
        click(again, R.id.txt_toolbar_save);
        ReleaseExamStepTwoActivity resumed = next(again, ReleaseExamStepTwoActivity.class);
        // The renamed title lands on the last stored reference.
        assertEquals("浙大计算机考研内参", backend.items("examReferences").get(backend.items("examReferences").size() - 1).get("title"));
        // The recording made before going back is still on the first page of the resumed step two.
        assertEquals(1, records(resumed, 0).getAdapter().getItemCount());
    }

    @Test
    public void aMissingTitleIsAskedFor() throws Exception {
        ReleaseExamStepOneActivity step1 = stepOne();
        // Count before, so the test can show that the refused save stores nothing.
        int before = backend.items("examReferences").size();

        click(step1, R.id.txt_toolbar_save);

        assertEquals("你还未输入标题呦~", ShadowToast.getTextOfLatestToast());
        // No screen is started when the title is empty.
        assertNull(shadowOf(step1).getNextStartedActivity());
        assertEquals(before, backend.items("examReferences").size());
    }

    @Test
    public void nothingRecordedCannotBeSubmittedUntilAPageIsRecorded() throws Exception {
        ReleaseExamStepTwoActivity step2 = fillIn(stepOne());

        submit(step2);

        assertEquals("未录制音频信息不可提交！", tipText());
        // The reference stays at status 0, a draft, after the refused submit.
        assertEquals(0, backend.items("examReferences").get(backend.items("examReferences").size() - 1).get("status"));

        // All pages are still there: the second one is recorded and the next submit publishes it.
        ((ViewPager) step2.findViewById(R.id.viewpager)).setCurrentItem(1);
        record(step2);
        // Three seconds of looper time go past step two's 3-second double-tap guard, so the second
        // submit click is not dropped.
        wait(Duration.ofSeconds(3));
        submit(step2);
        assertEquals("发布成功", tipText());
        assertEquals(2, backend.items("examReferences").get(backend.items("examReferences").size() - 1).get("status"));
    }
}
