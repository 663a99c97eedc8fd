/*
 * Tests picking a major by name from the consult screen's search. The search screen shows results
 * on two pager pages, one per kind of major. The test searches once, reads both pages, picks the
 * second page's match, and hands the result back to the consult screen by hand.
 */
package com.welvivex.Activity.selectDepartment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welvivex.Activity.Home.ConsultServiceAcitivity;
import com.welvivex.AppTest;
import com.welvivex.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class SearchDepartmentActivityTest extends AppTest {

    @Test
    public void majorFoundByNameInEitherKindIsPicked() {
        ConsultServiceAcitivity consult = Robolectric.buildActivity(ConsultServiceAcitivity.class).setup().get();
        settle();
        // Tapping the major field starts the search screen; the intent is kept to pair the result
        // with.
        consult.findViewById(R.id.tv_dep).performClick();
        Intent search = shadowOf(consult).getNextStartedActivity();
        SearchDepartmentActivity activity = Robolectric.buildActivity(SearchDepartmentActivity.class, search).setup().get();
        settle();

        ((EditText) activity.findViewById(R.id.edit_search)).setText("金融");
        // The toolbar's save button runs the search for the typed word.
        click(activity, R.id.txt_toolbar_save);
        // Page 0 holds the one match of the first kind.
        assertEquals(List.of("金融学"), names(majors(activity, 0)));
        ((ViewPager) activity.findViewById(R.id.fragment_search_viewpage)).setCurrentItem(1);
        // Switching pages and settling makes sure page 1's fragment view exists before it is read.
        settle();
        assertEquals(List.of("金融硕士"), names(majors(activity, 1)));
        row(majors(activity, 1), 0).findViewById(R.id.txt_scanddep).performClick();
        // Picking a row sets result code 227, with the major's id 233 in DEPARTMENTID.
        assertEquals(227, shadowOf(activity).getResultCode());
        assertEquals(233, shadowOf(activity).getResultIntent().getIntExtra("DEPARTMENTID", 0));
        // The picker's result is delivered to the consult screen by hand, with the same intent it
        // started.
        shadowOf(consult).receiveResult(search, 227, shadowOf(activity).getResultIntent());
        settle();

        assertEquals("金融硕士", ((TextView) consult.findViewById(R.id.tv_dep)).getText().toString());
    }

    private static RecyclerView majors(SearchDepartmentActivity activity, int kind) {
        ViewPager pages = activity.findViewById(R.id.fragment_search_viewpage);
        // The kind's fragment as the adapter's getItem returns it; its view must already exist.
        return ((Fragment) ((FragmentPagerAdapter) pages.getAdapter()).getItem(kind)).getView().findViewById(R.id.department_recycler);
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Each row is laid out through row before its name is read.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(R.id.txt_scanddep)).getText().toString());
        }
        return names;
    }
}
