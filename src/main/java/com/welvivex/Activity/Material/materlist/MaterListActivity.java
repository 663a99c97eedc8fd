/*
 * Hosts the material list in a ViewPager under a toolbar with a fixed title. The screen is opened
 * for a result under requestPage: tapping the search image returns RESULT_OK and closes it, while
 * the back arrow just closes it. The pager adapter holds one MaterListFragment created with type
 * 0, which loads the general list.
 */
package com.welvivex.Activity.Material.materlist;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welvivex.R;
import com.welvivex.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MaterListActivity extends BaseActivity implements View.OnClickListener {
    private ListPagerAdapter listPagerAdapter;
    private int mCurrentPosition = 0;
    /**
     * Request code passed to startActivityForResult, so the caller can match this screen's result
     * in onActivityResult.
     */
    public static final int requestPage = 10001;
    TextView txt_toolbar_title;
    Toolbar common_toolbar;
    ViewPager viewPager;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MaterListActivity.class);
        // Started for a result rather than plainly, so that the search tap can signal the caller.
        activity.startActivityForResult(intent, requestPage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_materlist;
    }

    @Override
    public void initView() {
        txt_toolbar_title = (TextView) findViewById(R.id.txt_toolbar_title);
        common_toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        findViewById(R.id.activity_materlist_searchImg).setOnClickListener(this);
        setSupportActionBar(common_toolbar);
        txt_toolbar_title.setText("考研资料");
        common_toolbar.setNavigationIcon(R.drawable.ab_back);
        common_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing here without setResult leaves the default RESULT_CANCELED for the
                // caller.
                finish();
            }
        });
        initViewPager();
    }

    public void initViewPager() {
        listPagerAdapter = new ListPagerAdapter(getSupportFragmentManager());
        // setData runs before setAdapter, so the list already holds its page when the pager first
        // reads the count and when the offscreen limit is computed from it.
        listPagerAdapter.setData();
        viewPager.setAdapter(listPagerAdapter);
        // Keeps every page alive off screen; with the single page, the limit is 1.
        viewPager.setOffscreenPageLimit(listPagerAdapter.getCount());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_materlist_searchImg) {
            // RESULT_OK with no data is the only thing the caller receives from this tap.
            setResult(RESULT_OK);
            finish();
        }
    }

    public class ListPagerAdapter extends FragmentPagerAdapter {
        private List<MaterListFragment> list;

        public ListPagerAdapter(FragmentManager fm) {
            super(fm);
            list = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        public void setData() {
            // Only one page is added, a type-0 fragment, so 0 is the only valid position for
            // getItem.
            list.add(MaterListFragment.newInstance(0));
            notifyDataSetChanged();

        }

        public void requestData(int position) {

        }


        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

    }

}
