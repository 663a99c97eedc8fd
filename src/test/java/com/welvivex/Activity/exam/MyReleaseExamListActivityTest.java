/*
 * Tests for the list of exam references a user has released, reached from a personal page's exam
 * entry. Each list test first adds references to the backend through add. It then opens a personal
 * page, either the user's own from the drawer or another user's built with a userId extra. list
 * follows the intent the exam entry starts into MyReleaseExamListActivity and reads the rows of
 * its recycler view. The last test skips activities entirely: it binds two adapters by hand to
 * check what a reused row shows.
 */
package com.welvivex.Activity.exam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvivex.Activity.Home.HomeChildFragment.HomeFragment.HomeTalkFragment.homeadapter.HomeExamAdapter;
import com.welvivex.Activity.PresonalPage.PresonalPageActivity;
import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.bean.ExamReferenceBean;
import com.welvivex.bean.UserLoginBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyReleaseExamListActivityTest extends AppTest {

    /**
     * Stores one reference with price 0 and the given status and createTime; userId is an Object
     * so both a login's id and a plain int fit.
     */
    private void add(Object userId, String title, int status, String createTime) {
        Map<String, Object> e = new HashMap<>();
        e.put("userId", userId);
        e.put("title", title);
        e.put("status", status);
        e.put("price", 0);
        e.put("createTime", createTime);
        backend.add("examReferences", e);
    }

    /** The exam references of the user's page, opened from its exam entry. */
    private RecyclerView list(PresonalPageActivity page) {
        // Lets the page's own backend answers arrive before its exam entry is tapped.
        settle();
        click(page, R.id.exam);
        Intent intent = shadowOf(page).getNextStartedActivity();
        // Built from the started intent, so the list screen gets whatever extras the personal page
        // put in.
        MyReleaseExamListActivity list = Robolectric.buildActivity(MyReleaseExamListActivity.class, intent).setup().get();
        settle();
        return list.findViewById(R.id.activity_exam_recycler);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void ownListShowsWhatIsInReviewAndWhatIsPublished() throws Exception {
        UserLoginBean me = logIn("13800000001", "secret1");
        add(me.data.id, "已发布的内参", 1, "2024-03-01 10:00:00");
        add(me.data.id, "审核中的内参", 2, "2024-03-02 10:00:00");
        add(me.data.id, "未提交的草稿", 0, "2024-03-03 10:00:00");

        // The drawer's release entry opens the logged-in user's own personal page.
        RecyclerView rows = list(fromDrawer(R.id.user_my_release));

        // Three references were added but two rows are expected: the status-0 draft is left out,
        // and the in-review one, created a day after the published one, comes first.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("审核中的内参", text(row(rows, 0), R.id.exam_title));
        assertEquals("审核中", text(row(rows, 0), R.id.tv_status));
        assertEquals("已通过", text(row(rows, 1), R.id.tv_status));
        row(rows, 1).performClick();
        // rows.getContext() is the list activity, whose started intents hold the click's target.
        assertEquals(ExamInfoActivity.class, nextActivity((android.app.Activity) rows.getContext()));
    }

    @Test
    public void anotherUsersListShowsOnlyWhatIsPublished() throws Exception {
        logIn("13800000001", "secret1");
        // User 1 is not the one logged in, so this is someone else's in-review reference.
        add(1, "审核中的内参", 2, "2024-03-02 10:00:00");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PresonalPageActivity.class).putExtra("userId", 1);

        RecyclerView rows = list(Robolectric.buildActivity(PresonalPageActivity.class, intent).setup().get());

        // The one row expected is a published reference the backend holds for user 1; the
        // in-review one added above is not listed.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("北大经济学考情内参", text(row(rows, 0), R.id.exam_title));
        // On another user's page the status label is hidden but keeps its space.
        assertEquals(View.INVISIBLE, row(rows, 0).findViewById(R.id.tv_status).getVisibility());
    }

    @Test
    public void aRowReusedForAnExamWithoutTagsNoLongerShowsTheOldTags() {
        // The first exam has one tag; the second has no tags field at all.
        List<ExamReferenceBean> exams = new Gson().fromJson(
                "[{\"title\":\"有标签\",\"tags\":[{\"name\":\"经济学\"}]},{\"title\":\"无标签\"}]",
                new TypeToken<List<ExamReferenceBean>>() { }.getType());
        Context app = RuntimeEnvironment.getApplication();
        for (RecyclerView.Adapter adapter : new RecyclerView.Adapter[]{new ReleaseExamAdapter(app, exams, position -> { }),
                new HomeExamAdapter(app, exams, (type, position) -> { })}) {
            // One holder is bound to position 0 and then to 1, so the expected tag counts are 1
            // and then 0; the second bind must drop the tag left by the first.
            assertEquals(Arrays.asList(1, 0), tagsInOneReusedRow(adapter, 2));
        }
    }
}
