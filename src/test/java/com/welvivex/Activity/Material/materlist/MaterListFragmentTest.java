/*
 * Opens the category result screen on its materials tab and checks what its list shows. A material
 * in the category is listed, while a status-2 entry added to the same category stays out, and a
 * category with no materials shows the empty notice instead. Tapping a listed row must start the
 * material's info page with that material's datumId.
 */
package com.welvivex.Activity.Material.materlist;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welvivex.Activity.Home.HomeChildFragment.SearchSortResult.SearchSortReultActivity;
import com.welvivex.Activity.Material.MaterialInfo.MaterInfoActivity;
import com.welvivex.AppTest;
import com.welvivex.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.Map;

public class MaterListFragmentTest extends AppTest {

    /** The category's result screen, on its materials tab. */
    private static SearchSortReultActivity materials(int categoryId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchSortReultActivity.class);
        intent.putExtra("talkCategoryId", categoryId);
        intent.putExtra("title", "筛选结果");
        SearchSortReultActivity activity = Robolectric.buildActivity(SearchSortReultActivity.class, intent).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(4);
        settle();
        return activity;
    }

    @Test
    public void categoryListsItsPublishedMaterialsAndOpensOne() {
        Map<String, Object> review = new HashMap<>();
        review.put("userId", 2);
        review.put("title", "审核中的资料");
        review.put("status", 2);
        review.put("datumCategoryIds", "3");
        // This entry shares category 3 but has status 2. The list must still hold a single row,
        // the material with datumId 1, so status-2 entries are left out.
        backend.add("datums", review);
        SearchSortReultActivity activity = materials(3);

        RecyclerView list = activity.findViewById(R.id.fragment_materlist_recycler);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals("北大经济学真题汇编", ((TextView) row.findViewById(R.id.mater_title)).getText().toString());
        // The price is shown with a currency sign and two decimals.
        assertEquals("¥19.90", ((TextView) row.findViewById(R.id.mater_price)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_materlist_emptyLinear).getVisibility());

        row.performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MaterInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("datumId", 0));
    }

    @Test
    public void categoryWithoutMaterialsShowsTheEmptyNotice() {
        SearchSortReultActivity activity = materials(1);

        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.fragment_materlist_recycler)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_materlist_emptyLinear).getVisibility());
    }
}
