/*
 * Gives the activity's pager its two list fragments: position 0 uses the "/GetProblemList"
 * endpoint and position 1 uses "/GetHotProblemList".
 */
package com.welvivex.Activity.advice.advideList;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class AdvideListPagerAdapter extends FragmentPagerAdapter {
    private AdvideListFragment advideListFragment1;
    private AdvideListFragment advideListFragment2;
    private int size;

    public AdvideListPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    public void setData(int n){
        size=n;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // FragmentPagerAdapter calls getItem only when the FragmentManager has no fragment
                // for that position, and each call makes a new instance stored in the field.
                advideListFragment1 = AdvideListFragment.newInstance("/GetProblemList");
                return advideListFragment1;
            case 1:
                advideListFragment2 = AdvideListFragment.newInstance("/GetHotProblemList");
                return advideListFragment2;

            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // The count is fixed at two, matching the two cases in getItem.
        return 2;
    }
}
