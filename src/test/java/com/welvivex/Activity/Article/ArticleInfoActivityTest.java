/*
 * Robolectric tests of the note page opened with a NOTEID extra. They cover the header fields, the
 * comment list, likes, collections, subscriptions, sharing, the red envelope won by commenting,
 * the author's menu items and the comment menus. Each test seeds notes and comments into the
 * backend, builds the page through open(), drives it by clicking view ids, and then checks both
 * the text on screen and the backend collections. Popups are read back as the latest popup window
 * of the application shadow, so each popup lookup must follow the click that opened it.
 */
package com.welvivex.Activity.Article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;
import com.welvivex.Activity.TestAddAritcle.TestRichTextActivityTwo;
import com.welvivex.Activity.User.UserLogin.UserLoginActivity;
import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.bean.UserLoginBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

public class ArticleInfoActivityTest extends AppTest {

    private ArticleInfoActivity open(Object noteId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleInfoActivity.class);
        // The seeded id is cast from Object to int. An id stored as anything other than an Integer
        // would throw ClassCastException here.
        intent.putExtra("NOTEID", (int) noteId);
        ArticleInfoActivity activity = Robolectric.buildActivity(ArticleInfoActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Only the most recent popup is returned, so call this right after the click that shows the
     * popup you want.
     */
    private static PopupWindow popup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String text(ArticleInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Seeds one comment. parentId 0 means a top-level comment, toUserId and status are both fixed
     * at 1, and the stored map is returned for its id.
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

    @Test
    public void readerSeesNoteAndCommentsThenLikesCollectsAndSubscribes() throws Exception {
        logIn("13800000001", "secret1");
        Map<String, Object> note = addNote(1, "我的考研经验", "<p>每天背单词</p>");
        Map<String, Object> top = comment(note.get("id"), 2, 0, "写得真好");
        // A reply under the top comment, so the note has two comments but only one of them is
        // top-level.
        comment(note.get("id"), 3, top.get("id"), "同感");

        ArticleInfoActivity activity = open(note.get("id"));
        assertEquals("我的考研经验", text(activity, R.id.txt_aritcle_title));
        assertEquals("李老师", text(activity, R.id.txt_aritcle_username));
        // The count text includes the reply and reads "2", but the list has only 1 row, so replies
        // are not shown as rows of their own.
        assertEquals("2", text(activity, R.id.comment_count));
        RecyclerView comments = activity.findViewById(R.id.recyclerview);
        assertEquals(1, comments.getAdapter().getItemCount());

        click(activity, R.id.img_love);
        click(activity, R.id.img_collected);
        click(activity, R.id.txt_aritcle_sub);
        assertEquals("1", text(activity, R.id.love_count));
        assertEquals("1", text(activity, R.id.collection_count));
        // Subscribing changes the button's own text to the checked label, and one follows row is
        // stored.
        assertEquals("√ 订阅", text(activity, R.id.txt_aritcle_sub));
        assertEquals(1, backend.items("noteThumbsUps").size());
        assertEquals(1, backend.items("collections").size());
        assertEquals(1, backend.items("follows").size());

        // A second tap on love undoes the like. The count text goes from "1" to empty rather than
        // "0", and the stored like is removed.
        click(activity, R.id.img_love);
        assertEquals("", text(activity, R.id.love_count));
        assertEquals(0, backend.items("noteThumbsUps").size());
    }

    @Test
    public void commentingWinsRedEnvelopeThatGoesIntoTheWallet() throws Exception {
        UserLoginBean me = logIn("13800000001", "secret1");
        Map<String, Object> note = addNote(1, "复试经验", "<p>提前联系导师</p>");
        ArticleInfoActivity activity = open(note.get("id"));

        // The comment box only becomes visible after have_a_talk is tapped, so the typing below
        // depends on this tap.
        click(activity, R.id.have_a_talk);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_comment).getVisibility());
        ((EditText) activity.findViewById(R.id.edit_aritcle)).setText("很有帮助");
        click(activity, R.id.txt_aritcle_send);

        assertEquals("1", text(activity, R.id.comment_count));
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        assertEquals("很有帮助", backend.items("comments").get(0).get("content"));
        // Sending the first comment brings up the envelope popup. Opening it shows 0.5 and stores
        // a transaction of 0.5 for the logged-in user, checked to within 0.001.
        PopupWindow envelope = popup();
        envelope.getContentView().findViewById(R.id.open_red_envolopes).performClick();
        settle();
        assertEquals("0.5元", ((TextView) envelope.getContentView().findViewById(R.id.money_sum)).getText().toString());
        assertEquals(me.data.id, backend.items("transactions").get(0).get("userId"));
        assertEquals(0.5, (double) backend.items("transactions").get(0).get("amount"), 0.001);
    }

    @Test
    public void onlyTheFirstCommentOfTheDayWinsAnEnvelope() throws Exception {
        logIn("13800000001", "secret1");
        Map<String, Object> note = addNote(1, "复试经验", "<p>提前联系导师</p>");
        ArticleInfoActivity activity = open(note.get("id"));

        // Both comments go through the same open-box, type and send cycle within one page.
        for (String words : new String[]{"第一条", "第二条"}) {
            click(activity, R.id.have_a_talk);
            ((EditText) activity.findViewById(R.id.edit_aritcle)).setText(words);
            click(activity, R.id.txt_aritcle_send);
        }

        // Two comments are counted, but only one hongbaos row is stored, so the second comment
        // wins no envelope.
        assertEquals("2", text(activity, R.id.comment_count));
        assertEquals(1, backend.items("hongbaos").size());
    }

    @Test
    public void emptyCommentIsRefusedAndLoggedOutLikeAsksForLogin() {
        // There is no logIn call, so this test runs logged out.
        Map<String, Object> note = addNote(1, "复试经验", "<p>提前联系导师</p>");
        ArticleInfoActivity activity = open(note.get("id"));

        // Sending with an empty box shows the empty-comment tip and stores nothing, as the last
        // assertion confirms.
        click(activity, R.id.txt_aritcle_send);
        assertEquals("请输入评论内容", tipText());
        click(activity, R.id.img_love);
        // While logged out, a like leads to the login screen instead of being recorded.
        assertEquals(UserLoginActivity.class, nextActivity(activity));
        assertTrue(backend.items("comments").isEmpty());
    }

    @Test
    public void sharingCountsAndRecordsTheNotesLink() {
        Map<String, Object> note = addNote(1, "复试经验", "<p>提前联系导师</p>");
        ArticleInfoActivity activity = open(note.get("id"));

        click(activity, R.id.img_share);

        // The shared web media's URL ends with the note-info page path followed by this note's id.
        // The share also raises both the displayed count and the stored shareCount from 0 to 1.
        UMWeb web = (UMWeb) ShareAction.last().getMedia();
        assertTrue(web.getUrl().endsWith("/appNoteInfo.aspx?noteId=" + note.get("id")));
        assertEquals("1", text(activity, R.id.share_count));
        assertEquals(1, backend.items("notes").get(0).get("shareCount"));
    }

    @Test
    public void authorDeletesOwnNote() throws Exception {
        UserLoginBean me = logIn("13800000001", "secret1");
        // The logged-in user is the note's author, and the menu opened by the share tap then
        // offers delete and edit items.
        Map<String, Object> note = addNote(me.data.id, "我的笔记", "<p>内容</p>");
        ArticleInfoActivity activity = open(note.get("id"));

        click(activity, R.id.img_share);
        popup().getContentView().findViewById(R.id.txt_delete).performClick();
        // Deleting asks for confirmation in a dialog, and close_yes confirms it. The note is
        // removed only after settle().
        ShadowDialog.getLatestDialog().findViewById(R.id.close_yes).performClick();
        settle();

        assertTrue(backend.items("notes").isEmpty());
        assertEquals("删除成功", tipText());
    }

    @Test
    public void authorReopensOwnNoteInTheEditor() throws Exception {
        UserLoginBean me = logIn("13800000001", "secret1");
        Map<String, Object> note = addNote(me.data.id, "我的笔记", "<p>内容</p>");
        ArticleInfoActivity activity = open(note.get("id"));

        click(activity, R.id.img_share);
        popup().getContentView().findViewById(R.id.txt_reply).performClick();

        // The reply item of the author's menu opens the editor and finishes this page.
        assertEquals(TestRichTextActivityTwo.class, nextActivity(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void likesRepliesToAndDeletesComments() throws Exception {
        UserLoginBean me = logIn("13800000001", "secret1");
        Map<String, Object> note = addNote(1, "复试经验", "<p>提前联系导师</p>");
        // other is by user 2, and the second comment is the logged-in user's own. Both are
        // top-level.
        Map<String, Object> other = comment(note.get("id"), 2, 0, "写得真好");
        comment(note.get("id"), me.data.id, 0, "我的旧评论");
        ArticleInfoActivity activity = open(note.get("id"));
        RecyclerView comments = activity.findViewById(R.id.recyclerview);

        // Row 1 holds other and row 0 holds the user's own comment, so the list shows the
        // later-added comment first. The delete on row 0 below confirms this order.
        row(comments, 1).findViewById(R.id.linear_comment_love).performClick();
        settle();
        assertEquals(1, backend.items("commentThumbsUps").size());

        row(comments, 1).findViewById(R.id.img_comment_preview).performClick();
        ((EditText) activity.findViewById(R.id.edit_aritcle)).setText("谢谢");
        click(activity, R.id.txt_aritcle_send);
        // Index 2 is the third stored comment, the reply, and its parentId points at other.
        assertEquals(other.get("id"), backend.items("comments").get(2).get("parentId"));
        assertEquals("回复成功", tipText());

        // Deleting through the user's own comment's menu leaves 1 row and removes the stored
        // comment with that text.
        row(comments, 0).findViewById(R.id.txt_comment_detail).performClick();
        popup().getContentView().findViewById(R.id.txt_delete).performClick();
        settle();
        assertEquals(1, comments.getAdapter().getItemCount());
        assertNull(backend.items("comments").stream().filter(c -> "我的旧评论".equals(c.get("content"))).findFirst().orElse(null));
    }

    @Test
    public void replyChosenFromACommentsMenuIsAddressedToItsAuthor() throws Exception {
        logIn("13800000001", "secret1");
        Map<String, Object> note = addNote(1, "复试经验", "<p>提前联系导师</p>");
        comment(note.get("id"), 2, 0, "导师怎么联系");
        ArticleInfoActivity activity = open(note.get("id"));

        row(activity.findViewById(R.id.recyclerview), 0).findViewById(R.id.txt_comment_detail).performClick();
        // Here the reply is chosen from the comment's menu rather than from the reply preview.
        popup().getContentView().findViewById(R.id.txt_reply).performClick();
        wait(Duration.ofMillis(300));
        ((EditText) activity.findViewById(R.id.edit_aritcle)).setText("发邮件就行");
        click(activity, R.id.txt_aritcle_send);

        // Index 1 is the new reply. Its toUserId is 2, the commented author, rather than the
        // helper's default of 1.
        assertEquals(2, backend.items("comments").get(1).get("toUserId"));
    }
}
