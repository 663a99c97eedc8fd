/*
 * Hosts two tabs in a ViewPager, each a SearchDepartmentDetailFragment: one asks for master type 3
 * and the other for 6. The tab titles in mTitles are paired with the fragments by index, so both
 * arrays must keep the same order. SlidingTabLayout is bound to the pager after the adapter is
 * set, which gives it the page count and the titles.
 */
package com.welvivex.Activity.Home.HomeChildFragment.SearchFragment;

import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.welvivex.R;
import com.welvivex.adapter.FragmentViewPagerAdapter;
import com.welvivex.base.BaseFragment;
import com.flyco.tablayout.SlidingTabLayout;

public class SearchDepartmentFragment extends BaseFragment {

    SlidingTabLayout commonTabLayout;
    ViewPager viewPager;

    private FragmentViewPagerAdapter searchFragmentPagerAdapter;
    /**
     * Index 0 labels the ACADEMIC_TYPE page and index 1 the PROFESSIONAL_TYPE page; setViewPager
     * pairs them with the fragment array in that order.
     */
    private String[] mTitles = {"学术型硕士", "专业学位硕士"};

    @Override
    public int getContentViewId() {
        return R.layout.fragment_search_department;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        commonTabLayout = (SlidingTabLayout) mRootView.findViewById(R.id.fragment_search_slidingtab);
        viewPager = (ViewPager) mRootView.findViewById(R.id.fragment_search_viewpage);

        SearchDepartmentDetailFragment schoolFragment = new SearchDepartmentDetailFragment();
        Bundle schoolBundle = new Bundle();
        schoolBundle.putInt(SearchDepartmentDetailFragment.SEARCH_TYPE, SearchDepartmentDetailFragment.ACADEMIC_TYPE);
        schoolFragment.setArguments(schoolBundle);
        SearchDepartmentDetailFragment departmentFragment = new SearchDepartmentDetailFragment();
        Bundle departmentBundle = new Bundle();
        departmentBundle.putInt(SearchDepartmentDetailFragment.SEARCH_TYPE, SearchDepartmentDetailFragment.PROFESSIONAL_TYPE);
        departmentFragment.setArguments(departmentBundle);
        Fragment[] fragmentLists = new Fragment[]{schoolFragment, departmentFragment};
        // getChildFragmentManager is used because the pages are nested inside this fragment.
        searchFragmentPagerAdapter = new FragmentViewPagerAdapter(getChildFragmentManager(), fragmentLists);
        viewPager.setAdapter(searchFragmentPagerAdapter);
        commonTabLayout.setViewPager(viewPager, mTitles);
        commonTabLayout.setIndicatorColor(Color.BLACK);
        commonTabLayout.setTextSelectColor(Color.BLACK);
        commonTabLayout.setTextUnselectColor(getResources().getColor(R.color.color_333333));
        // The limit equals the page count (2), so both pages stay alive when tabs switch. Each
        // page keeps its fetched lists and its current level instead of reloading.
        viewPager.setOffscreenPageLimit(searchFragmentPagerAdapter.getCount());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });
    }
}
