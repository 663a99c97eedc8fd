/*
 * Reaches a topic through the more-topics grid and checks the topic's note list, its reader count
 * and its browse record. It also checks that the contribute button leads to the editor or to
 * login. A final test binds the topic adapter directly, reusing one row. It checks that the row
 * hides the reader photos for a topic without readers and shows photos plus a more marker for one
 * with more than three.
 */
package com.welvivex.Activity.List.TopicList;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvivex.Activity.Article.ArticleInfoActivity;
import com.welvivex.Activity.List.MoreTopicList.MoreTopicListActivity;
import com.welvivex.Activity.TestAddAritcle.TestRichTextActivityTwo;
import com.welvivex.Activity.User.UserLogin.UserLoginActivity;
import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.adapter.TopicAdapter;
import com.welvivex.bean.Share_UserInfo;
import com.welvivex.bean.TopicListBean;
import com.welvivex.bean.UserLoginBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;
import java.util.Map;

public class TopicListActivityTest extends AppTest {

    /** Opens the first topic from the "more topics" grid. */
    private TopicListActivity openFirstTopic() {
        MoreTopicListActivity more = Robolectric.buildActivity(MoreTopicListActivity.class).setup().get();
        settle();
        RecyclerView grid = more.findViewById(R.id.more_topic_recyclerview);
        // The seed data holds two topics; the first one is opened.
        assertEquals(2, grid.getAdapter().getItemCount());
        row(grid, 0).findViewById(R.id.topic_item_bg).performClick();
        Intent next = Shadows.shadowOf(more).getNextStartedActivity();
        TopicListActivity activity = Robolectric.buildActivity(TopicListActivity.class, next).setup().get();
        settle();
        return activity;
    }

    @Test
    public void topicListsItsNotesAndCountsTheReader() throws Exception {
        UserLoginBean me = logIn("13800000001", "secret1");
        addNote(1, "不在专题里", "<p>别的</p>");
        Map<String, Object> note = addNote(2, "我的考研故事", "<p>从二战说起</p>");
        // Setting specialId to 1 files this note under the first topic; the other note has none
        // and stays out.
        note.put("specialId", 1);

        TopicListActivity activity = openFirstTopic();
        RecyclerView notes = activity.findViewById(R.id.topic_list);
        // Row 0 carries the view count, which reads 1 after this single opening, and row 1 holds
        // the one note in the topic.
        assertEquals(2, notes.getAdapter().getItemCount());
        assertEquals("1", ((TextView) row(notes, 0).findViewById(R.id.tv_page_views)).getText().toString());
        assertEquals("我的考研故事", ((TextView) row(notes, 1).findViewById(R.id.tv_title)).getText().toString());
        // Opening the topic writes a browse record for the logged-in user with productType 3.
        Map<String, Object> record = backend.items("browseRecords").get(0);
        assertEquals(3, record.get("productType"));
        assertEquals(me.data.id, record.get("userId"));

        row(notes, 1).findViewById(R.id.item_root_layout).performClick();
        assertEquals(ArticleInfoActivity.class, nextActivity(activity));
    }

    @Test
    public void verifiedUserContributesToTheTopicInTheEditor() throws Exception {
        logIn("13800000001", "secret1");
        // An authenticate value of 1 marks the user as verified, which lets the contribute button
        // open the editor.
        prefs().putInt(Share_UserInfo.authenticate_int, 1);
        TopicListActivity activity = openFirstTopic();

        click(activity, R.id.iv_woyeyaoxie);

        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(TestRichTextActivityTwo.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void contributingNeedsLogin() {
        // No one is logged in here, so the same button leads to the login screen instead.
        TopicListActivity activity = openFirstTopic();

        click(activity, R.id.iv_woyeyaoxie);

        assertEquals(UserLoginActivity.class, nextActivity(activity));
    }

    @Test
    public void aTopicWithMoreThanThreeReadersShowsThreeOfThemInAReusedRow() {
        List<TopicListBean.DataBean> topics = new Gson().fromJson(
                "[{\"browserUsers\":[]},{\"browserUsers\":[\"/a.png\",\"/b.png\",\"/c.png\",\"/d.png\"]}]",
                new TypeToken<List<TopicListBean.DataBean>>() { }.getType());
        // The adapter is driven without a RecyclerView host, and its click callback does nothing.
        TopicAdapter adapter = new TopicAdapter(RuntimeEnvironment.getApplication(), topics, position -> { });
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new RecyclerView(RuntimeEnvironment.getApplication()), 0);

        // One holder is bound to position 0 and then 1, so the second bind must undo what the
        // first hid. The empty reader list hides the first photo, while four readers show it along
        // with the more marker.
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.user_photo1).getVisibility());
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.user_photo1).getVisibility());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.img_more).getVisibility());
    }
}
