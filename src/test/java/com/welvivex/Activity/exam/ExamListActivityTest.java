/*
 * Follows the home feed's "more" link into ExamListActivity and from a row into ExamInfoActivity.
 * A draft with status 0 is added first and must not be listed, which leaves the two stored
 * published references. Tapping the second row must start the detail screen with EXAMID 1.
 */
package com.welvivex.Activity.exam;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.Home.HomeActivity;
import com.welvivex.AppTest;
import com.welvivex.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

public class ExamListActivityTest extends AppTest {

    /**
     * Reads the text of a TextView inside a list row.
     */
    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void homeFeedOpensTheListOfPublishedReferencesAndARowOpensOne() throws Exception {
        logIn("13800000001", "secret1");
        Map<String, Object> draft = new HashMap<>();
        draft.put("userId", 1);
        draft.put("title", "未发布的内参");
        draft.put("status", 0);
        draft.put("createTime", "2024-01-01 09:00:00");
        backend.add("examReferences", draft);
        putHomeOnTop();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // A real 1 s wait, then settle(), lets the home feed's requests complete before the link
        // is clicked.
        wait(Duration.ofMillis(1000));
        settle();
        home.findViewById(R.id.examination_more).performClick();
        Intent intent = Shadows.shadowOf(home).getNextStartedActivity();
        // Home is torn down once its started intent is captured; the list activity is then built
        // from that intent.
        controller.pause().stop().destroy();
        assertEquals(ExamListActivity.class.getName(), intent.getComponent().getClassName());

        ExamListActivity list = Robolectric.buildActivity(ExamListActivity.class, intent).setup().get();
        settle();
        RecyclerView rows = list.findViewById(R.id.activity_exam_recycler);
        // Two rows only: the status 0 draft added above is left out.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("复旦新闻学考情内参", text(row(rows, 0), R.id.exam_title));
        ViewGroup tags = row(rows, 0).findViewById(R.id.word_wrap_view);
        assertEquals("复旦大学", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals("北大经济学考情内参", text(row(rows, 1), R.id.exam_title));

        row(rows, 1).performClick();
        Intent info = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(ExamInfoActivity.class.getName(), info.getComponent().getClassName());
        // Checked against a default of 0, so a missing extra fails the assertion.
        assertEquals(1, info.getIntExtra(ExamInfoActivity.EXAMID, 0));
    }
}
