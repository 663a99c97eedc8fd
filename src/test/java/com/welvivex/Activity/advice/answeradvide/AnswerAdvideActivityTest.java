/*
 * Drives the senior's side of a paid question through Robolectric against the test backend. Each
 * test seeds a question in status 1 and signs the senior in by storing their bean in prefs. It
 * then opens the received list on MyAdvideActivity's third tab and acts on the first row. The
 * voice test records through a shadowed microphone and submits. It checks that the backend moved
 * the question to status 3, credited the price to the senior and serves the recorded mp3 bytes
 * unchanged. The refusal test checks that no reason keeps status 1 and that a chosen reason gives
 * status 5.
 */
package com.welvivex.Activity.advice.answeradvide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welvivex.Activity.advice.myAdvide.MyAdvideActivity;
import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.bean.UserLoginBean;
import com.welvivex.view.dialog.AdviceRefuseDialog;
import com.welvivex.view.dialog.AnswerAdviceTipsDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AnswerAdvideActivityTest extends AppTest {

    /** A question the asker has paid for, waiting for the senior's answer. */
    private Map<String, Object> waiting(UserLoginBean senior) {
        // The 9.9 price is the amount the voice test expects in the senior's totalAmount. The
        // stored map returned by backend.add carries the "id" that problem() later looks up.
        Map<String, Object> p = new HashMap<>();
        p.put("userId", 3);
        p.put("toUserId", senior.data.id);
        p.put("content", "金融学复试考哪些科目？");
        p.put("price", 9.9);
        p.put("status", 1);
        p.put("timeLength", 0);
        p.put("createTime", "2024-03-01 10:00:00");
        return backend.add("problems", p);
    }

    /**
     * Kept so a test can read the activity that a click on a row of the received list starts,
     * through shadowOf(mine).
     */
    private MyAdvideActivity mine;

    /** The senior's received questions: MyAdvideActivity's third tab, its list. */
    private RecyclerView received() {
        // setup() runs the activity up to resumed. After switching to page 2, settle() lets the
        // fragment's load finish before its list is searched.
        mine = Robolectric.buildActivity(MyAdvideActivity.class).setup().get();
        ViewPager pages = mine.findViewById(R.id.viewpager);
        pages.setCurrentItem(2);
        settle();
        return ((Fragment) pages.getAdapter().instantiateItem(pages, 2)).getView().findViewById(R.id.recycler_my_receive);
    }

    private Map<String, Object> problem(Object id) {
        // Reads the backend's current state on every call, so it sees changes made by the app.
        // get() throws if no problem has that id, and equals() needs the id to have the same boxed
        // type the backend stored.
        return backend.items("problems").stream().filter(p -> p.get("id").equals(id)).findFirst().get();
    }

    private static void touch(View v, int action) {
        // Coordinates (10, 10) land inside the view. The pooled event is recycled once it has been
        // dispatched.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 10, 10, 0);
        v.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void seniorAnswersByVoiceAndIsPaid() throws Exception {
        UserLoginBean senior = addSenior("13900000131", "陈学长", 11, "北京大学", 21, "金融学");
        Map<String, Object> question = waiting(senior);
        // The senior must be in prefs before received() builds the activity, or the list would
        // load for another user.
        prefs().putUserInfoBean(senior);
        RecyclerView list = received();
        row(list, 0).findViewById(R.id.item_to_answer).performClick();
        // The intent the row click started is replayed into a real controller for
        // AnswerAdvideActivity.
        AnswerAdvideActivity answer = Robolectric.buildActivity(AnswerAdvideActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof AnswerAdviceTipsDialog);
        // Each click on view_all advances the tips dialog; after four it must no longer be
        // showing.
        for (int i = 0; i < 4; i++) {
            guide.findViewById(R.id.view_all).performClick();
        }
        assertFalse(guide.isShowing());

        // The microphone: a steady tone, a tenth of a second a read; the recording lasts 1.5 s.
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
        // Every media source reports a 1500 ms duration with no preparation delay. With this
        // duration the submitted timeLength is asserted as 1.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0));
        click(answer, R.id.btn_record);
        View recorder = answer.findViewById(R.id.record_constraint);
        // A real sleep between DOWN and UP gives the background recording thread time to run.
        // Releasing must leave exactly one take in record_recyler.
        touch(recorder, MotionEvent.ACTION_DOWN);
        Thread.sleep(1500);
        touch(recorder, MotionEvent.ACTION_UP);
        assertEquals(1, ((RecyclerView) answer.findViewById(R.id.record_recyler)).getAdapter().getItemCount());

        click(answer, R.id.txt_toolbar_done);

        assertEquals("回答成功", tipText());
        Map<String, Object> answered = problem(question.get("id"));
        assertEquals(3, answered.get("status"));
        assertEquals(1, answered.get("timeLength"));
        // The senior's totalAmount must equal the question's price of 9.9 after answering.
        assertEquals(9.9, ((Number) backend.items("users").stream()
                .filter(u -> u.get("id").equals(senior.data.id)).findFirst().get().get("totalAmount")).doubleValue(), 0.001);
        // takes[0] is the only mp3 in the cache dir. Fetching audioUrl over HTTP must return the
        // same bytes, which shows the upload reached the backend intact.
        File[] takes = answer.getExternalCacheDir().listFiles((d, n) -> n.endsWith(".mp3"));
        try (Response served = new OkHttpClient().newCall(new Request.Builder().url((String) answered.get("audioUrl")).build()).execute()) {
            assertArrayEquals(Files.readAllBytes(takes[0].toPath()), served.body().bytes());
        }
    }

    @Test
    public void seniorRefusesWithAReason() throws Exception {
        UserLoginBean senior = addSenior("13900000132", "刘学姐", 12, "复旦大学", 22, "新闻学");
        Map<String, Object> question = waiting(senior);
        prefs().putUserInfoBean(senior);
        RecyclerView list = received();

        row(list, 0).findViewById(R.id.item_refuse).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AdviceRefuseDialog);
        // Sending before a reason is picked only raises a toast and leaves the question at status
        // 1.
        dialog.findViewById(R.id.btn_send).performClick();
        assertEquals("请选择拒绝回答的原因", ShadowToast.getTextOfLatestToast());
        assertEquals(1, problem(question.get("id")).get("status"));

        // The second reason row is picked; its text is what the backend must store as
        // refuseReason.
        row(dialog.findViewById(R.id.recycler_view), 1).performClick();
        dialog.findViewById(R.id.btn_send).performClick();
        settle();

        assertEquals("提交成功", tipText());
        assertEquals(5, problem(question.get("id")).get("status"));
        assertEquals("问题描述不清楚", problem(question.get("id")).get("refuseReason"));
        // After the refusal the row's view_no_answer must be hidden.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.view_no_answer).getVisibility());
    }
}
