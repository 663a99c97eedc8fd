/*
 * Shows questions in two tabs, a ViewPager under a sliding tab strip, and is opened for a result
 * through start with a flag that picks the first tab shown. initView finds the views, gives the
 * pager its fragment adapter, keeps the pages alive offscreen, links and styles the tab strip, and
 * then selects the hot tab if the flag asks for it. onClick handles three views: back just
 * finishes, search returns RESULT_OK to the caller, and the advice button posts a
 * CheckPersonalMessage on the default EventBus before finishing.
 */
package com.welvivex.Activity.advice.advideList;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.welvivex.Activity.advice.HomeAdvideItemAdapter;
import com.welvivex.Activity.advice.message.CheckPersonalMessage;
import com.welvivex.R;
import com.welvivex.base.BaseActivity;
import com.flyco.tablayout.SlidingTabLayout;

import org.greenrobot.eventbus.EventBus;

public class AdvideListActivity extends BaseActivity implements View.OnClickListener {

    SlidingTabLayout commonTabLayout;
    ImageView btn_back;
    ViewPager viewPager;
    View view_search;
    View btn_advide;
    private AdvideListPagerAdapter advideListPagerAdapter;
    private HomeAdvideItemAdapter homeAdvideItemAdapter;
    /**
     * The tab strip uses these titles in order, and index 1 is the tab selected when isHotList is
     * true.
     */
    private String[] mTitles = {"最新咨询", "热门咨询"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_advide_list;
    }

    @Override
    public void initView() {
        commonTabLayout= (SlidingTabLayout) findViewById(R.id.commonTabLayout);
        btn_back= (ImageView) findViewById(R.id.btn_back);
        viewPager= (ViewPager) findViewById(R.id.viewpager);
        view_search=findViewById(R.id.view_search);
        btn_advide=findViewById(R.id.btn_advide);
        btn_back.setOnClickListener(this);
        view_search.setOnClickListener(this);
        btn_advide.setOnClickListener(this);
        // Defaults to false, so a launch without the extra opens on the first tab.
        boolean isHotList=getIntent().getBooleanExtra("isHotList",false);
        advideListPagerAdapter=new AdvideListPagerAdapter(getSupportFragmentManager());
        advideListPagerAdapter.setData(mTitles.length);
        viewPager.setAdapter(advideListPagerAdapter);
        // The limit equals the page count, so the pager keeps every page when swiping and its list
        // is not destroyed and reloaded.
        viewPager.setOffscreenPageLimit(advideListPagerAdapter.getCount());
        // Must follow setAdapter, because the tab strip builds its tabs from the pager's pages and
        // labels them with mTitles.
        commonTabLayout.setViewPager(viewPager,mTitles);
        commonTabLayout.setIndicatorWidth(20);
        commonTabLayout.setIndicatorCornerRadius(2);
        commonTabLayout.setIndicatorHeight(4);
        commonTabLayout.setIndicatorColor(Color.BLACK);
        commonTabLayout.setTextSelectColor(Color.BLACK);
        commonTabLayout.setTextUnselectColor(getResources().getColor(R.color.color_333333));
        // Runs after setViewPager, because index 1 can only be selected once the tabs exist.
        if(isHotList){
            commonTabLayout.setCurrentTab(1);
        }
    }

    /**
     * The cast needs context to be an Activity, and the caller gets the result in onActivityResult
     * with request code 10000.
     */
    public static void start(Context context,boolean isHotList){
        Intent intent=new Intent(context,AdvideListActivity.class);
        intent.putExtra("isHotList",isHotList);
        ((Activity)context).startActivityForResult(intent,10000);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.view_search:
                // RESULT_OK tells the caller to go to search, while the back button leaves the
                // result unset.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.btn_advide:
                // The event is posted before finish so subscribers get it while this activity
                // still exists.
                EventBus.getDefault().post(new CheckPersonalMessage());
                finish();
                break;
        }
    }

}
