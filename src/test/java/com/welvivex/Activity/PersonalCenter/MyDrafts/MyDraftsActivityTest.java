/*
 * Exercises the drafts screen under Robolectric by playing the rich-text editor's page by hand
 * through its JavaScript bridge: the test signals ready, reads the script the editor evaluates,
 * and answers its numbered callback with the body. An article draft saved on back press must
 * appear in the first tab of the drafts pager and reopen in the editor with its title and body. A
 * long-press delete must then remove it from both the list and the local database. A second test
 * checks that an exam-draft row rebound to a draft without departments drops its earlier tags.
 */
package com.welvivex.Activity.PersonalCenter.MyDrafts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mr5.icarus.Icarus;
import com.welvivex.Activity.TestAddAritcle.TestRichTextActivityTwo;
import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.bean.ExamDraftsBean;
import com.welvivex.bean.UserLoginBean;
import com.welvivex.dataBase.ArticleDAO;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyDraftsActivityTest extends AppTest {

    /** The editor's page (no JavaScript runs under Robolectric): ready, then answering getContent with html. */
    private static TestRichTextActivityTwo editor(Intent intent) {
        // setup() runs the whole lifecycle, so the WebView and its registered bridge exist before
        // ready() is called on them.
        TestRichTextActivityTwo editor = Robolectric.buildActivity(TestRichTextActivityTwo.class, intent).setup().get();
        bridge(editor).ready();
        // Idling the main looper runs whatever the ready signal posted, so scripts it triggers are
        // already recorded when lastScript is read.
        ShadowLooper.idleMainLooper();
        return editor;
    }

    private static Icarus.JsReceiver bridge(TestRichTextActivityTwo editor) {
        // The object the activity registered under the IcarusBridge name; the cast assumes it is
        // the library's JsReceiver.
        return (Icarus.JsReceiver) shadowOf((WebView) editor.findViewById(R.id.editor)).getJavascriptInterface("IcarusBridge");
    }

    private static String lastScript(TestRichTextActivityTwo editor) {
        return shadowOf((WebView) editor.findViewById(R.id.editor)).getLastEvaluatedJavascript();
    }

    private static RecyclerView articleDrafts(MyDraftsActivity drafts) {
        ViewPager tabs = drafts.findViewById(R.id.vp_myconsult);
        // instantiateItem for position 0 yields the first tab's fragment; getView is used at once,
        // so the fragment's view must already be created by the pager.
        return ((Fragment) tabs.getAdapter().instantiateItem(tabs, 0)).getView().findViewById(R.id.topic_list);
    }

    @Test
    public void anUnfinishedArticleIsKeptResumedAndDeleted() throws Exception {
        UserLoginBean me = logInAuthenticated("13800000001", "secret1", 0);
        TestRichTextActivityTwo editor = editor(new Intent(RuntimeEnvironment.getApplication(), TestRichTextActivityTwo.class));
        ((EditText) editor.findViewById(R.id.et_new_title)).setText("复试准备");
        // Back press makes the editor ask the page for its content, and the evaluated script
        // carries the callback id the page has to answer with.
        editor.onBackPressed();
        // Captures the quoted digits after IcarusBridge.callback(, so a script containing
        // IcarusBridge.callback("3" gives group 1 = "3".
        Matcher m = Pattern.compile("IcarusBridge\\.callback\\(\"(\\d+)\"").matcher(lastScript(editor));
        assertTrue(m.find());
        // Answers as the page would: the body as JSON under "content". The looper is idled next so
        // the save dialog is shown before it is read.
        bridge(editor).callback(m.group(1), new JSONObject().put("content", "<p>先联系导师</p>").toString());
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.close_yes).performClick();
        assertEquals("保存成功", tipText());

        MyDraftsActivity drafts = fromDrawer(R.id.user_my_drafts);
        RecyclerView list = articleDrafts(drafts);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("复试准备", ((TextView) row(list, 0).findViewById(R.id.txt_drafts_title)).getText().toString());

        row(list, 0).findViewById(R.id.constraintlayout).performClick();
        Intent next = shadowOf(drafts).getNextStartedActivity();
        TestRichTextActivityTwo resumed = editor(next);
        assertEquals("复试准备", ((EditText) resumed.findViewById(R.id.et_new_title)).getText().toString());
        // The resumed editor pushes the stored body back through setValue, with the slash of the
        // closing tag escaped as <\/p> inside the script string.
        assertEquals("editor.setValue(\"<p>先联系导师<\\/p>\");", lastScript(resumed));

        // Long press opens the delete confirmation; confirming it must empty the adapter and the
        // DAO's drafts for this user id.
        row(list, 0).findViewById(R.id.constraintlayout).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.close_yes).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(new ArticleDAO(RuntimeEnvironment.getApplication()).selectAllDrafts(me.data.id).isEmpty());
    }

    @Test
    public void aRowReusedForAnExamDraftWithoutDepartmentsNoLongerShowsTheOldTags() {
        ExamDraftsBean tagged = new ExamDraftsBean();
        tagged.setTitle("有标签");
        tagged.setSchools("北京大学");
        tagged.setDepartments("经济学院");
        ExamDraftsBean untagged = new ExamDraftsBean();
        untagged.setTitle("无标签");
        MyDraftsExamAdapter adapter = new MyDraftsExamAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList(tagged, untagged), (type, position) -> { });

        // Expects the reused row to show 2 tags while bound to the draft with a school and a
        // department, then 0 once rebound to the draft with neither.
        assertEquals(Arrays.asList(2, 0), tagsInOneReusedRow(adapter, 2));
    }
}
