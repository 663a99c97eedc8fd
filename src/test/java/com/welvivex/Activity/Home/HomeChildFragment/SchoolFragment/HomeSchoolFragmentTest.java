/*
 * Tests the school tab (tab 2 of HomeActivity), whose school_pager holds a target-school page and
 * a target-major page under a SlidingTabLayout. page opens home on that tab, stores the controller
 * and activity, selects a pager page and returns its view; tab selects a content tab inside that
 * page. A test picks a target in SelectSchoolActivity or SelectDepartmentActivity, passes that
 * activity's result code and intent to home through receiveResult, then checks the tab title, the
 * result panel, the saved target on the last users record and the page's content tabs. The guest
 * test hands home a result with no login and checks that nothing is shown as saved.
 */
package com.welvivex.Activity.Home.HomeChildFragment.SchoolFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.welvivex.Activity.Home.HomeActivity;
import com.welvivex.Activity.selectDepartment.SelectDepartmentActivity;
import com.welvivex.Activity.selectschool.SelectSchoolActivity;
import com.welvivex.AppTest;
import com.welvivex.R;
import com.welvivex.bean.UserLoginBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

public class HomeSchoolFragmentTest extends AppTest {

    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void homeOnTopOfTheTask() {
        putHomeOnTop();
    }

    /** Ends the screen, so that it leaves EventBus before the next test. */
    @After
    public void closeHome() {
        controller.pause().stop().destroy();
    }

    @Test
    public void targetSchoolIsPickedByProvinceAndItsPageShowsItsContent() throws Exception {
        logIn("13800000151", "secret1");
        View school = page(0);
        // With no target set the page shows the ll_to_select prompt; rela_result is the panel that
        // replaces it once a target is saved.
        assertEquals(View.VISIBLE, school.findViewById(R.id.ll_to_select).getVisibility());
        assertEquals("问学长", text(school.findViewById(R.id.school_titleBtnLinear1), R.id.image_text_layout_text));

        school.findViewById(R.id.btn_select_school).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        SelectSchoolActivity select = Robolectric.buildActivity(SelectSchoolActivity.class, pick).setup().get();
        settle();
        RecyclerView provinces = select.findViewById(R.id.search_sort_rv_left);
        RecyclerView schools = select.findViewById(R.id.search_sort_rv_right);
        // The school list first shows the schools of the first province; tapping province row 1
        // changes it to that province's single school.
        assertEquals(List.of("北京大学", "清华大学"), names(schools, R.id.item_search_sort_rightText));
        row(provinces, 1).performClick();
        settle();
        assertEquals(List.of("复旦大学"), names(schools, R.id.item_search_sort_rightText));
        row(schools, 0).performClick();
        // Tapping a school sets result code 888. The two activities are built separately, so the
        // result is forwarded to home by hand.
        assertEquals(888, shadowOf(select).getResultCode());
        shadowOf(home).receiveResult(pick, 888, shadowOf(select).getResultIntent());
        settle();

        assertEquals("复旦大学", tabs().getTitleView(0).getText().toString());
        assertEquals(View.VISIBLE, school.findViewById(R.id.rela_result).getVisibility());
        // The last users record is read as the account that just logged in, and its
        // targetUniversityId must hold the picked school's id.
        assertEquals(103, backend.items("users").get(backend.items("users").size() - 1).get("targetUniversityId"));
        // Content tab 2 of the school page holds the exam list.
        RecyclerView list = tab(school, 2).findViewById(R.id.recycler_exam);
        assertEquals(List.of("复旦新闻学考情内参"), names(list, R.id.exam_title));
    }

    @Test
    public void targetMajorIsPickedThroughItsThreeLevelsAndItsPageShowsItsTalks() throws Exception {
        logIn("13800000152", "secret1");
        View major = page(1);
        assertEquals(View.VISIBLE, major.findViewById(R.id.ll_to_select).getVisibility());

        // The select button is looked up on home rather than on the major page's view.
        home.findViewById(R.id.btn_select).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        SelectDepartmentActivity select = Robolectric.buildActivity(SelectDepartmentActivity.class, pick).setup().get();
        settle();
        ViewPager kinds = select.findViewById(R.id.fragment_search_viewpage);
        View academic = ((Fragment) ((androidx.fragment.app.FragmentPagerAdapter) kinds.getAdapter()).getItem(0)).getView();
        RecyclerView left = academic.findViewById(R.id.search_sort_rv_left);
        RecyclerView right = academic.findViewById(R.id.search_sort_rv_right);
        // The left list holds the top level. The right list first shows the second level for the
        // selected left entry, here the single entry under 经济学.
        assertEquals(List.of("经济学", "文学", "工学"), names(left, R.id.item_search_sort_leftText));
        assertEquals(List.of("应用经济学"), names(right, R.id.item_search_sort_rightText));
        row(left, 1).performClick();
        settle();
        // Clicking a second-level row swaps the right list to the third level and shows btn_back;
        // the third-level row clicked next is the one that returns result code 999.
        row(right, 0).performClick();
        settle();
        assertEquals(View.VISIBLE, academic.findViewById(R.id.btn_back).getVisibility());
        assertEquals(List.of("新闻学", "传播学"), names(right, R.id.item_search_sort_rightText));
        row(right, 0).performClick();
        assertEquals(999, shadowOf(select).getResultCode());
        shadowOf(home).receiveResult(pick, 999, shadowOf(select).getResultIntent());
        settle();

        assertEquals("新闻学", tabs().getTitleView(1).getText().toString());
        assertEquals(223, backend.items("users").get(backend.items("users").size() - 1).get("targetSpecialityId"));
        assertEquals(View.VISIBLE, major.findViewById(R.id.rela_result).getVisibility());
        // Content tab 4 of the major page holds the talks for the chosen major.
        RecyclerView talks = tab(major, 4).findViewById(R.id.activity_searchsortresult_recycler);
        assertEquals(List.of("复试面试的十个问题"), names(talks, R.id.talk_title));
    }

    @Test
    public void savedTargetsComeBackWithTheSchoolsSeniorsAndQuestions() throws Exception {
        UserLoginBean user = logIn("13800000153", "secret1");
        // Both targets are saved through the backend before the page opens, so the page must show
        // them on its first load, with no picker involved.
        callAs(user, "personal_center.asmx/SetTargetUniversity", "universityId", "101");
        callAs(user, "personal_center.asmx/SetTargetSpeciality", "specialityId", "201");
        View school = page(0);

        assertEquals("北京大学", tabs().getTitleView(0).getText().toString());
        assertEquals("经济学", tabs().getTitleView(1).getText().toString());
        assertEquals(View.VISIBLE, school.findViewById(R.id.rela_result).getVisibility());
        // Tab 1 lists seniors and tab 3 lists questions for the saved school.
        RecyclerView seniors = tab(school, 1).findViewById(R.id.all_consult_rv);
        assertEquals(List.of("李老师"), names(seniors, R.id.tv_name));
        RecyclerView questions = tab(school, 3).findViewById(R.id.recycler_advide);
        assertEquals(List.of("跨专业考北大经济学，数学要复习到什么程度？"), names(questions, R.id.item_ask_title));
    }

    @Test
    public void guestCannotSaveATargetSchool() {
        View school = page(0);

        school.findViewById(R.id.btn_select_school).performClick();
        // The result intent is built by hand with code 888 in place of running
        // SelectSchoolActivity.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), 888,
                new Intent().putExtra("school_name_result", "北京大学").putExtra("school_id_result", 101));
        settle();

        assertEquals("请先登录", tipText());
        // The target is not saved: the result panel stays gone and the selection prompt stays
        // visible.
        assertEquals(View.GONE, school.findViewById(R.id.rela_result).getVisibility());
        assertEquals(View.VISIBLE, school.findViewById(R.id.ll_to_select).getVisibility());
    }

    private View page(int position) {
        controller = homeOnTab(2);
        home = controller.get();
        ViewPager pages = home.findViewById(R.id.school_pager);
        pages.setCurrentItem(position);
        settle();
        // The view returned is that of the fragment at the selected position, read after settle so
        // it has been created.
        return ((Fragment) ((androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter()).getItem(position)).getView();
    }

    /** The view of the page's content tab at position, shown. */
    private static View tab(View page, int position) {
        ViewPager content = page.findViewById(R.id.viewpager);
        content.setCurrentItem(position);
        settle();
        // The fragment comes from instantiateItem, the same adapter call the pager uses to attach
        // a page, and is read after that tab has been selected and settled.
        return ((Fragment) content.getAdapter().instantiateItem(content, position)).getView();
    }

    private SlidingTabLayout tabs() {
        // The tab layout is found through school_pager's parent, so it must stay a sibling of the
        // pager in the layout.
        return ((View) home.findViewById(R.id.school_pager).getParent()).findViewById(R.id.commonTabLayout);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Collects one text per row, in adapter order, so the assertions check both the entries and
     * their order.
     */
    private static List<String> names(RecyclerView list, int id) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(text(row(list, i), id));
        }
        return names;
    }
}
