/*
 * Screen that searches specialities across two tabs, each backed by its own
 * SearchDepartmentFragment set up with a different type code. The search text comes from the
 * keyboard's search action or the toolbar text button and is kept in searchBy. Switching tab or
 * page records the new position and re-runs the search on that tab's fragment. When a fragment
 * reports a tapped item, callbackSearchBy returns its name and id to the caller and closes the
 * screen.
 */
package com.welvivex.Activity.selectDepartment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.welvivex.R;
import com.welvivex.adapter.FragmentViewPagerAdapter;
import com.welvivex.base.BaseActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

public class SearchDepartmentActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout re_search;
    EditText editText;

    TextView txt_toolbar_save;

    Toolbar common_toolbar;
    TextView txt_toolbar_title;

    ViewPager viewPager;

    SlidingTabLayout commonTabLayout;

    private String[] mTitles = {"学术型硕士","专业学位硕士"};

    private SearchDepartmentFragment searchAcademicDetailFragment;//学术型硕士
    private SearchDepartmentFragment searchProfessionalDetailFragment;//专业学位硕士

    /**
     * Index of the visible tab. refreshList treats 0 as the first fragment and any other value as
     * the second.
     */
    private int currentPosition;
    private String searchBy = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_department;
    }

    @Override
    public void initView() {
        re_search = findViewById(R.id.re_search);
        editText = findViewById(R.id.edit_search);
        txt_toolbar_save = findViewById(R.id.txt_toolbar_save);
        common_toolbar = findViewById(R.id.common_toolbar);
        txt_toolbar_title = findViewById(R.id.txt_toolbar_title);
        viewPager = findViewById(R.id.fragment_search_viewpage);
        commonTabLayout = findViewById(R.id.fragment_search_slidingtab);

        txt_toolbar_save.setOnClickListener(this);
        common_toolbar.setNavigationIcon(R.drawable.ab_back);

        common_toolbar.setNavigationOnClickListener((v) -> SearchDepartmentActivity.this.finish());
        editText.setHint("填写专业名称");
        txt_toolbar_title.setText("专业");
        // Only the search action is consumed. Returning false for other actions leaves them to the
        // default editor handling.
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchBy = v.getText().toString();
                refreshList();
                editText.clearFocus();
                hideSoftInputFromWindow();
                return true;
            }
            return false;
        });

        // Each fragment needs these arguments, because it reads them without a null check when its
        // view is built.
        searchAcademicDetailFragment = new SearchDepartmentFragment();
        Bundle args1 = new Bundle();
        args1.putInt(SearchDepartmentFragment.SEARCH_TYPE, SearchDepartmentFragment.ACADEMIC_TYPE);
        searchAcademicDetailFragment.setArguments(args1);

        searchProfessionalDetailFragment = new SearchDepartmentFragment();
        Bundle args2 = new Bundle();
        args2.putInt(SearchDepartmentFragment.SEARCH_TYPE, SearchDepartmentFragment.PROFESSIONAL_TYPE);
        searchProfessionalDetailFragment.setArguments(args2);

        Fragment[] fragmentsAll = new Fragment[]{searchAcademicDetailFragment, searchProfessionalDetailFragment};
        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentsAll);
        viewPager.setAdapter(adapter);
        commonTabLayout.setViewPager(viewPager, mTitles);
        commonTabLayout.setIndicatorColor(Color.BLACK);
        commonTabLayout.setTextSelectColor(Color.BLACK);
        commonTabLayout.setTextUnselectColor(getResources().getColor(R.color.color_333333));

        // Tab taps and page swipes both update currentPosition and search again, so the newly
        // shown tab uses the current text.
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                currentPosition = position;
                refreshList();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // The limit equals the page count (two), so both fragments are created and kept. This lets
        // refreshList call either one once its view exists.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                refreshList();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Example: the user enters text and presses search on the second tab. currentPosition is 1, so
     * only searchProfessionalDetailFragment queries. The first tab keeps its older results until
     * it is selected.
     */
    private void refreshList() {
        if (currentPosition == 0) {
            searchAcademicDetailFragment.getSchoolList(searchBy);
        } else {
            searchProfessionalDetailFragment.getSchoolList(searchBy);
        }
    }

    /**
     * Only txt_toolbar_save registers this listener, so a tap there searches with the field's
     * current text.
     */
    @Override
    public void onClick(View v) {
        searchBy = editText.getText().toString();
        refreshList();
    }

    /**
     * Called by the fragment when a row is tapped. The caller receives result code 227 with
     * DEPARTMENT and DEPARTMENTID extras.
     */
    public void callbackSearchBy(String name, int id) {
        Intent intent = new Intent();
        intent.putExtra("DEPARTMENT", name);
        intent.putExtra("DEPARTMENTID", id);
        setResult(227, intent);
        SearchDepartmentActivity.this.finish();
    }
}
