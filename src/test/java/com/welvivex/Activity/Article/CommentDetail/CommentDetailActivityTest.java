/*
 * Robolectric tests of the comment detail screen opened with a comment id under COMMENTID. It
 * shows the comment, the comment it answers and the title of the note, and it sends replies. A
 * reply is checked in the stored comments, an empty reply is checked to store nothing, and
 * article_rela is checked to lead back to the note.
 */
package com.welvivex.Activity.Article.CommentDetail;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvivex.Activity.Article.ArticleInfoActivity;
import com.welvivex.AppTest;
import com.welvivex.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

public class CommentDetailActivityTest extends AppTest {

    /**
     * Seeds one comment. parentId 0 means a top-level comment, toUserId and status are fixed at 1,
     * and the stored map is returned for its id.
     */
    private Map<String, Object> comment(Object noteId, Object fromUserId, Object parentId, String content) {
        Map<String, Object> c = new HashMap<>();
        c.put("noteId", noteId);
        c.put("parentId", parentId);
        c.put("fromUserId", fromUserId);
        c.put("toUserId", 1);
        c.put("content", content);
        c.put("createTime", "2024-03-02 08:00:00");
        c.put("status", 1);
        return backend.add("comments", c);
    }

    /** Opened as the notifications screen opens it, with the id of the comment noticed. */
    private CommentDetailActivity open(Object commentId) {
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class);
        // The id is cast from Object to int, so it must be stored as an Integer.
        intent.putExtra(CommentDetailActivity.COMMENTID, (int) commentId);
        CommentDetailActivity activity = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    @Test
    public void showsTheReplyInItsThreadAndRepliesToIt() throws Exception {
        logIn("13800000001", "secret1");
        Map<String, Object> note = addNote(1, "复试经验", "<p>提前联系导师</p>");
        Map<String, Object> top = comment(note.get("id"), 1, 0, "欢迎提问");
        // The screen is opened on this reply by user 2, not on the top comment it answers.
        Map<String, Object> reply = comment(note.get("id"), 2, top.get("id"), "导师怎么联系");

        CommentDetailActivity activity = open(reply.get("id"));
        // The reply's own text gets the reply prefix. The parent is shown as "@", the parent
        // author's name, a colon and the parent's text.
        assertEquals("回复: 导师怎么联系", ((TextView) activity.findViewById(R.id.txt_comment_content)).getText().toString());
        assertEquals("@李老师: 欢迎提问", ((TextView) activity.findViewById(R.id.txt_comment_replycontent)).getText().toString());
        assertEquals("复试经验", ((TextView) activity.findViewById(R.id.airticle_title)).getText().toString());

        click(activity, R.id.txt_reply);
        // The input box appears only after txt_reply is tapped.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_comment).getVisibility());
        ((EditText) activity.findViewById(R.id.edit_aritcle)).setText("发邮件");
        click(activity, R.id.txt_aritcle_send);

        assertEquals("回复成功", tipText());
        // The new comment is stored third. It goes under top, the thread root, rather than under
        // the reply that was opened, and it is addressed to that reply's author, user 2.
        Map<String, Object> saved = backend.items("comments").get(2);
        assertEquals(top.get("id"), saved.get("parentId"));
        assertEquals(2, saved.get("toUserId"));
        click(activity, R.id.article_rela);
        assertEquals(ArticleInfoActivity.class, nextActivity(activity));
    }

    @Test
    public void emptyReplyIsNotSent() throws Exception {
        logIn("13800000001", "secret1");
        Map<String, Object> note = addNote(1, "复试经验", "<p>提前联系导师</p>");
        Map<String, Object> top = comment(note.get("id"), 2, 0, "欢迎提问");
        CommentDetailActivity activity = open(top.get("id"));

        click(activity, R.id.txt_reply);
        // Sending with nothing typed shows the fill-in tip, and the one seeded comment stays the
        // only one.
        click(activity, R.id.txt_aritcle_send);

        assertEquals("请填写内容", tipText());
        assertEquals(1, backend.items("comments").size());
    }
}
