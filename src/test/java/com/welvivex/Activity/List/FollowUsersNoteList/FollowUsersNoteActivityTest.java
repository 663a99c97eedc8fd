package com.welvivex.Activity.List.FollowUsersNoteList;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.Article.ArticleInfoActivity;
import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.bean.UserLoginBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

public class FollowUsersNoteActivityTest extends AppTest {

    @Test
    public void listsTheNotesOfFollowedUsersOnly() throws Exception {
        UserLoginBean me = logIn("13800000001", "secret1");
        Map<String, Object> follow = new HashMap<>();
        follow.put("userId", me.data.id);
        follow.put("followUserId", 2);
        backend.add("follows", follow);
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

    @Test
    public void withoutSubscriptionsShowsTheEmptyPicture() throws Exception {
        logIn("13800000001", "secret1");
        addNote(1, "没订阅的", "<p>内容</p>");

        FollowUsersNoteActivity activity = Robolectric.buildActivity(FollowUsersNoteActivity.class).setup().get();
        settle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data_image).getVisibility());
    }
}
