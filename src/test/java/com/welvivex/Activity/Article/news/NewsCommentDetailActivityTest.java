/*
 * Drives a news article's comment thread through Robolectric against the in-process backend that
 * AppTest provides. Comments are seeded with comment(), and the news screen is opened for newsId
 * 1. Tapping the first comment's reply count starts the detail screen, and that started intent is
 * replayed into NewsCommentDetailActivity. The first test checks that a reply, a thumbs-up and a
 * delete reach the backend tables. The second checks the reply count handed back on leaving a
 * thread whose only reply is gone. settle() runs after screens open and after clicks that wait on
 * the backend answer.
 */
package com.welvivex.Activity.Article.news;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.KeyEvent;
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

public class NewsCommentDetailActivityTest extends AppTest {

    /**
     * Stores a comment on article 1, addressed to user 0, through backend.add and returns the
     * stored map. Later rows read that map's "id" as their parentId; a parentId of 0 makes the
     * comment top-level.
     */
    private Map<String, Object> comment(Object fromUserId, Object parentId, String content) {
        Map<String, Object> c = new HashMap<>();
        c.put("articleId", 1);
        c.put("parentId", parentId);
        c.put("fromUserId", fromUserId);
        c.put("toUserId", 0);
        c.put("content", content);
        c.put("createTime", "2024-03-02 08:00:00");
        return backend.add("articleComments", c);
    }

    @Test
    public void repliesLikesAndDeletesInACommentsThread() throws Exception {
        UserLoginBean me = logIn("13800000001", "secret1");
        // The thread is a top comment by user 2, a reply by user 3 and a reply by the logged-in
        // user, so the detail list shows three rows: the top comment and then its two replies.
        Map<String, Object> top = comment(2, 0, "几号报名");
        comment(3, top.get("id"), "10月8日");
        Map<String, Object> old = comment(me.data.id, top.get("id"), "我也想知道");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsInfoActivity.class);
        intent.putExtra("newsId", 1);
        NewsInfoActivity news = Robolectric.buildActivity(NewsInfoActivity.class, intent).setup().get();
        settle();
        // Robolectric does not launch started activities by itself, so the intent that the
        // subcount tap started is taken from the news shadow and built into the detail screen.
        row(news.findViewById(R.id.recycler_evaluete), 0).findViewById(R.id.txt_comment_subcount).performClick();
        NewsCommentDetailActivity activity = Robolectric.buildActivity(NewsCommentDetailActivity.class,
                Shadows.shadowOf(news).getNextStartedActivity()).setup().get();
        settle();
        RecyclerView thread = activity.findViewById(R.id.recycler);
        assertEquals(3, thread.getAdapter().getItemCount());

        // Row 1 is user 3's reply; tapping its icon aims the next send at user 3. The new record
        // is fourth in the table (index 3), carries the top comment's id as parentId and has 3 as
        // toUserId.
        row(thread, 1).findViewById(R.id.img_comment_preview).performClick();
        ((EditText) activity.findViewById(R.id.edit_aritcle)).setText("谢谢");
        click(activity, R.id.txt_aritcle_send);
        Map<String, Object> mine = backend.items("articleComments").get(3);
        assertEquals(top.get("id"), mine.get("parentId"));
        assertEquals(3, mine.get("toUserId"));
        assertEquals(me.data.id, mine.get("fromUserId"));

        // A thumbs-up on row 1 adds exactly one record to articleCommentThumbsUps.
        row(thread, 1).findViewById(R.id.img_comment_love).performClick();
        settle();
        assertEquals(1, backend.items("articleCommentThumbsUps").size());

        // Row 2 is the logged-in user's own reply. Tapping its text opens a popup whose delete
        // entry removes that record from the backend and shows the "删除成功" tip.
        row(thread, 2).findViewById(R.id.txt_comment_detail).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.txt_delete).performClick();
        settle();
        assertEquals(null, backend.items("articleComments").stream().filter(c -> c.get("id").equals(old.get("id"))).findFirst().orElse(null));
        assertEquals("删除成功", tipText());
    }

    @Test
    public void leavingAThreadWhoseOnlyReplyWasDeletedReturnsNoReplies() throws Exception {
        // The reply belongs to a second user and is deleted through that user's call after the
        // news screen has loaded. The detail screen then fetches a thread holding only the top
        // comment, which is one row.
        logIn("13800000001", "secret1");
        UserLoginBean other = addUser("13800000002", "secret2", "小王");
        Map<String, Object> top = comment(2, 0, "几号报名");
        Map<String, Object> reply = comment(other.data.id, top.get("id"), "10月8日");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsInfoActivity.class);
        intent.putExtra("newsId", 1);
        NewsInfoActivity news = Robolectric.buildActivity(NewsInfoActivity.class, intent).setup().get();
        settle();
        callAs(other, "article.asmx/DeleteArticleComment", "commentId", String.valueOf(reply.get("id")));

        row(news.findViewById(R.id.recycler_evaluete), 0).findViewById(R.id.txt_comment_subcount).performClick();
        NewsCommentDetailActivity activity = Robolectric.buildActivity(NewsCommentDetailActivity.class,
                Shadows.shadowOf(news).getNextStartedActivity()).setup().get();
        settle();
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter().getItemCount());

        // The back key makes the screen finish with result code 999 and a commentCount of 0, the
        // number of replies left.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(999, Shadows.shadowOf(activity).getResultCode());
        assertEquals(0, Shadows.shadowOf(activity).getResultIntent().getIntExtra("commentCount", -1));
    }
}
