/*
 * Tests picking a school by name from the consult screen. The search screen first lists four
 * schools and narrows them to one after an IME search action. The pick is handed back to the
 * consult screen, whose list of seniors then holds only the senior at that school.
 */
package com.welvivex.Activity.selectschool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.Home.ConsultServiceAcitivity;
import com.welvivex.AppTest;
import com.welvivex.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class SearchSchoolActivityTest extends AppTest {

    @Test
    public void schoolFoundByNameNarrowsTheSeniors() {
        ConsultServiceAcitivity consult = Robolectric.buildActivity(ConsultServiceAcitivity.class).setup().get();
        settle();
        consult.findViewById(R.id.tv_school).performClick();
        Intent search = shadowOf(consult).getNextStartedActivity();
        SearchSchoolActivity activity = Robolectric.buildActivity(SearchSchoolActivity.class, search).setup().get();
        settle();
        RecyclerView schools = activity.findViewById(R.id.topic_list);
        // With no search word, every school is listed in the order the backend gives.
        assertEquals(List.of("北京大学", "清华大学", "复旦大学", "浙江大学"), names(schools, R.id.txt_scanddep));

        EditText words = activity.findViewById(R.id.edit_search);
        words.setText("复旦");
        // The keyboard's search action, not a button, runs this search.
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(List.of("复旦大学"), names(schools, R.id.txt_scanddep));
        row(schools, 0).findViewById(R.id.txt_scanddep).performClick();
        // The search screen's own result code and intent are delivered to the consult screen as
        // its answer.
        shadowOf(consult).receiveResult(search, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        settle();

        assertEquals("复旦大学", ((TextView) consult.findViewById(R.id.tv_school)).getText().toString());
        // Only one senior, at the picked school, is left in the consult list.
        assertEquals(List.of("王学姐"), names(consult.findViewById(R.id.all_consult_rv), R.id.tv_name));
    }

    private static List<String> names(RecyclerView list, int id) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return names;
    }
}
