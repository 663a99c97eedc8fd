/*
 * Checks that the talk list screen shows one tab per category, each with a list of its published
 * talks, and that tapping a talk row opens the detail screen with that talk's id. The list helper
 * reaches each page's RecyclerView through the view of the fragment that the activity's pager
 * adapter returns for that page.
 */
package com.welvivex.Activity.ExperienceTalk.TalkList;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.welvivex.Activity.ExperienceTalk.TalkInfo.TalkInfoActivity;
import com.welvivex.AppTest;
import com.welvivex.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

public class TalkListActivityTest extends AppTest {

    @Test
    public void categoriesAreTabsAndEachListsItsPublishedTalks() {
        TalkListActivity activity;
        // The backend answers once the screen has laid out, as a phone's first frame comes before the network.
        synchronized (backend) {
            activity = Robolectric.buildActivity(TalkListActivity.class).setup().get();
        }
        settle();
        SlidingTabLayout tabs = activity.findViewById(R.id.commonTabLayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("复试面试", tabs.getTitleView(2).getText().toString());
        assertEquals(2, list(activity, 0).getAdapter().getItemCount());

        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
        settle();
        RecyclerView second = list(activity, 2);
        assertEquals(1, second.getAdapter().getItemCount());
        // A RecyclerView makes no child views until it is measured and laid out, so getChildAt(0)
        // needs these two calls. A 1000 by 2000 size leaves room for the single row.
        second.measure(0, 0);
        second.layout(0, 0, 1000, 2000);
        TextView title = second.getChildAt(0).findViewById(R.id.talk_title);
        assertEquals("复试面试的十个问题", title.getText().toString());
        second.getChildAt(0).findViewById(R.id.item_all).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(TalkInfoActivity.class.getName(), next.getComponent().getClassName());
        // The talk on the page at index 2 has id 2, and that id is passed on as the talkId extra.
        assertEquals(2, next.getIntExtra("talkId", 0));
    }

    private static RecyclerView list(TalkListActivity activity, int page) {
        return activity.getTalkListPagerAdapter().getItem(page).getView().findViewById(R.id.fragment_talklist_recycler);
    }
}
