/*
 * Serves a caller-supplied list of fragments as pager pages: setFragments installs the list,
 * getItem and getCount read it, and onDestroy calls each fragment's onDestroy and then drops the
 * list. Until setFragments is called, or after onDestroy, the pager sees zero pages.
 */
package com.welvivex.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class HomeFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mViews;

    public HomeFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<Fragment> views) {
        mViews = views;
    }

    @Override
    public Fragment getItem(int position) {
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mViews == null ? 0 : mViews.size();
    }

    public void onDestroy() {
        try {
            if (mViews != null && !mViews.isEmpty()) {
                for (Fragment f : mViews) {
                    f.onDestroy();
                }
                // Dropping the list makes getCount return zero from here on.
                mViews = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
