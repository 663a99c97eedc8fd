/*
 * Tests the slide-and-audio step of publishing an experience talk. setUp saves a talk through
 * SaveTalk, stores a matching local draft through TalkDAO, and fakes the microphone and the media
 * player. open() then starts AddTalkPPTAndRecordActivity for that talkId. addSlide, record and
 * submit stand in for the author: pick an image through the MatisseActivity picker, hold the
 * record panel, then confirm "完成". The tests check that a recorded slide publishes the talk with
 * its section, that a slide without audio blocks publishing, and that leaving early keeps a draft
 * which resumes with its slide.
 */
package com.welvivex.Activity.ExperienceTalk.ReleaseExperienceTalk.AddTalkPPTAndRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welvivex.Activity.ExperienceTalk.ReleaseExperienceTalk.ReleaseExperienceTalkActivity;
import com.welvivex.Activity.ExperienceTalk.ReleaseExperienceTalk.ReleaseTalkSuccessActivity;
import com.welvivex.Activity.PersonalCenter.MyDrafts.MyDraftsActivity;
import com.welvivex.Activity.ExperienceTalk.TalkInfo.TalkInfoActivity;
import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.bean.UserLoginBean;
import com.welvivex.dataBase.TalkDAO;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;

public class AddTalkPPTAndRecordActivityTest extends AppTest {

    /**
     * Cover address passed as coverImg both to SaveTalk and to the local draft.
     */
    private static final String COVER = "http://127.0.0.1:1/upload/cover.jpg";

    /**
     * The authenticated author that every call and draft belongs to.
     */
    private UserLoginBean me;
    /**
     * Id that the backend gave the talk saved in setUp, read back from the last talks record.
     */
    private int talkId;

    /** A talk saved by ReleaseExperienceTalkActivity with one unit, and its draft. */
    @Before
    public void setUp() throws Exception {
        // Storage permissions are needed to pick and write images and RECORD_AUDIO is needed to
        // record. Granting them up front means no permission request stops the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        me = logInAuthenticated("13800000011", "secret1", 0);
        callAs(me, "talk.asmx/SaveTalk", "title", "择校经验", "coverImg", COVER, "talkAbstract", "<p>从择校到复试</p>",
                "price", "9.9", "talkChapters", "择校");
        List<Map<String, Object>> talks = backend.items("talks");
        talkId = (Integer) talks.get(talks.size() - 1).get("id");
        // The local draft row is what MyDraftsActivity lists and what publishing removes, as the
        // first test's empty selectAllTalk shows.
        new TalkDAO(RuntimeEnvironment.getApplication()).insertTalk("择校经验", COVER, "<p>从择校到复试</p>", "择校",
                talkId, me.data.id, 1);
        // The microphone: a steady tone, a tenth of a second a read.
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // Each requested sample gets a sine of amplitude 8000, so the recording is never
                // silent.
                for (int i = 0; i < size; i++) {
                    data[offset + i] = (short) (8000 * Math.sin(i / 10.0));
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // Restoring the interrupt flag lets the reading thread notice it was
                    // interrupted when recording stops.
                    Thread.currentThread().interrupt();
                }
                // Returning size reports every requested sample as read.
                return size;
            }
        });
        // Every media source reports a 1500 ms duration, the same length as the 1.5 s recording.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0));
    }

    @After
    public void tearDown() {
        // PICKED_PATHS is static and would carry images over into the next test, so it is cleared
        // after each one.
        MatisseActivity.PICKED_PATHS.clear();
    }

    private AddTalkPPTAndRecordActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTalkPPTAndRecordActivity.class)
                .putExtra("talkId", talkId);
        AddTalkPPTAndRecordActivity activity = Robolectric.buildActivity(AddTalkPPTAndRecordActivity.class, intent)
                .setup().get();
        settle();
        // The extra 1500 ms lets the screen's delayed work after opening run before the test acts.
        wait(Duration.ofMillis(1500));
        return activity;
    }

    private static RecyclerView slides(Activity activity) {
        return activity.findViewById(R.id.add_talk_rv);
    }

    /** The "add a slide" row → the picker hands back an image → it is uploaded. */
    private static void addSlide(Activity activity) throws Exception {
        RecyclerView rows = slides(activity);
        // The last row is the "add" row, so one slide makes two rows, as the resume test expects.
        row(rows, rows.getAdapter().getItemCount() - 1).findViewById(R.id.add_ppt_img_cover).performClick();
        // The picker hands back a real 40×30 JPEG from a temp file. Its path must be in
        // PICKED_PATHS before the picker activity is built.
        File file = File.createTempFile("slide", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MatisseActivity.PICKED_PATHS.add(file.getPath());
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, request.intent).setup().get();
        // The picker's result is delivered by hand to the waiting screen. Two settle() calls let
        // the upload and the list update that follows it both finish.
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
        settle();
    }

    private static void touch(View v, int action) {
        // A touch at (10, 10) with zero times is enough for the panel's listener; recycle returns
        // the event to the pool.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 10, 10, 0);
        v.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Holding the record panel for 1.5 s records the slide's audio. */
    private static void record(Activity activity, int slide) throws Exception {
        row(slides(activity), slide).findViewById(R.id.record_text).performClick();
        View panel = activity.findViewById(R.id.record_constraint);
        touch(panel, MotionEvent.ACTION_DOWN);
        // Thread.sleep lets the recording thread really run for 1.5 s (about 15 reads at 100 ms
        // each), while wait covers the screen's own 1.5 s timing. The release then ends the
        // recording.
        Thread.sleep(1500);
        wait(Duration.ofMillis(1500));
        touch(panel, MotionEvent.ACTION_UP);
        settle();
    }

    /** "完成" → confirm; the check runs two seconds after the loading tip shows. */
    private static void submit(Activity activity) {
        // The 5 s wait lets timed work from earlier steps run before "完成" is pressed. The 2100 ms
        // after the confirm then passes the 2 s delay with 100 ms to spare.
        wait(Duration.ofSeconds(5));
        click(activity, R.id.txt_toolbar_save);
        ShadowDialog.getLatestDialog().findViewById(R.id.close_yes).performClick();
        wait(Duration.ofMillis(2100));
        settle();
    }

    @Test
    public void authorAddsASlideRecordsItAndPublishes() throws Exception {
        AddTalkPPTAndRecordActivity activity = open();
        assertEquals("择校", ((TextView) activity.findViewById(R.id.txt_toolbar_title)).getText().toString());

        addSlide(activity);
        record(activity, 0);
        submit(activity);
        settle();
        wait(Duration.ofSeconds(3));

        // A published talk has status 1. Its newest section holds uploaded slide and audio
        // addresses and a timeNode of 1.
        Map<String, Object> talk = backend.items("talks").stream().filter(t -> t.get("id").equals(talkId)).findFirst().get();
        assertEquals(1, talk.get("status"));
        Map<String, Object> section = backend.items("talkSections").get(backend.items("talkSections").size() - 1);
        assertTrue(((String) section.get("pptImg")).contains("/upload/"));
        assertTrue(((String) section.get("audioUrl")).contains("/upload/"));
        assertEquals(1, section.get("timeNode"));
        // Published: no longer among the drafts, and the talk screens show it.
        assertTrue(new TalkDAO(activity).selectAllTalk(me.data.id).isEmpty());
        // Publishing starts ReleaseTalkSuccessActivity. Its go_to_detail opens TalkInfoActivity,
        // which shows the talk's title.
        Intent success = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReleaseTalkSuccessActivity.class.getName(), success.getComponent().getClassName());
        ReleaseTalkSuccessActivity done = Robolectric.buildActivity(ReleaseTalkSuccessActivity.class, success).setup().get();
        click(done, R.id.go_to_detail);
        TalkInfoActivity info = Robolectric.buildActivity(TalkInfoActivity.class, shadowOf(done).getNextStartedActivity())
                .setup().get();
        settle();
        assertEquals("择校经验", ((TextView) info.findViewById(R.id.talk_title)).getText().toString());
    }

    @Test
    public void aSlideWithoutAudioIsNotPublishedUntilItIsRecorded() throws Exception {
        AddTalkPPTAndRecordActivity activity = open();
        addSlide(activity);

        submit(activity);

        // While a slide lacks audio, the tip appears, status stays 0 and no section is written for
        // this talk.
        assertEquals("您还有图片没有上传语音", tipText());
        assertEquals(0, backend.items("talks").stream().filter(t -> t.get("id").equals(talkId)).findFirst().get().get("status"));
        assertTrue(backend.items("talkSections").stream().noneMatch(s -> s.get("talkId").equals(talkId)));

        // Recorded, the slide goes out on the next submit.
        record(activity, 0);
        submit(activity);
        settle();
        wait(Duration.ofSeconds(3));
        assertEquals(1, backend.items("talks").stream().filter(t -> t.get("id").equals(talkId)).findFirst().get().get("status"));
    }

    @Test
    public void anUnfinishedTalkStaysADraftAndResumesWhereItWas() throws Exception {
        AddTalkPPTAndRecordActivity activity = open();
        addSlide(activity);
        // The toolbar's back arrow leaves without publishing.
        ViewGroup toolbar = activity.findViewById(R.id.common_toolbar);
        // The back arrow is the toolbar's ImageButton child, so it is found by type.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());

        // fromDrawer opens MyDraftsActivity. Tab 1 holds talk drafts, and its fragment is reached
        // through the pager adapter at position 1.
        MyDraftsActivity drafts = fromDrawer(R.id.user_my_drafts);
        ViewPager tabs = drafts.findViewById(R.id.vp_myconsult);
        tabs.setCurrentItem(1);
        settle();
        RecyclerView list = ((Fragment) tabs.getAdapter().instantiateItem(tabs, 1)).getView().findViewById(R.id.topic_list);
        assertEquals("择校经验", ((TextView) row(list, 0).findViewById(R.id.txt_drafts_title)).getText().toString());

        row(list, 0).findViewById(R.id.constraintlayout).performClick();
        ReleaseExperienceTalkActivity talk = Robolectric.buildActivity(ReleaseExperienceTalkActivity.class,
                shadowOf(drafts).getNextStartedActivity()).setup().get();
        settle();
        assertEquals("择校经验", ((EditText) talk.findViewById(R.id.title_edit)).getText().toString());
        // Saving on the release screen leads on to the slides screen for the same talk, which
        // reloads the earlier slide.
        click(talk, R.id.txt_toolbar_save);
        AddTalkPPTAndRecordActivity resumed = Robolectric.buildActivity(AddTalkPPTAndRecordActivity.class,
                shadowOf(talk).getNextStartedActivity()).setup().get();
        settle();
        wait(Duration.ofMillis(1500));

        // The slide picked before is there again, waiting for its audio.
        assertEquals(2, slides(resumed).getAdapter().getItemCount());
        assertEquals(0, backend.items("talks").stream().filter(t -> t.get("id").equals(talkId)).findFirst().get().get("status"));
    }
}
