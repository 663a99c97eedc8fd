/*
 * Hosts the 我的咨询 screen: a ViewPager filled by MyAdvidePagerAdapter with three fragments, bound to
 * a SlidingTabLayout whose tab titles come from mTitles. initView looks up the views, wires the
 * back button and then builds the pager. The fragments call showTipsDialog on this activity to
 * report refund results.
 */
package com.welvivex.Activity.advice.myAdvide;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.welvivex.R;
import com.welvivex.base.BaseActivity;
import com.welvivex.view.dialog.AdviceTipsDialog;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * 我的咨询
 */
public class MyAdvideActivity extends BaseActivity implements View.OnClickListener {

    SlidingTabLayout commonTabLayout;
    ImageView btn_back;
    ViewPager viewPager;
    private MyAdvidePagerAdapter myAdvidePagerAdapter;
    /**
     * The tab layout pairs these titles with pager pages by index, so their order must match the
     * fragments returned by MyAdvidePagerAdapter.getItem.
     */
    private String[] mTitles = {"我发起的", "我旁听的", "我收到的"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_advide_activity;
    }

    @Override
    public void initView() {
        commonTabLayout = findViewById(R.id.commonTabLayout);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        btn_back.setOnClickListener(this);
        initViewPager(mTitles);
    }

    public void initViewPager(String[] mTitles) {
        myAdvidePagerAdapter = new MyAdvidePagerAdapter(getSupportFragmentManager());
        myAdvidePagerAdapter.setData(mTitles.length);
        viewPager.setAdapter(myAdvidePagerAdapter);
        // An offscreen limit equal to the page count (3) keeps every tab's fragment alive once it
        // is created, so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(myAdvidePagerAdapter.getCount());
        commonTabLayout.setViewPager(viewPager, mTitles);
        commonTabLayout.setIndicatorWidth(20);
        commonTabLayout.setIndicatorCornerRadius(2);
        commonTabLayout.setIndicatorHeight(4);
        commonTabLayout.setIndicatorColor(Color.BLACK);
        commonTabLayout.setTextSelectColor(Color.BLACK);
        commonTabLayout.setTextUnselectColor(getResources().getColor(R.color.color_333333));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**
     * 退款成功和失败
     */
    public void showTipsDialog(String title, String subTitle, int gravity) {
        AdviceTipsDialog dialog = new AdviceTipsDialog(this);
        dialog.setTitle(title, subTitle, gravity);
        dialog.show();
    }
}
