package com.welvivex.Activity.exam;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.AppTest;
import com.welvivex.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

public class ExamListFragmentTest extends AppTest {

    private ExamListFragment show(int categoryId) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExamListFragment fragment = ExamListFragment.newInstance(categoryId);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        return fragment;
    }

    /** A school page's exam tab (复旦大学, 103), here on a plain host: only the references of that school. */
    @Test
    public void listsTheReferencesOfTheSchoolAndOpensOne() {
        ExamListFragment fragment = show(103);
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_exam);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("复旦新闻学考情内参", ((TextView) row(list, 0).findViewById(R.id.exam_title)).getText().toString());

        row(list, 0).performClick();
        assertEquals(ExamInfoActivity.class.getName(),
                Shadows.shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMajorWithoutReferencesShowsTheEmptyView() {
        ExamListFragment fragment = show(99);
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.activity_emptyLinear).getVisibility());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.fragment_findHelpLinear).getVisibility());
    }
}
