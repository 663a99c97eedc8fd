/*
 * Drives the article editor from each entry point: home's publish menu, an article's own page for
 * editing, a topic's write button, and a bare intent. Since the WebView runs no JavaScript, open()
 * calls the bridge's ready() itself. pageAnswers() plays the page's reply to getContent by finding
 * the callback id in the last evaluated script. pick() writes a small JPEG, lists its path in
 * MatisseActivity.PICKED_PATHS, and feeds the picker's result back to the screen that asked. Step
 * two then saves, and the tests check the note stored in the backend.
 */
package com.welvivex.Activity.TestAddAritcle;

import static org.junit.Assert.assertEquals;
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
import com.welvivex.Activity.Article.ArticleInfoActivity;
import com.welvivex.Activity.Home.HomeActivity;
import com.welvivex.Activity.TestAddAritcle.AddAritcleStepTwo.AddArticleStepTwoActivity;
import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.bean.UserLoginBean;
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

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The article editor. Robolectric's WebView runs no JavaScript, so the tests play the editor page:
 * they call the Icarus bridge the page would call (ready, and the answer to getContent).
 */
public class TestRichTextActivityTwoTest extends AppTest {

    /** More than the 200 characters of text an article needs. */
    private static final String BODY = "<p>" + String.join("", Collections.nCopies(60, "复习计划")) + "</p>";

    /**
     * Kept so that tearDown can take home through pause, stop and destroy. It stays null in tests
     * that never open home.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() {
        putHomeOnTop();
        // Storage and camera are granted for every test before any screen is built, since the
        // cover and image pickers are used throughout.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        // PICKED_PATHS is static, so it is cleared after each test to keep one test's photos out
        // of the next.
        MatisseActivity.PICKED_PATHS.clear();
        if (home != null) {
            home.pause().stop().destroy();
        }
    }

    /** Home's publish menu → article → "write on the phone": the editor, its page loaded. */
    private TestRichTextActivityTwo editorFromHome() {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        wait(Duration.ofMillis(1000));
        settle();
        click(home.get(), R.id.release);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.release_experience_airticle).performClick();
        // The publish popup's article entry opens a dialog whose dialog_article_negative button is
        // the write-on-the-phone choice that starts the editor.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_article_negative).performClick();
        return open(home.get(), TestRichTextActivityTwo.class);
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // peekNextStartedActivity leaves the intent in the shadow's queue. A later
        // getNextStartedActivity can therefore still fetch it to deliver a result back with
        // receiveResult.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        // Only the editor has the bridge. After ready(), the main looper is idled so that anything
        // the editor queued runs before the test reads the last script, such as setValue of
        // existing content in edit mode.
        if (activity instanceof TestRichTextActivityTwo) {
            bridge(activity).ready();
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    private static Icarus.JsReceiver bridge(Activity editor) {
        WebView webView = editor.findViewById(R.id.editor);
        // The shadow returns the object the editor registered under the name IcarusBridge, so
        // tests can call it as the page's script would.
        return (Icarus.JsReceiver) shadowOf(webView).getJavascriptInterface("IcarusBridge");
    }

    private static String lastScript(Activity editor) {
        return shadowOf((WebView) editor.findViewById(R.id.editor)).getLastEvaluatedJavascript();
    }

    /** The page answering the editor's last getContent with this HTML. */
    private static void pageAnswers(Activity editor, String html) throws Exception {
        // The editor's getContent script calls IcarusBridge.callback with a quoted numeric id. The
        // regex captures that id, for example "3" from IcarusBridge.callback("3", and the answer
        // is a JSON object whose content field holds the HTML.
        Matcher m = Pattern.compile("IcarusBridge\\.callback\\(\"(\\d+)\"").matcher(lastScript(editor));
        assertTrue(m.find());
        bridge(editor).callback(m.group(1), new JSONObject().put("content", html).toString());
        settle();
    }

    /** Picks a photo in the Matisse picker the tapped view opened, and hands its answer back. */
    private static void pick(Activity activity) throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MatisseActivity.PICKED_PATHS.add(file.getPath());
        // The tapped view started the picker for a result. The picker is built from that very
        // intent, and its result code and intent are handed back through receiveResult, as the
        // system would do.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, request.intent).setup().get();
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        MatisseActivity.PICKED_PATHS.clear();
        settle();
        settle();
    }

    @Test
    public void authorWritesAnArticleWithImagesAndPublishesItFromTheHomeMenu() throws Exception {
        UserLoginBean me = logInAuthenticated("13800000001", "secret1", 0);
        TestRichTextActivityTwo editor = editorFromHome();
        assertEquals("新建文章", ((TextView) editor.findViewById(R.id.txt_toolbar_title)).getText().toString());

        click(editor, R.id.img_cover);
        pick(editor);
        click(editor, R.id.button_image);
        pick(editor);
        // The picked image is inserted as an img tag pointing at note2.jpg, while the cover got
        // note1.jpg. Escaped slashes in the script are unescaped before comparing.
        assertTrue(lastScript(editor).replace("\\/", "/").startsWith("icarusInsertHtml(\"<img src=https://img-host.example/upload/note2.jpg>"));
        ((EditText) editor.findViewById(R.id.et_new_title)).setText("三个月上岸的复习计划");
        click(editor, R.id.txt_toolbar_save);
        // Tapping save makes the editor ask the page for its content. The answer is BODY, which is
        // over the 200-character minimum, plus the inserted image.
        pageAnswers(editor, BODY + "<img src=https://img-host.example/upload/note2.jpg></img></br>");

        AddArticleStepTwoActivity step2 = open(editor, AddArticleStepTwoActivity.class);
        RecyclerView categories = step2.findViewById(R.id.recyclervie);
        // Step two offers three categories. Picking the row at index 1 is stored as categoryId 2.
        assertEquals(3, categories.getAdapter().getItemCount());
        row(categories, 1).findViewById(R.id.txt_cate).performClick();
        click(step2, R.id.txt_toolbar_save);

        List<Map<String, Object>> notes = backend.items("notes");
        Map<String, Object> note = notes.get(notes.size() - 1);
        assertEquals(me.data.id, note.get("userId"));
        assertEquals("三个月上岸的复习计划", note.get("title"));
        assertTrue(((String) note.get("content")).endsWith("<img src=https://img-host.example/upload/note2.jpg></img></br>"));
        assertEquals(backend.url() + "/upload/note1.jpg", note.get("coverImg"));
        assertEquals(2, note.get("categoryId"));

        // The first article of the day brings a red envelope: opened, its yuan go to the wallet.
        android.view.View envelope = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        envelope.findViewById(R.id.open_red_envolopes).performClick();
        settle();
        assertEquals("1.0元", ((TextView) envelope.findViewById(R.id.money_sum)).getText().toString());
        envelope.findViewById(R.id.back).performClick();
        // Closing the envelope ends step two with RESULT_TODETAIL_CODE. The test forwards that
        // result to the editor by hand, along with the step-two intent the editor started.
        assertEquals(AddArticleStepTwoActivity.RESULT_TODETAIL_CODE, shadowOf(step2).getResultCode());
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), shadowOf(step2).getResultCode(),
                shadowOf(step2).getResultIntent());

        ArticleInfoActivity info = open(editor, ArticleInfoActivity.class);
        assertEquals("三个月上岸的复习计划", ((TextView) info.findViewById(R.id.txt_aritcle_title)).getText().toString());
        // Given that result, the editor opens the article page for the new note and finishes
        // itself.
        assertTrue(editor.isFinishing());
    }

    /** Picks the cover, types the title and hands the page's HTML over: the tap on "next" answered. */
    private static void write(TestRichTextActivityTwo editor, String title, String html) throws Exception {
        click(editor, R.id.img_cover);
        pick(editor);
        ((EditText) editor.findViewById(R.id.et_new_title)).setText(title);
        click(editor, R.id.txt_toolbar_save);
        pageAnswers(editor, html);
    }

    @Test
    public void authorEditsHisArticleFromItsPage() throws Exception {
        UserLoginBean me = logInAuthenticated("13800000001", "secret1", 0);
        Map<String, Object> note = addNote(me.data.id, "我的笔记", BODY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleInfoActivity.class).putExtra("NOTEID", (int) note.get("id"));
        ArticleInfoActivity info = Robolectric.buildActivity(ArticleInfoActivity.class, intent).setup().get();
        settle();
        click(info, R.id.img_share);
        // On the author's own article, the share popup's txt_reply entry opens the editor in edit
        // mode.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txt_reply).performClick();

        TestRichTextActivityTwo editor = open(info, TestRichTextActivityTwo.class);
        assertEquals("编辑文章", ((TextView) editor.findViewById(R.id.txt_toolbar_title)).getText().toString());
        assertEquals("我的笔记", ((EditText) editor.findViewById(R.id.et_new_title)).getText().toString());
        // Edit mode loads the stored HTML into the page through editor.setValue, whose argument
        // starts with BODY's text.
        assertTrue(lastScript(editor).startsWith("editor.setValue(\"<p>复习计划"));
        write(editor, "我的考研笔记", BODY + "<p>补充</p>");
        AddArticleStepTwoActivity step2 = open(editor, AddArticleStepTwoActivity.class);
        click(step2, R.id.txt_toolbar_save);

        Map<String, Object> saved = backend.items("notes").get(0);
        // Editing updates the seeded note in place: there is still one note, with the new title
        // and content, and its cover is the newly uploaded note1.jpg.
        assertEquals(1, backend.items("notes").size());
        assertEquals("我的考研笔记", saved.get("title"));
        assertEquals(BODY + "<p>补充</p>", saved.get("content"));
        assertEquals(backend.url() + "/upload/note1.jpg", saved.get("coverImg"));
        assertEquals("发布成功", tipText());
        wait(Duration.ofSeconds(3));
        // After the "发布成功" tip and three simulated seconds, step two has set RESULT_TOCLOSE_CODE.
        assertEquals(AddArticleStepTwoActivity.RESULT_TOCLOSE_CODE, shadowOf(step2).getResultCode());
    }

    @Test
    public void authorContributesAnArticleToATopic() throws Exception {
        logInAuthenticated("13800000001", "secret1", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.welvivex.Activity.List.TopicList.TopicListActivity.class)
                .putExtra("specialId", 1);
        com.welvivex.Activity.List.TopicList.TopicListActivity topic =
                Robolectric.buildActivity(com.welvivex.Activity.List.TopicList.TopicListActivity.class, intent).setup().get();
        settle();
        click(topic, R.id.iv_woyeyaoxie);
        TestRichTextActivityTwo editor = open(topic, TestRichTextActivityTwo.class);
        write(editor, "我的考研故事：二战上岸", BODY);
        AddArticleStepTwoActivity step2 = open(editor, AddArticleStepTwoActivity.class);
        click(step2, R.id.txt_toolbar_save);

        Map<String, Object> saved = backend.items("notes").get(0);
        assertEquals("我的考研故事：二战上岸", saved.get("title"));
        // A note written from a topic carries that topic's specialId, here 1, which came in on the
        // topic screen's intent.
        assertEquals(1, saved.get("specialId"));
        wait(Duration.ofSeconds(3));
        // Results are passed up by hand. Step two's code makes the editor set RESULT_CODE, and
        // that code reaching the topic screen makes it refresh its list, where the new note shows
        // in row 1.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), shadowOf(step2).getResultCode(), null);
        assertEquals(TestRichTextActivityTwo.RESULT_CODE, shadowOf(editor).getResultCode());
        shadowOf(topic).receiveResult(shadowOf(topic).getNextStartedActivity(), TestRichTextActivityTwo.RESULT_CODE, null);
        settle();
        RecyclerView notes = topic.findViewById(R.id.topic_list);
        assertEquals("我的考研故事：二战上岸", ((TextView) row(notes, 1).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void anArticleShorterThan200CharactersIsNotTakenFurther() throws Exception {
        logInAuthenticated("13800000001", "secret1", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestRichTextActivityTwo.class);
        // Built from a plain intent with no note or topic extras, so ready() is called directly
        // instead of through open().
        TestRichTextActivityTwo editor = Robolectric.buildActivity(TestRichTextActivityTwo.class, intent).setup().get();
        bridge(editor).ready();

        write(editor, "短文", "<p>只有一句话。</p>");

        // The HTML has far fewer than 200 characters, so saving is refused with "字数不足200".
        assertEquals("字数不足200", tipText());
        // The cover's picker stays the last screen opened: step two is not.
        assertEquals(MatisseActivity.class, nextActivity(editor));
    }

    @Test
    public void anUnauthenticatedUserIsAskedToAuthenticateBeforePublishing() throws Exception {
        logIn("13800000001", "secret1");
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        wait(Duration.ofMillis(1000));
        settle();

        click(home.get(), R.id.release);

        // With a plain logIn rather than logInAuthenticated, the release button shows
        // AuthenticationPopupWindow instead of the publish menu.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                instanceof com.welvivex.view.popup.AuthenticationPopupWindow);
    }
}
