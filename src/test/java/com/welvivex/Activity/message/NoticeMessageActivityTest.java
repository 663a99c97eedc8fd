/*
 * Tests the notice-message screen opened from the drawer. Two users are logged in, and the second
 * login's stored answer makes the app act as "me". The first user likes my note and follows me
 * through backend calls. The test checks the unread count on the likes row and the static
 * NoticeCount, opens the likes list and a like's article, then resumes the messages screen to see
 * the count fall.
 */
package com.welvivex.Activity.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.Article.ArticleInfoActivity;
import com.welvivex.Activity.Home.HomeChildFragment.MessageFragment.NoticeMessagesFragment.NoticeNoteThumbsUpList.NoticeNoteThumbsUpListActivity;
import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.bean.UserLoginBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

public class NoticeMessageActivityTest extends AppTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void drawerMessagesCountTheUnreadNoticesOfEachKindAndReadingThemClearsTheCount() throws Exception {
        UserLoginBean fan = logIn("13800001681", "secret1");
        // logIn stores each login answer, so this second call leaves the app logged in as me.
        UserLoginBean me = logIn("13800001682", "secret1");
        Map<String, Object> note = addNote(me.data.id, "我的备考笔记", "<p>每天三小时</p>");
        // The fan likes my note and follows me, giving two unread notices of different kinds.
        callAs(fan, "note.asmx/ThumbsUp", "noteId", String.valueOf(note.get("id")), "type", "1");
        callAs(fan, "home_page.asmx/FollowUser", "toUserId", String.valueOf(me.data.id), "type", "1");

        NoticeMessageActivity messages = fromDrawer(R.id.user_my_message);
        settle();
        RecyclerView rows = messages.findViewById(R.id.topic_list);
        // Six notice kinds are listed whether or not they have unread items.
        assertEquals(6, rows.getAdapter().getItemCount());
        View likes = row(rows, 0);
        assertEquals("点赞", text(likes, R.id.txt_message_title_item));
        assertEquals("赞了你的文章《我的备考笔记》", text(likes, R.id.txt_message_content_item));
        // The tip shows the one unread like.
        assertEquals("1", text(likes, R.id.txt_message_tip_time));
        // Two kinds have unread notices, the like and the follow.
        assertEquals(2, NoticeMessageActivity.NoticeCount);

        likes.findViewById(R.id.re_message).performClick();
        Intent open = shadowOf(messages).getNextStartedActivity();
        // Type 1 selects the likes list.
        assertEquals(1, open.getIntExtra(NoticeNoteThumbsUpListActivity.TYPE, 0));
        NoticeNoteThumbsUpListActivity list = Robolectric.buildActivity(NoticeNoteThumbsUpListActivity.class, open).setup().get();
        settle();
        View like = row(list.findViewById(R.id.topic_list), 0);
        // The liker's name comes from logIn: 学长 plus the last four digits of the phone.
        assertEquals("学长1681", text(like, R.id.txt_message_title_item));
        like.findViewById(R.id.re_message).performClick();
        assertEquals(ArticleInfoActivity.class, nextActivity(list));

        // Resuming fetches the counts again after the like was read.
        messages.onResume();
        settle();
        assertEquals(View.INVISIBLE, row(rows, 0).findViewById(R.id.txt_message_tip_time).getVisibility());
        // Only the follow is still unread, so the count drops from 2 to 1.
        assertEquals(1, NoticeMessageActivity.NoticeCount);
    }
}
