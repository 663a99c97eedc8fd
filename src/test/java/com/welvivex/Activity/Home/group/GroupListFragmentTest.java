/*
 * Hosts the group list fragment on a bare FragmentActivity instead of its usual page, then checks
 * that the groups are loaded once the fragment is shown.
 */
package com.welvivex.Activity.Home.group;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.AppTest;
import com.welvivex.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class GroupListFragmentTest extends AppTest {

    /** The school page's first tab, here on a plain host. */
    @Test
    public void loadsTheGroupsWhenShown() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GroupListFragment fragment = GroupListFragment.newInstance();
        // commitNow attaches the fragment synchronously, so its view exists before the wait and
        // settle below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        wait(Duration.ofMillis(300));
        settle();

        RecyclerView groups = fragment.getView().findViewById(R.id.recycler_group);
        assertEquals(2, groups.getAdapter().getItemCount());
    }
}
