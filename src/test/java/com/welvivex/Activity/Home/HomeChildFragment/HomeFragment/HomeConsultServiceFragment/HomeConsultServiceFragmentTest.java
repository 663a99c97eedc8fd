/*
 * Checks the home tab's 1v1 consult page, page 1 of home_vp: which seniors it lists, how picking a
 * school through SearchSchoolActivity narrows the list, and the tip shown for a senior who has
 * closed consulting. consultTab builds HomeActivity, stores the controller and activity in fields
 * and returns the loaded fragment. names reads the tv_name text of every row, in order. The
 * activity field matters because started intents are read from it and activity results are
 * delivered back to it.
 */
package com.welvivex.Activity.Home.HomeChildFragment.HomeFragment.HomeConsultServiceFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welvivex.Activity.Home.HomeActivity;
import com.welvivex.Activity.selectschool.SearchSchoolActivity;
import com.welvivex.AppTest;
import com.welvivex.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class HomeConsultServiceFragmentTest extends AppTest {

    private ActivityController<HomeActivity> controller;
    /**
     * Kept so tests can take the intents this screen starts and feed activity results back to it.
     */
    private HomeActivity home;

    /** The app's task as the system reports it once HomeActivity is on top of it. */
    @Before
    public void homeOnTopOfTheTask() {
        putHomeOnTop();
    }

    /** Ends the screen, so that it leaves EventBus before the next test. */
    @After
    public void closeHome() {
        controller.pause().stop().destroy();
    }

    /** The home tab's 1v1 consult page, loaded. */
    private HomeConsultServiceFragment consultTab() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        settle();
        ViewPager pages = home.findViewById(R.id.home_vp);
        pages.setCurrentItem(1);
        settle();
        // One second of wall time between settles lets the page's list load before the fragment is
        // read.
        wait(Duration.ofMillis(1000));
        settle();
        return (HomeConsultServiceFragment) ((FragmentPagerAdapter) pages.getAdapter()).getItem(1);
    }

    private static List<String> names(HomeConsultServiceFragment tab) {
        RecyclerView list = tab.getView().findViewById(R.id.all_consult_rv);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void seniorsAreFoundBySchool() throws Exception {
        addSenior("13900000001", "陈学长", 11, "北京大学", 21, "金融学");
        addSenior("13900000002", "刘学姐", 12, "复旦大学", 22, "新闻学");
        HomeConsultServiceFragment tab = consultTab();
        // The two seniors added here come after 李老师 and 王学姐 in the list, in the order they were
        // added.
        assertEquals(List.of("李老师", "王学姐", "陈学长", "刘学姐"), names(tab));

        tab.getView().findViewById(R.id.tv_school).performClick();
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchSchoolActivity.class.getName(), search.getComponent().getClassName());
        // The second senior was added with 12 and 复旦大学, the same pair sent back here under SCHOOL
        // and SCHOOLID with result code 228, so only that senior remains in the filtered list.
        shadowOf(home).receiveResult(search, 228, new Intent().putExtra("SCHOOL", "复旦大学").putExtra("SCHOOLID", 12));
        settle();

        assertEquals(List.of("刘学姐"), names(tab));
        assertEquals("复旦大学", ((TextView) tab.getView().findViewById(R.id.tv_school)).getText().toString());
    }

    @Test
    public void seniorWhoClosedConsultingCannotBeAsked() throws Exception {
        addSenior("13900000003", "周学长", 11, "北京大学", 21, "金融学");
        // This user is stored with isOpenConsult 0. Following the order seen in the other test,
        // 李老师, 王学姐 and 周学长 come first, putting her at row 3.
        backend.add("users", java.util.Map.of("name", "赵学姐", "authenticate", 1, "isOpenConsult", 0, "status", 1));
        HomeConsultServiceFragment tab = consultTab();
        RecyclerView list = tab.getView().findViewById(R.id.all_consult_rv);

        row(list, 3).findViewById(R.id.tv_contact).performClick();
        settle();

        assertEquals("该用户已关闭咨询功能，若需要咨询请联系客服", tipText());
        // No activity may start; the tip is the only response to the contact click.
        assertNull(nextActivity(home));
    }
}
