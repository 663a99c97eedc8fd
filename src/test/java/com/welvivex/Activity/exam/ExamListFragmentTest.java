/*
 * Hosts ExamListFragment directly in a bare FragmentActivity, built with a category id through
 * newInstance. The tests check that only references matching that id are listed, that an id with
 * none shows the empty view, and that a reference deleted by its author disappears on the next
 * refresh. show() commits synchronously and settles, so the fragment's view and first load are
 * ready when it returns.
 */
package com.welvivex.Activity.exam;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.bean.UserLoginBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExamListFragmentTest extends AppTest {

    private ExamListFragment show(int categoryId) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExamListFragment fragment = ExamListFragment.newInstance(categoryId);
        // commitNow attaches the fragment immediately, so getView() is non-null once show()
        // returns.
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
        // No reference matches 99, so the empty view shows and the help view stays hidden.
        ExamListFragment fragment = show(99);
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.activity_emptyLinear).getVisibility());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.fragment_findHelpLinear).getVisibility());
    }

    @Test
    public void aReferenceItsAuthorDeletedLeavesTheListOnRefresh() throws Exception {
        UserLoginBean author = addUser("13900000301", "secret1", "王学长");
        Map<String, Object> reference = new HashMap<>();
        reference.put("userId", author.data.id);
        reference.put("title", "南大法学考情内参");
        reference.put("coverImg", "/files/banner.png");
        reference.put("price", 10);
        reference.put("status", 1);
        // The school and major ids are stored as strings; show(150) must still find this reference
        // by its school id.
        reference.put("university", "150");
        reference.put("speciality", "250");
        reference.put("tags", List.of(Map.of("name", "南京大学"), Map.of("name", "法学")));
        reference.put("createTime", "2024-01-01 09:00:00");
        Map<String, Object> saved = backend.add("examReferences", reference);
        ExamListFragment fragment = show(150);
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_exam);
        assertEquals(1, list.getAdapter().getItemCount());

        // The delete goes through the API as the author. The list on screen keeps the row until it
        // reloads.
        callAs(author, "exam_reference.asmx/DeleteExamReferenceList", "examReferenceId", String.valueOf(saved.get("id")));
        ((RefreshLayout) fragment.getView().findViewById(R.id.refreshLayout_exam)).autoRefresh();
        // autoRefresh starts the reload asynchronously, so the test waits 2 s and settles before
        // reading the adapter.
        wait(Duration.ofSeconds(2));
        settle();

        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.activity_emptyLinear).getVisibility());
    }
}
