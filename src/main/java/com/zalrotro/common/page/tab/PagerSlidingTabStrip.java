/*
 * Builds one equal-width title view per pager page and keeps their selected state in step with the
 * pager both ways: a tab click moves the pager, and a page change reselects the tab.
 */
package com.zalrotro.common.page.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tab titles for a ViewPager: one tab per page, the current one selected.
 */
public class PagerSlidingTabStrip extends LinearLayout {

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(final ViewPager pager) {
        removeAllViews();
        // The pager's adapter must be set before this call; the tab count is fixed here, so pages
        // added later get no tab until setViewPager runs again.
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 splits the row evenly, so three tabs each take a third.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(pager.getCurrentItem());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Exactly one tab is selected when position is in range; an out-of-range position
            // clears them all.
            getChildAt(i).setSelected(i == position);
        }
    }
}
