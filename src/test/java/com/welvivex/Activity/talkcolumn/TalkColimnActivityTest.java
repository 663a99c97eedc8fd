/*
 * Tests the talk-column list: it shows one column with its title and its count of issues, and
 * tapping the column's entry starts TalkColumnInfoActivity with that column's id.
 */
package com.welvivex.Activity.talkcolumn;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.talkcolumn.talkcolumninfo.TalkColumnInfoActivity;
import com.welvivex.AppTest;
import com.welvivex.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

public class TalkColimnActivityTest extends AppTest {

    @Test
    public void columnsAreListedWithTheirIssuesAndOpen() {
        TalkColimnActivity activity = Robolectric.buildActivity(TalkColimnActivity.class).setup().get();
        settle();
        RecyclerView list = activity.findViewById(R.id.activity_talkcolimn_recycler);
        assertEquals(1, list.getAdapter().getItemCount());
        View column = row(list, 0);
        assertEquals("复试通关专栏", ((TextView) column.findViewById(R.id.talk_column_title)).getText().toString());
        // The count reads six issues planned and one issue released so far.
        assertEquals("共6期/已更新1期", ((TextView) column.findViewById(R.id.talk_column_count)).getText().toString());

        column.findViewById(R.id.talk_column_all).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(TalkColumnInfoActivity.class.getName(), next.getComponent().getClassName());
        // The column's id reaches the detail screen as the talkColumnId extra.
        assertEquals(1, next.getIntExtra("talkColumnId", 0));
    }
}
