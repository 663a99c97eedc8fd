/*
 * Robolectric test of the comment-replies screen, reached the way a reader reaches it: the note
 * opens, the first comment's reply count is tapped, and the replies activity is built from the
 * intent the note screen started. Comments are seeded straight into the backend, and each action
 * is checked both in the list rows and in the stored comment rows.
 */
package com.welvivex.Activity.Article;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.bean.UserLoginBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.Map;

public class AritcleCommentReplyActivityTest extends AppTest {

    /**
     * Seeds one comment row. parentId 0 marks a top-level comment, and any other value is the id
     * of the comment it sits under. toUserId and status are fixed at 1. The stored map is returned
     * so that the test can use its id.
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

    /** Opens the note and, from its first comment's reply preview, the replies screen. */
    private AritcleCommentReplyActivity openReplies(Object noteId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleInfoActivity.class);
        intent.putExtra("NOTEID", (int) noteId);
        ArticleInfoActivity note = Robolectric.buildActivity(ArticleInfoActivity.class, intent).setup().get();
        settle();
        row(note.findViewById(R.id.recyclerview), 0).findViewById(R.id.txt_comment_subcount).performClick();
        // Building the activity from the recorded intent keeps whatever extras the note screen put
        // on it.
        Intent next = Shadows.shadowOf(note).getNextStartedActivity();
        AritcleCommentReplyActivity replies = Robolectric.buildActivity(AritcleCommentReplyActivity.class, next).setup().get();
        settle();
        return replies;
    }

    @Test
    public void repliesToAReplyThenLikesAndDeletesOwnReply() throws Exception {
        UserLoginBean me = logIn("13800000001", "secret1");
        Map<String, Object> note = addNote(1, "复试经验", "<p>提前联系导师</p>");
        Map<String, Object> top = comment(note.get("id"), 1, 0, "欢迎提问");
        comment(note.get("id"), 2, top.get("id"), "导师怎么联系");

        AritcleCommentReplyActivity activity = openReplies(note.get("id"));
        RecyclerView list = activity.findViewById(R.id.topic_list);
        // Two rows are expected: the top comment and its one reply.
        assertEquals(2, list.getAdapter().getItemCount());

        // Row 1 is the reply by user 2, so the reply typed next answers that reply.
        row(list, 1).findViewById(R.id.img_comment_preview).performClick();
        ((EditText) activity.findViewById(R.id.edit_aritcle)).setText("发邮件就行");
        click(activity, R.id.txt_aritcle_send);
        assertEquals(3, list.getAdapter().getItemCount());
        Map<String, Object> mine = backend.items("comments").get(2);
        // The new comment is filed under the top comment rather than under the reply it answers,
        // yet it is addressed to that reply's author, user 2.
        assertEquals(top.get("id"), mine.get("parentId"));
        assertEquals(2, mine.get("toUserId"));

        // The like tip and the stored like are checked after settle().
        row(list, 1).findViewById(R.id.img_comment_love).performClick();
        settle();
        assertEquals("点赞成功", tipText());
        assertEquals(1, backend.items("commentThumbsUps").size());

        // Row 2 is the reply just sent. Its menu's delete item removes it from both the list and
        // the stored comments.
        row(list, 2).findViewById(R.id.txt_comment_detail).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.txt_delete).performClick();
        settle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, backend.items("comments").size());
        // mine was read before the delete, so it still holds the row as stored, with the logged-in
        // user as its author.
        assertEquals(me.data.id, mine.get("fromUserId"));
    }
}
