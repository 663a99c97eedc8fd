/*
 * Covers the notice list that NoticeMessageActivity opens from one of its rows: follow,
 * collection, comment, system and like notices. open builds the messages screen, clicks the row
 * whose title matches, then builds NoticeNoteThumbsUpListActivity from the intent that click
 * started, so the list receives the same extras as in the app. Tests first create the triggering
 * actions as other users through callAs, then open the list as the current user. They check row
 * texts, button state, backend records and the intent each row click starts. These tests keep no
 * controller and have no teardown of their own.
 */
package com.welvivex.Activity.Home.HomeChildFragment.MessageFragment.NoticeMessagesFragment.NoticeNoteThumbsUpList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.Article.ArticleInfoActivity;
import com.welvivex.Activity.Article.CommentDetail.CommentDetailActivity;
import com.welvivex.Activity.PersonalCenter.MyRelease.MyReleaseActivity;
import com.welvivex.Activity.PresonalPage.PresonalPageActivity;
import com.welvivex.Activity.message.NoticeMessageActivity;
import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.bean.UserLoginBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

public class NoticeNoteThumbsUpListActivityTest extends AppTest {

    /** The notice list the messages screen opens from its row of that title. */
    static NoticeNoteThumbsUpListActivity open(String title) {
        NoticeMessageActivity messages = Robolectric.buildActivity(NoticeMessageActivity.class).setup().get();
        settle();
        RecyclerView rows = messages.findViewById(R.id.topic_list);
        // Every row whose title matches is clicked; getNextStartedActivity then hands over the
        // earliest intent started, so a single matching row gives exactly its intent.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = row(rows, i);
            if (title.equals(((TextView) row.findViewById(R.id.txt_message_title_item)).getText().toString())) {
                row.findViewById(R.id.re_message).performClick();
            }
        }
        // The list activity is built separately from that intent, because Robolectric records
        // started activities but does not launch them.
        NoticeNoteThumbsUpListActivity list = Robolectric.buildActivity(NoticeNoteThumbsUpListActivity.class,
                shadowOf(messages).getNextStartedActivity()).setup().get();
        settle();
        return list;
    }

    private static View first(NoticeNoteThumbsUpListActivity list) {
        return row(list.findViewById(R.id.topic_list), 0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aFollowNoticeFollowsTheFanBackAndOpensTheirPage() throws Exception {
        UserLoginBean fan = logIn("13800001691", "secret1");
        // me logs in last, and the screens opened below show the notices addressed to me, while
        // callAs still acts as fan.
        UserLoginBean me = logIn("13800001692", "secret1");
        callAs(fan, "home_page.asmx/FollowUser", "toUserId", String.valueOf(me.data.id), "type", "1");

        NoticeNoteThumbsUpListActivity list = open("订阅");
        View row = first(list);
        // The fan's shown name, 学长1691, ends with the last four digits of the fan's phone number.
        assertEquals("学长1691", text(row, R.id.txt_message_title_item));
        row.findViewById(R.id.txt_home_teacher_sub).performClick();
        settle();
        // The row is read again through first, since clicking the subscribe button is expected to
        // change its label to 已订阅.
        assertEquals("已订阅", text(first(list), R.id.txt_home_teacher_sub));
        // Two follow records: fan to me from callAs, and me back to fan from the click.
        assertEquals(2, backend.items("follows").size());

        first(list).findViewById(R.id.re_message).performClick();
        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals(PresonalPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(fan.data.id, page.getIntExtra("userId", 0));
    }

    @Test
    public void collectionAndCommentNoticesOpenTheArticleAndTheComment() throws Exception {
        UserLoginBean reader = logIn("13800001693", "secret1");
        UserLoginBean me = logIn("13800001694", "secret1");
        Map<String, Object> note = addNote(me.data.id, "我的备考笔记", "<p>每天三小时</p>");
        String noteId = String.valueOf(note.get("id"));
        // The reader both collects and comments on my note, so the 收藏 and 评论 lists each get one
        // notice.
        callAs(reader, "note.asmx/AddCollectionNote", "noteId", noteId, "type", "1");
        callAs(reader, "note.asmx/SaveComment", "noteId", noteId, "content", "写得真好", "parentId", "0",
                "toUserId", String.valueOf(me.data.id));

        NoticeNoteThumbsUpListActivity collections = open("收藏");
        first(collections).findViewById(R.id.re_message).performClick();
        Intent article = shadowOf(collections).getNextStartedActivity();
        assertEquals(ArticleInfoActivity.class.getName(), article.getComponent().getClassName());
        // assertEquals compares note.get("id") as an Object with the boxed int from getIntExtra,
        // so the id stored by addNote must be an Integer for this to pass.
        assertEquals(note.get("id"), article.getIntExtra("NOTEID", 0));

        NoticeNoteThumbsUpListActivity comments = open("评论");
        View comment = first(comments);
        // The comment row prefixes the comment text with 评论:.
        assertEquals("评论:写得真好", text(comment, R.id.txt_message_content_item));
        comment.findViewById(R.id.re_message).performClick();
        assertEquals(CommentDetailActivity.class, nextActivity(comments));
    }

    /**
     * Writes a system message straight into the backend's messages table as unread, for the given
     * user, instead of producing it through a call.
     */
    private void systemNotice(UserLoginBean me, String content) {
        Map<String, Object> msg = new HashMap<>();
        msg.put("userId", me.data.id);
        msg.put("type", "system");
        msg.put("msgType", 2);
        msg.put("msgContent", content);
        msg.put("isRead", 0);
        msg.put("createTime", "2024-03-01 10:00:00");
        backend.add("messages", msg);
    }

    @Test
    public void aSystemNoticeOpensTheReleasesItIsAbout() throws Exception {
        UserLoginBean me = logIn("13800001695", "secret1");
        systemNotice(me, "你的Talk已通过审核");

        NoticeNoteThumbsUpListActivity list = open("系统消息");
        View row = first(list);
        assertEquals("你的Talk已通过审核", text(row, R.id.txt_message_content_item));
        row.findViewById(R.id.re_message).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(MyReleaseActivity.class.getName(), open.getComponent().getClassName());
        // Using -1 as the default separates a missing extra from any type value the intent could
        // carry.
        assertEquals(2, open.getIntExtra("type", -1));
    }

    @Test
    public void noLikesShowTheEmptyImage() throws Exception {
        logIn("13800001696", "secret1");
        // A freshly logged-in user with nothing seeded has no likes, so the list must show the
        // empty image.
        NoticeNoteThumbsUpListActivity list = open("点赞");
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_data_image).getVisibility());
    }

    @Test
    public void scrollingOnAtTheBottomBeforeTheNextPageComesAddsItOnce() throws Exception {
        UserLoginBean me = logIn("13800001697", "secret1");
        // 12 notices fill a first page of 10 rows and leave 2 for the next page.
        for (int i = 0; i < 12; i++) {
            systemNotice(me, "通知" + i);
        }
        NoticeNoteThumbsUpListActivity list = open("系统消息");
        RecyclerView rows = list.findViewById(R.id.topic_list);
        assertEquals(10, rows.getAdapter().getItemCount());

        // Reaching the bottom, stepping back 10 px and reaching it again triggers the end-of-list
        // condition twice before settle lets the next page arrive. A count of 12 rather than 14
        // proves the page was added only once.
        rows.scrollBy(0, 100000);
        rows.scrollBy(0, -10);
        rows.scrollBy(0, 100000);
        settle();

        assertEquals(12, rows.getAdapter().getItemCount());
    }
}
