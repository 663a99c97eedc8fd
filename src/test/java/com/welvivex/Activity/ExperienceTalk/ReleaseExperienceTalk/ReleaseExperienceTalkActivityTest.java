/*
 * Tests the first screen of publishing a talk, opened from HomeActivity's publish menu through the
 * talk notice dialog. The helpers replay started intents into new activities (open), hand a
 * child's result back to its opener (back), feed an image through MatisseActivity (pick) and
 * answer the introduction editor's JavaScript bridge (introduce). One test fills in title, price,
 * cover, introduction and two units, then checks the saved talk, its chapters and the local draft.
 * The others check a missing title, a price tap with the backend stopped, and a cover upload that
 * fails.
 */
package com.welvivex.Activity.ExperienceTalk.ReleaseExperienceTalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mr5.icarus.Icarus;
import com.welvivex.Activity.ExperienceTalk.ReleaseExperienceTalk.AddTalkPPTAndRecord.AddTalkPPTAndRecordActivity;
import com.welvivex.Activity.Home.HomeActivity;
import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.bean.UserLoginBean;
import com.welvivex.dataBase.TalkDAO;
import com.zhihu.matisse.ui.MatisseActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReleaseExperienceTalkActivityTest extends AppTest {

    /**
     * Kept so tearDown can pause, stop and destroy Home; it is null when a test never opened it.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() {
        putHomeOnTop();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        MatisseActivity.PICKED_PATHS.clear();
        if (home != null) {
            home.pause().stop().destroy();
        }
    }

    /** Home's publish menu → talk → the notice's "publish": the talk's first screen. */
    private ReleaseExperienceTalkActivity talkFromHome() {
        toTheNotice();
        return open(home.get(), ReleaseExperienceTalkActivity.class);
    }

    private void toTheNotice() {
        // The 1000 ms wait and settle let Home finish loading before its release button is
        // clicked.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        wait(Duration.ofMillis(1000));
        settle();
        click(home.get(), R.id.release);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.release_talk).performClick();
        // The notice's positive button starts ReleaseExperienceTalkActivity, which open() then
        // picks up.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_talk_positive).performClick();
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // peekNextStartedActivity leaves the intent queued. back() later takes it with
        // getNextStartedActivity and passes it to receiveResult as the request being answered.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Hands the screen's result back to the one that opened it. */
    private static void back(Activity from, Activity to) {
        // The child's result code and intent are delivered to the opener for the intent that
        // started the child.
        shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivity(), shadowOf(from).getResultCode(),
                shadowOf(from).getResultIntent());
        settle();
    }

    private static void pick(Activity activity) throws Exception {
        File file = File.createTempFile("cover", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MatisseActivity.PICKED_PATHS.add(file.getPath());
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, request.intent).setup().get();
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // One more started intent is taken off the queue, so the next open() or back() finds the
        // screen started after the pick.
        shadowOf(activity).getNextStartedActivity();
        settle();
        settle();
    }

    /** The introduction's editor page (no JavaScript under Robolectric) answering "done" with html. */
    private static void introduce(ReleaseExperienceTalkIntroduceActivity intro, String html) throws Exception {
        WebView webView = intro.findViewById(R.id.editor);
        Icarus.JsReceiver bridge = (Icarus.JsReceiver) shadowOf(webView).getJavascriptInterface("IcarusBridge");
        // ready() marks the editor loaded. Save then makes the page run a script that calls
        // IcarusBridge.callback with a numeric id. The regex pulls that id out, and the test
        // answers it with JSON whose content is the html, in place of the page.
        bridge.ready();
        ShadowLooper.idleMainLooper();
        click(intro, R.id.txt_toolbar_save);
        Matcher m = Pattern.compile("IcarusBridge\\.callback\\(\"(\\d+)\"").matcher(shadowOf(webView).getLastEvaluatedJavascript());
        assertTrue(m.find());
        bridge.callback(m.group(1), new JSONObject().put("content", html).toString());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void authorSetsUpATalkFromTheHomeMenu() throws Exception {
        UserLoginBean me = logInAuthenticated("13800000001", "secret1", 0);
        ReleaseExperienceTalkActivity talk = talkFromHome();
        // The first price label reads ¥9.9. Tapping price2 picks the second price, which is saved
        // as 19.9 below.
        assertEquals("¥9.9", ((TextView) talk.findViewById(R.id.price1)).getText().toString());
        talk.findViewById(R.id.price2).performClick();
        ((EditText) talk.findViewById(R.id.title_edit)).setText("跨考经济学的一年");
        click(talk, R.id.add_cover_image);
        pick(talk);

        click(talk, R.id.goto_talk_introduce);
        ReleaseExperienceTalkIntroduceActivity intro = open(talk, ReleaseExperienceTalkIntroduceActivity.class);
        introduce(intro, "<p>从择校到复试</p>");
        back(intro, talk);
        // Once the introduction comes back, its button text changes to "去编辑".
        assertEquals("去编辑", ((TextView) talk.findViewById(R.id.goto_talk_introduce)).getText().toString());

        click(talk, R.id.goto_talk_catalogues);
        ReleaseExperienceTalkUnitActivity unit = open(talk, ReleaseExperienceTalkUnitActivity.class);
        // Each add_btn adds a unit row. The second title, "复习计划", ends up as the last chapter
        // stored, linked to the saved talk.
        click(unit, R.id.add_btn);
        RecyclerView rows = unit.findViewById(R.id.unit_rv);
        ((EditText) row(rows, 0).findViewById(R.id.edit_unit_title)).setText("择校");
        click(unit, R.id.add_btn);
        ((EditText) row(rows, 1).findViewById(R.id.edit_unit_title)).setText("复习计划");
        click(unit, R.id.txt_toolbar_save);
        back(unit, talk);

        click(talk, R.id.txt_toolbar_save);

        List<Map<String, Object>> talks = backend.items("talks");
        Map<String, Object> saved = talks.get(talks.size() - 1);
        assertEquals(me.data.id, saved.get("userId"));
        assertEquals("跨考经济学的一年", saved.get("title"));
        assertEquals("<p>从择校到复试</p>", saved.get("talkAbstract"));
        // The price comes back as a Double, so it is compared with a tolerance of 0.001.
        assertEquals(19.9, (Double) saved.get("price"), 0.001);
        assertEquals(0, saved.get("status"));
        assertTrue(((String) saved.get("coverImg")).contains("/upload/"));
        List<Map<String, Object>> chapters = backend.items("talkChapters");
        assertEquals("复习计划", chapters.get(chapters.size() - 1).get("title"));
        assertEquals(saved.get("id"), chapters.get(chapters.size() - 1).get("talkId"));
        // Until its slides and audio are published it stays a draft.
        assertEquals("跨考经济学的一年", new TalkDAO(talk).selectAllTalk(me.data.id).get(0).getTitle());
        // After saving, the screen moves on to the slides step.
        Intent next = shadowOf(talk).getNextStartedActivity();
        assertEquals(AddTalkPPTAndRecordActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aTalkWithoutTitleIsNotSent() throws Exception {
        logInAuthenticated("13800000001", "secret1", 0);
        ReleaseExperienceTalkActivity talk = talkFromHome();
        // The count taken before the click shows afterwards that no talk was added.
        int before = backend.items("talks").size();

        click(talk, R.id.txt_toolbar_save);

        // This check shows up as a Toast, not the tip dialog used elsewhere.
        assertEquals("你还未输入标题呦~", ShadowToast.getTextOfLatestToast());
        assertEquals(before, backend.items("talks").size());
    }

    @Test
    public void choosingAPriceWhenThePricesDidNotLoadKeepsTheScreenOpen() throws Exception {
        logInAuthenticated("13800000001", "secret1", 0);
        toTheNotice();
        // The backend stops after the notice but before the talk screen loads, so its prices never
        // arrive. Tapping price2 then must not finish the screen.
        backend.stop();
        ReleaseExperienceTalkActivity talk = open(home.get(), ReleaseExperienceTalkActivity.class);

        talk.findViewById(R.id.price2).performClick();

        assertFalse(talk.isFinishing());
    }

    @Test
    public void aCoverThatFailsToUploadTakesTheUploadTipAway() throws Exception {
        logInAuthenticated("13800000001", "secret1", 0);
        ReleaseExperienceTalkActivity talk = talkFromHome();
        // The backend stops only after the screen has loaded, so the cover upload fails, and the
        // loading tip must be dismissed rather than left showing.
        backend.stop();

        click(talk, R.id.add_cover_image);
        pick(talk);

        assertFalse(talk.tipLoadDialog.isShowing());
    }
}
