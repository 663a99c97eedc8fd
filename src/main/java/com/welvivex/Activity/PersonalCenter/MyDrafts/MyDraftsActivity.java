/*
 * Hosts the drafts screen: a toolbar with back navigation, and a tab strip bound to a ViewPager
 * whose pages come from MyDraftsViewPagerAdapter. The tab titles come from the my_drafts string
 * array and are handed to the adapter. setupWithViewPager then builds the tabs from the adapter's
 * pages. The two click constants at the end are what the draft fragments compare the item-click
 * type against.
 */
package com.welvivex.Activity.PersonalCenter.MyDrafts;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.welvivex.R;
import com.welvivex.adapter.MyDraftsViewPagerAdapter;
import com.welvivex.base.BaseActivity;
import com.google.android.material.tabs.TabLayout;

public class MyDraftsActivity extends BaseActivity {


    TabLayout tab_myconsult;
    ViewPager mViewPager;
    Toolbar common_toolbar;
    TextView txt_toolbar_title;
    private MyDraftsViewPagerAdapter myDraftsViewPagerAdapter;
    private String[] tabitem;


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_drafts;
    }


    public static void startAction(Context context){
        Intent intent=new Intent(context,MyDraftsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        txt_toolbar_title = (TextView) findViewById(R.id.txt_toolbar_title);
        common_toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        tab_myconsult = (TabLayout) findViewById(R.id.tab_myconsult);
        mViewPager = (ViewPager) findViewById(R.id.vp_myconsult);
        setSupportActionBar(common_toolbar);
        common_toolbar.setNavigationIcon(R.drawable.ab_back);
        txt_toolbar_title.setText("草稿箱");

        common_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Titles passed to the adapter, which supplies the pages and labels the tab strip shows.
        tabitem = getResources().getStringArray(R.array.my_drafts);
        myDraftsViewPagerAdapter = new MyDraftsViewPagerAdapter(this.getSupportFragmentManager(), tabitem);
        mViewPager.setAdapter(myDraftsViewPagerAdapter);
        // Must follow setAdapter, because setupWithViewPager reads the pager's adapter to create
        // the tabs.
        tab_myconsult.setupWithViewPager(mViewPager);
    }

    /**
     * 点击事件
     */
    public static final int CLICK_LONG = 1;
    /**
     * Type codes the draft fragments compare in RvOnItemClickWithType: 1 for a long press and 2
     * for a short press.
     */
    public static final int CLICK_SHORT = 2;

}
