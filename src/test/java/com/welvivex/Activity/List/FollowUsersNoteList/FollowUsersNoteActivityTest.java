/*
 * Covers the subscriptions feed: only notes by authors the logged-in user follows are listed, and
 * an empty picture is shown when there are none. Its menu opens the followed-authors screen, where
 * each row shows the author's newest note title and day. Tapping a row opens the article list for
 * that author. Follows are made either by writing a record into the fake backend or through the
 * FollowUser call, always before the activity is built.
 */
package com.welvivex.Activity.List.FollowUsersNoteList;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.Article.ArticleInfoActivity;
import com.welvivex.Activity.List.ArticleList.ArticleListActivity;
import com.welvivex.Activity.PersonalCenter.MySubscribe.MySubscribeActivity;
import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.bean.UserLoginBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.Map;

public class FollowUsersNoteActivityTest extends AppTest {

    @Test
    public void listsTheNotesOfFollowedUsersOnly() throws Exception {
        UserLoginBean me = logIn("13800000001", "secret1");
        // The follow is written straight into the backend's follows table, linking this user to
        // author 2.
        Map<String, Object> follow = new HashMap<>();
        follow.put("userId", me.data.id);
        follow.put("followUserId", 2);
        backend.add("follows", follow);
        // Of the two notes, only author 2's matches the follow, so one row is expected.
        addNote(1, "没订阅的", "<p>内容</p>");
        addNote(2, "王学姐的笔记", "<p>内容</p>");

        FollowUsersNoteActivity activity = Robolectric.buildActivity(FollowUsersNoteActivity.class).setup().get();
        settle();

        RecyclerView list = activity.findViewById(R.id.topic_list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("王学姐", ((TextView) row(list, 0).findViewById(R.id.txt_username)).getText().toString());
        row(list, 0).findViewById(R.id.cardview).performClick();
        assertEquals(ArticleInfoActivity.class, nextActivity(activity));
    }

    /** The menu lists each followed author with the newest note's title and day; a row opens that author's notes. */
    @Test
    public void menuListsFollowedAuthorsWithTheirNewestNote() throws Exception {
        UserLoginBean me = logIn("13800000002", "secret1");
        // Follows authors 2 and 3 through the service call with type 1; author 3 gets no notes.
        callAs(me, "home_page.asmx/FollowUser", "toUserId", "2", "type", "1");
        callAs(me, "home_page.asmx/FollowUser", "toUserId", "3", "type", "1");
        // The explicit timestamp makes this note author 2's newest, even though the other note is
        // added after it.
        addNote(2, "新的笔记", "<p>内容</p>").put("createTime", "2024-05-06 09:00:00");
        addNote(2, "旧的笔记", "<p>内容</p>");

        FollowUsersNoteActivity notes = Robolectric.buildActivity(FollowUsersNoteActivity.class).setup().get();
        settle();
        Shadows.shadowOf(notes).clickMenuItem(R.id.tip);
        MySubscribeActivity authors = Robolectric.buildActivity(MySubscribeActivity.class,
                Shadows.shadowOf(notes).getNextStartedActivity()).setup().get();
        settle();

        RecyclerView rows = authors.findViewById(R.id.my_subscribe_recycler);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("张同学", ((TextView) row(rows, 0).findViewById(R.id.txt_message_title_item)).getText().toString());
        // Row 0 is the author without notes, whose content line stays empty.
        assertEquals("", ((TextView) row(rows, 0).findViewById(R.id.txt_message_content_item)).getText().toString());
        View wang = row(rows, 1);
        assertEquals("新的笔记", ((TextView) wang.findViewById(R.id.txt_message_content_item)).getText().toString());
        // The newest note's createTime is shown as two-digit month and day only.
        assertEquals("05月06日", ((TextView) wang.findViewById(R.id.txt_message_time_item)).getText().toString());

        // The article list opened from this row holds both of author 2's notes.
        wang.findViewById(R.id.re_message).performClick();
        ArticleListActivity list = Robolectric.buildActivity(ArticleListActivity.class,
                Shadows.shadowOf(authors).getNextStartedActivity()).setup().get();
        settle();
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.topic_list)).getAdapter().getItemCount());
    }

    @Test
    public void withoutSubscriptionsShowsTheEmptyPicture() throws Exception {
        logIn("13800000001", "secret1");
        addNote(1, "没订阅的", "<p>内容</p>");

        FollowUsersNoteActivity activity = Robolectric.buildActivity(FollowUsersNoteActivity.class).setup().get();
        settle();

        // With no follows the empty picture is shown, even though a note exists.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data_image).getVisibility());
    }
}
