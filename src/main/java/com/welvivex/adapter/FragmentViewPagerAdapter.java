package com.welvivex.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pages over a fixed set of fragments, in the order given; titles come from the tab layout.
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter {

    private Fragment[] fragments;

    public FragmentViewPagerAdapter(FragmentManager fm, Fragment... fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
