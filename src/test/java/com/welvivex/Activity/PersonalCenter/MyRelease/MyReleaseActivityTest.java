/*
 * Opens a user's releases list the way the personal page does: it builds the page for a userId and
 * taps one of its counters (article, talk or material). The list is then built from the intent
 * that tap started. Data is seeded straight into the backend through add and addNote. The tests
 * check newest-first order, status labels, and which screen a tap opens. They also check that
 * another user's talks show only published items, and that an empty list hides the recycler and
 * shows the empty image.
 */
package com.welvivex.Activity.PersonalCenter.MyRelease;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.Article.ArticleInfoActivity;
import com.welvivex.Activity.ExperienceTalk.TalkInfo.TalkInfoActivity;
import com.welvivex.Activity.Material.MaterialInfo.MaterInfoActivity;
import com.welvivex.Activity.PresonalPage.PresonalPageActivity;
import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.bean.UserLoginBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

public class MyReleaseActivityTest extends AppTest {

    /** The list a user's page opens from its counter. */
    private static MyReleaseActivity fromPage(int userId, int counter) {
        PresonalPageActivity page = Robolectric.buildActivity(PresonalPageActivity.class,
                new Intent().putExtra("userId", userId)).setup().get();
        // The page's own request must settle before the counter is tapped; the list then gets its
        // own settle for its request.
        settle();
        click(page, counter);
        MyReleaseActivity list = Robolectric.buildActivity(MyReleaseActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        settle();
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Seeds one item in collection with a fixed price of 5 and an empty cover, and returns the map
     * backend.add gives back, which carries the id it assigned.
     */
    private Map<String, Object> add(String collection, Object userId, String title, int status) {
        Map<String, Object> item = new HashMap<>();
        item.put("userId", userId);
        item.put("title", title);
        item.put("status", status);
        item.put("price", 5);
        item.put("coverImg", "");
        return backend.add(collection, item);
    }

    @Test
    public void ownArticlesAreListedNewestFirstAndOpen() throws Exception {
        UserLoginBean me = logIn("13800001621", "secret1");
        addNote(me.data.id, "第一篇笔记", "<p>择校</p>");
        // Kept so the opened intent's NOTEID can be compared with the id the backend gave the
        // newest note.
        Map<String, Object> newest = addNote(me.data.id, "第二篇笔记", "<p>复习计划</p>");
        MyReleaseActivity list = fromPage(me.data.id, R.id.article);

        RecyclerView rows = list.findViewById(R.id.list_recycler);
        assertEquals(2, rows.getAdapter().getItemCount());
        View first = row(rows, 0);
        assertEquals("第二篇笔记", text(first, R.id.txt_home_note_title));
        // The newest note comes first, so row 0 is the second note, shown with the online status
        // label.
        assertEquals("已上线", text(first, R.id.txt_home_note_status));
        first.findViewById(R.id.cost).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ArticleInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(newest.get("id"), open.getIntExtra("NOTEID", 0));
    }

    @Test
    public void anotherUsersTalksAreOnlyThePublishedOnesAndOpen() throws Exception {
        logIn("13800001622", "secret1");
        // A status-2 talk added for user 1; the one row shown is a talk already in the backend's
        // data, so this one is left out of another user's view.
        add("talks", 1, "还在审核的Talk", 2);
        MyReleaseActivity list = fromPage(1, R.id.talk);

        RecyclerView rows = list.findViewById(R.id.list_recycler);
        assertEquals(1, rows.getAdapter().getItemCount());
        View first = row(rows, 0);
        assertEquals("三个月上岸北大经济学", text(first, R.id.talk_title));
        first.findViewById(R.id.item_all).performClick();
        assertEquals(TalkInfoActivity.class, nextActivity(list));
    }

    @Test
    public void ownMaterialUnderReviewSaysSoAndNoTalksShowTheEmptyImage() throws Exception {
        UserLoginBean me = logIn("13800001623", "secret1");
        // The same status 2 on the viewer's own material is still listed, labelled as under
        // review.
        add("datums", me.data.id, "我的复试笔记", 2);
        MyReleaseActivity materials = fromPage(me.data.id, R.id.material);
        RecyclerView rows = materials.findViewById(R.id.list_materRecycler);
        View first = row(rows, 0);
        assertEquals("审核中", text(first, R.id.mater_status));
        first.findViewById(R.id.item_all).performClick();
        assertEquals(MaterInfoActivity.class, nextActivity(materials));

        // The same user has no talks, so this list must hide the recycler and show the empty
        // image.
        MyReleaseActivity talks = fromPage(me.data.id, R.id.talk);
        assertEquals(View.VISIBLE, talks.findViewById(R.id.no_data_image).getVisibility());
        assertEquals(View.GONE, talks.findViewById(R.id.list_recycler).getVisibility());
    }
}
