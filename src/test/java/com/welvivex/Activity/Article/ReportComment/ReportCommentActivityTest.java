/*
 * Robolectric tests of the report screen, reached from a comment's menu on either a note page or a
 * news page. The report activity is built from the intent the page started, so it receives
 * whatever extras that page set. A reason is picked by tapping its row and sent with txt_submit.
 * The stored report row is then checked for the reason text, the kind, and either the comment id
 * (for notes) or the comment text (for news).
 */
package com.welvivex.Activity.Article.ReportComment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.Article.ArticleInfoActivity;
import com.welvivex.Activity.Article.news.NewsInfoActivity;
import com.welvivex.AppTest;
import com.welvivex.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.Map;

public class ReportCommentActivityTest extends AppTest {

    /** Opens the note, taps another reader's comment and picks "report" in its menu. */
    private ReportCommentActivity openFromNote() throws Exception {
        logIn("13800000001", "secret1");
        Map<String, Object> note = addNote(1, "复试经验", "<p>提前联系导师</p>");
        // The comment is by user 2, so the logged-in user is reporting another reader. This row
        // has no status key, unlike the comments seeded in the other test classes.
        Map<String, Object> c = new HashMap<>();
        c.put("noteId", note.get("id"));
        c.put("parentId", 0);
        c.put("fromUserId", 2);
        c.put("toUserId", 1);
        c.put("content", "加我微信");
        c.put("createTime", "2024-03-02 08:00:00");
        backend.add("comments", c);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleInfoActivity.class);
        intent.putExtra("NOTEID", (int) note.get("id"));
        ArticleInfoActivity article = Robolectric.buildActivity(ArticleInfoActivity.class, intent).setup().get();
        settle();
        // The detail tap opens the comment's popup menu, and txt_jubao is its report item.
        row(article.findViewById(R.id.recyclerview), 0).findViewById(R.id.txt_comment_detail).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.txt_jubao).performClick();
        Intent next = Shadows.shadowOf(article).getNextStartedActivity();
        ReportCommentActivity activity = Robolectric.buildActivity(ReportCommentActivity.class, next).setup().get();
        settle();
        return activity;
    }

    @Test
    public void reportsANoteCommentForTheChosenReason() throws Exception {
        ReportCommentActivity activity = openFromNote();
        RecyclerView reasons = activity.findViewById(R.id.topic_list);
        // Four reasons are offered.
        assertEquals(4, reasons.getAdapter().getItemCount());

        // Row 0 is the first reason. The stored report carries that reason's text, the kind "note"
        // and commentId 1, which the assertion takes as the id of the one seeded comment.
        row(reasons, 0).performClick();
        click(activity, R.id.txt_submit);

        assertEquals("举报成功", tipText());
        Map<String, Object> report = backend.items("reports").get(0);
        assertEquals("广告或垃圾信息", report.get("reportType"));
        assertEquals("note", report.get("kind"));
        assertEquals(1, report.get("commentId"));
    }

    @Test
    public void submitWithoutReasonIsRefused() throws Exception {
        ReportCommentActivity activity = openFromNote();

        // No reason has been tapped, so submitting shows the choose-a-reason tip and stores no
        // report.
        click(activity, R.id.txt_submit);

        assertEquals("请选择举报理由", tipText());
        assertTrue(backend.items("reports").isEmpty());
    }

    /** From a news comment's menu the report goes to the news comments' own endpoint, with the comment's text. */
    @Test
    public void reportsANewsComment() throws Exception {
        // News comments are kept in articleComments, keyed by articleId, and no login happens in
        // this test.
        Map<String, Object> c = new HashMap<>();
        c.put("articleId", 2);
        c.put("parentId", 0);
        c.put("fromUserId", 2);
        c.put("toUserId", 0);
        c.put("content", "代写论文");
        c.put("createTime", "2024-03-02 08:00:00");
        backend.add("articleComments", c);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsInfoActivity.class);
        intent.putExtra("newsId", 2);
        NewsInfoActivity news = Robolectric.buildActivity(NewsInfoActivity.class, intent).setup().get();
        settle();
        // The news page lists comments in recycler_evaluete, and its rows carry the same detail
        // view and report item as a note's comments.
        row(news.findViewById(R.id.recycler_evaluete), 0).findViewById(R.id.txt_comment_detail).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.txt_jubao).performClick();
        ReportCommentActivity activity = Robolectric.buildActivity(ReportCommentActivity.class,
                Shadows.shadowOf(news).getNextStartedActivity()).setup().get();
        settle();

        // Row 3 is the last of the four reasons, the catch-all one.
        row(activity.findViewById(R.id.topic_list), 3).performClick();
        click(activity, R.id.txt_submit);

        Map<String, Object> report = backend.items("reports").get(0);
        // The kind is "article", and the report carries the comment's own text.
        assertEquals("article", report.get("kind"));
        assertEquals("其他", report.get("reportType"));
        assertEquals("代写论文", report.get("content"));
    }
}
