/*
 * Drives the search tab end to end under Robolectric. The home screen's two category lists are
 * read, then a left category and a right subcategory are tapped. The intent that tap starts is
 * replayed to build the sort-result screen. Finally a talk on that screen's fourth page is tapped
 * to check the talk screen it opens. Each screen is built from the intent captured on the one
 * before, so the steps must run in this order.
 */
package com.welvivex.Activity.Home.HomeChildFragment.SearchFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welvivex.Activity.ExperienceTalk.TalkInfo.TalkInfoActivity;
import com.welvivex.Activity.Home.HomeActivity;
import com.welvivex.Activity.Home.HomeChildFragment.SearchSortResult.SearchSortReultActivity;
import com.welvivex.AppTest;
import com.welvivex.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

public class SearchFragmentTest extends AppTest {

    @Test
    public void categoryOpensItsTalks() {
        putHomeOnTop();
        ActivityController<HomeActivity> controller = homeOnTab(1);
        HomeActivity home = controller.get();
        RecyclerView left = home.findViewById(R.id.search_sort_rv_left);
        RecyclerView right = home.findViewById(R.id.search_sort_rv_right);
        assertEquals(List.of("备考", "复试"), names(left, R.id.item_search_sort_leftText));
        assertEquals(List.of("备考经验", "专业课"), names(right, R.id.item_search_sort_rightText));

        // Picking the second left category refills the right list, so the test settles before
        // tapping its first entry.
        row(left, 1).performClick();
        settle();
        row(right, 0).performClick();
        Intent results = shadowOf(home).getNextStartedActivity();
        // The home activity is torn down before the result screen is built from the captured
        // intent, so only one activity is live from here on.
        controller.pause().stop().destroy();
        SearchSortReultActivity activity = Robolectric.buildActivity(SearchSortReultActivity.class, results).setup().get();
        assertEquals("复试面试", ((TextView) activity.findViewById(R.id.txt_toolbar_title)).getText().toString());
        ViewPager pages = activity.findViewById(R.id.viewpager);
        // Page index 3 is selected and settled so its fragment has a view by the time
        // instantiateItem hands that fragment back.
        pages.setCurrentItem(3);
        settle();
        RecyclerView talks = ((Fragment) pages.getAdapter().instantiateItem(pages, 3)).getView()
                .findViewById(R.id.activity_searchsortresult_recycler);
        assertEquals(List.of("复试面试的十个问题"), names(talks, R.id.talk_title));

        row(talks, 0).findViewById(R.id.item_all).performClick();
        Intent talk = shadowOf(activity).getNextStartedActivity();
        assertEquals(TalkInfoActivity.class.getName(), talk.getComponent().getClassName());
        assertEquals(2, talk.getIntExtra("talkId", 0));
    }

    /**
     * Reads the text view with the given id from every row the adapter reports, in adapter order;
     * an empty adapter yields an empty list.
     */
    private static List<String> names(RecyclerView list, int id) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return names;
    }
}
