/*
 * Opens the sort-result screen straight from an intent for category 104 and selects its fourth
 * page. It then checks that the talk list there is empty and that the empty-state layout is shown
 * in its place.
 */
package com.welvivex.Activity.Home.HomeChildFragment.SearchSortResult;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welvivex.AppTest;
import com.welvivex.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SearchSortReultActivityTest extends AppTest {

    @Test
    public void categoryWithoutTalksShowsTheEmptyNotice() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchSortReultActivity.class)
                .putExtra("talkCategoryId", 104).putExtra("title", "浙江大学");
        SearchSortReultActivity activity = Robolectric.buildActivity(SearchSortReultActivity.class, intent).setup().get();
        ViewPager pages = activity.findViewById(R.id.viewpager);
        // Selecting and settling page 3 first gives its fragment a view before instantiateItem
        // returns it.
        pages.setCurrentItem(3);
        settle();
        View talks = ((Fragment) pages.getAdapter().instantiateItem(pages, 3)).getView();

        assertEquals(0, ((RecyclerView) talks.findViewById(R.id.activity_searchsortresult_recycler)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, talks.findViewById(R.id.activity_searchsortresult_emptyLinear).getVisibility());
    }
}
