/*
 * Builds the group activity, checks the two listed groups and the number label of the first, then
 * taps the second row.
 */
package com.welvivex.Activity.Home.group;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.AppTest;
import com.welvivex.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class QQGroupActivityTest extends AppTest {

    @Test
    public void listsTheGroupsAndJoiningGoesToTheMiniProgram() {
        QQGroupActivity activity = Robolectric.buildActivity(QQGroupActivity.class).setup().get();
        settle();

        RecyclerView groups = activity.findViewById(R.id.recycler_group);
        assertEquals(2, groups.getAdapter().getItemCount());
        assertEquals("群号：123456789", ((TextView) row(groups, 0).findViewById(R.id.txt_group_number)).getText().toString());
        // Only the click is performed here; nothing it starts is asserted.
        row(groups, 1).performClick();
    }
}
