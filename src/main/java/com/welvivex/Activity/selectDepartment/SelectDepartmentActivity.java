/*
 * Builds a two-tab screen where each tab is a SearchDepartmentDetailFragment, told by its
 * arguments which search to run ("search_type" 3 or 6) and passed the caller's "enter_type". A
 * SlidingTabLayout bound to a ViewPager switches between the tabs. A department is returned
 * through callbackDepartment, which sends its name and id back to the launching activity with
 * result code 999 and closes the screen.
 */
package com.welvivex.Activity.selectDepartment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.welvivex.Activity.Home.HomeChildFragment.SearchFragment.SearchDepartmentDetailFragment;
import com.welvivex.R;
import com.welvivex.adapter.FragmentViewPagerAdapter;
import com.welvivex.base.BaseActivity;
import com.flyco.tablayout.SlidingTabLayout;

public class SelectDepartmentActivity extends BaseActivity {

    /**
     * Tab titles in page order: the first labels the "search_type" 3 fragment and the second the
     * "search_type" 6 fragment, so this array and the fragments array must be kept in the same
     * order.
     */
    private String[] mTitles = {"学术型硕士", "专业学位硕士"};
    SlidingTabLayout commonTabLayout;
    Toolbar common_toolbar;
    TextView txt_toolbar_title;
    ViewPager viewPager;

    /**
     * Callers must check for this code (999) rather than RESULT_OK, because callbackDepartment
     * passes it to setResult.
     */
    public static final int RESULT_CODE = 999;
    public static final String DEPAETMENT_ID_RESULT = "department_id_result";
    public static final String DEPAETMENT_NAME_RESULT = "department_name_result";


    @Override
    public int getLayoutId() {
        return R.layout.activity_select_department;
    }

    @Override
    public void initView() {
        commonTabLayout = (SlidingTabLayout) findViewById(R.id.fragment_search_slidingtab);

        common_toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        txt_toolbar_title = (TextView) findViewById(R.id.txt_toolbar_title);

        viewPager = (ViewPager) findViewById(R.id.fragment_search_viewpage);

        common_toolbar.setNavigationIcon(R.drawable.ab_back);
        txt_toolbar_title.setText("设置专业");
        common_toolbar.setNavigationOnClickListener(v -> {
            finish();
        });

        // Falls back to 10 when the caller sets no "enter_type"; the value goes unchanged into
        // both fragments' arguments.
        int enterType = getIntent().getIntExtra("enter_type", 10);

        SearchDepartmentDetailFragment searchDepartmentDetailFragment = new SearchDepartmentDetailFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("search_type", 3);
        bundle1.putInt("enter_type", enterType);
        searchDepartmentDetailFragment.setArguments(bundle1);

        SearchDepartmentDetailFragment searchDepartmentDetailFragment1 = new SearchDepartmentDetailFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("enter_type", enterType);
        bundle2.putInt("search_type", 6);
        searchDepartmentDetailFragment1.setArguments(bundle2);

        // The index in this array is the page index, which the tab layout pairs with the same
        // index in mTitles.
        Fragment[] fragments = {searchDepartmentDetailFragment, searchDepartmentDetailFragment1};
        FragmentViewPagerAdapter fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentViewPagerAdapter);
        commonTabLayout.setViewPager(viewPager, mTitles);
        commonTabLayout.setIndicatorColor(0xFF000000);
        commonTabLayout.setTextSelectColor(0xFF000000);
        commonTabLayout.setTextUnselectColor(getResources().getColor(R.color.color_333333));

        // The limit equals the page count (2), so both fragments stay attached while the user
        // swipes between tabs.
        viewPager.setOffscreenPageLimit(fragmentViewPagerAdapter.getCount());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Puts the id under DEPAETMENT_ID_RESULT and the name under DEPAETMENT_NAME_RESULT, sets
     * result code 999 and finishes, so the launching activity receives both values together in one
     * result.
     */
    public void callbackDepartment(String departmentName, int departmentId) {
        Intent intent = new Intent();
        intent.putExtra(DEPAETMENT_ID_RESULT, departmentId);
        intent.putExtra(DEPAETMENT_NAME_RESULT, departmentName);
        setResult(RESULT_CODE, intent);
        finish();
    }
}
