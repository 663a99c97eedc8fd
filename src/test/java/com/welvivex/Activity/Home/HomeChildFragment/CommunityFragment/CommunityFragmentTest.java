/*
 * Opens HomeActivity on its community tab under Robolectric and checks the notes list, the topic,
 * news and banner entries, the per-category pages and the followed-user box against records seeded
 * into the test backend. Each test logs in and seeds notes or follows first, then calls
 * openCommunity, so the tab's first load already sees that data. openCommunity stores the
 * ActivityController in the shared field, and the @After method tears down that same screen. The
 * tests then read adapter counts and row texts, click views, and check which activity each click
 * starts through nextActivity.
 */
package com.welvivex.Activity.Home.HomeChildFragment.CommunityFragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welvivex.Activity.Article.ArticleInfoActivity;
import com.welvivex.Activity.Article.news.NewsListActivity;
import com.welvivex.Activity.Home.HomeActivity;
import com.welvivex.Activity.Home.group.QQGroupActivity;
import com.welvivex.Activity.List.FollowUsersNoteList.FollowUsersNoteActivity;
import com.welvivex.Activity.List.MoreTopicList.MoreTopicListActivity;
import com.welvivex.Activity.List.TopicList.TopicListActivity;
import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.adapter.HomeViewPagerAdapter;
import com.welvivex.bean.UserLoginBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class CommunityFragmentTest extends AppTest {

    /**
     * Assigned only in openCommunity, and closeHome dereferences it, so every test must open the
     * screen before it ends.
     */
    private ActivityController<HomeActivity> controller;

    /** The app's task as the system reports it once HomeActivity is on top of it. */
    @Before
    public void homeOnTopOfTheTask() {
        putHomeOnTop();
    }

    /** Ends the screen, so that it leaves EventBus before the next test. */
    @After
    public void closeHome() {
        // Walks the screen down in lifecycle order, pause before stop before destroy, as a real
        // finish would.
        controller.pause().stop().destroy();
    }

    /** Home with its community tab (tab 3) selected. */
    private HomeActivity openCommunity() {
        controller = homeOnTab(3);
        HomeActivity home = controller.get();
        // Gives the tab 300 ms of wall time and then settles, so the adapters that callers read
        // are already filled when this returns.
        wait(Duration.ofMillis(300));
        settle();
        return home;
    }

    @Test
    public void browsesNotesTopicsNewsAndCategoriesAndOpensThem() throws Exception {
        logIn("13800000001", "secret1");
        addNote(1, "复试经验", "<p>提前联系导师</p>");
        // addNote returns the stored note map, and putting categoryId 2 moves this note off the
        // first category page, which is why that page counts 1 row while the main notes list
        // counts 2.
        addNote(2, "调剂心得", "<p>早做准备</p>").put("categoryId", 2);
        HomeActivity home = openCommunity();

        RecyclerView notes = home.findViewById(R.id.recyclervie_note);
        assertEquals(2, notes.getAdapter().getItemCount());
        // Each category is a page of this ViewPager, and each page's fragment has its own
        // recyclervie list, so rows are read from the fragment's view, not from home.
        HomeViewPagerAdapter categories = (HomeViewPagerAdapter) ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter();
        assertEquals(3, categories.getCount());
        RecyclerView firstCategory = categories.getItem(0).getView().findViewById(R.id.recyclervie);
        assertEquals(1, firstCategory.getAdapter().getItemCount());
        assertEquals("复试经验", ((TextView) row(firstCategory, 0).findViewById(R.id.txt_home_note_title)).getText().toString());

        // The click goes to the cost view inside the note row, not to the row itself, and that is
        // what must open the article.
        row(notes, 0).findViewById(R.id.cost).performClick();
        assertEquals(ArticleInfoActivity.class, nextActivity(home));
        RecyclerView topics = home.findViewById(R.id.recyclervie_topic);
        // Of the 3 topic rows, row 0 opens TopicListActivity and the last one (row 2) opens
        // MoreTopicListActivity, so the final slot serves as the entry to the full topic list.
        assertEquals(3, topics.getAdapter().getItemCount());
        row(topics, 0).findViewById(R.id.rela_bg).performClick();
        assertEquals(TopicListActivity.class, nextActivity(home));
        row(topics, 2).findViewById(R.id.rela_bg).performClick();
        assertEquals(MoreTopicListActivity.class, nextActivity(home));
        // For news the row view itself takes the click.
        row(home.findViewById(R.id.recycler_news), 0).performClick();
        assertEquals(com.welvivex.Activity.Article.news.NewsInfoActivity.class, nextActivity(home));
        click(home, R.id.txt_news_more);
        assertEquals(NewsListActivity.class, nextActivity(home));
        click(home, R.id.banner_img);
        assertEquals(QQGroupActivity.class, nextActivity(home));
    }

    @Test
    public void scrollingToTheEndOfACategoryAddsItsNextPage() throws Exception {
        logIn("13800000001", "secret1");
        // 15 notes in one category fill a first page of 10 rows and leave 5 for the next page.
        for (int i = 1; i <= 15; i++) {
            addNote(1, "笔记" + i, "<p>内容</p>");
        }
        HomeActivity home = openCommunity();
        HomeViewPagerAdapter categories = (HomeViewPagerAdapter) ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter();
        RecyclerView list = categories.getItem(0).getView().findViewById(R.id.recyclervie);
        assertEquals(10, list.getAdapter().getItemCount());

        // Gives the list a fixed 1080×600 viewport; without a measured and laid-out size the list
        // has no extent for scrollBy to move through.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        // 100000 px is far past 10 rows of any height, so this lands at the bottom and reaches the
        // end of the list.
        list.scrollBy(0, 100000);
        wait(Duration.ofMillis(300));
        settle();

        Set<String> titles = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(list, i).findViewById(R.id.txt_home_note_title)).getText().toString());
        }
        assertEquals(15, list.getAdapter().getItemCount());
        // The distinct-title count guards against a page being appended twice: rows 1–10 plus
        // 11–15 give 15 titles, while a repeated page would give 15 or more rows but fewer
        // distinct titles.
        assertEquals(15, titles.size());
    }

    @Test
    public void showsTheNewestNoteOfAFollowedUserAndLeadsToAllOfThem() throws Exception {
        UserLoginBean me = logIn("13800000001", "secret1");
        Map<String, Object> follow = new HashMap<>();
        // The follow goes from the logged-in user to user 2, whose note is added next.
        follow.put("userId", me.data.id);
        follow.put("followUserId", 2);
        backend.add("follows", follow);
        addNote(2, "王学姐的笔记", "<p>内容</p>");
        // A later note by another user is added so the assertion shows the box picks the followed
        // user's note, not simply the newest note overall.
        addNote(1, "别人的笔记", "<p>内容</p>");
        HomeActivity home = openCommunity();

        assertEquals(View.VISIBLE, home.findViewById(R.id.subcribe_constra).getVisibility());
        assertEquals("王学姐的笔记", ((TextView) home.findViewById(R.id.subscribe_note_title)).getText().toString());
        click(home, R.id.subscribe_note_title_more);
        assertEquals(FollowUsersNoteActivity.class, nextActivity(home));
    }
}
