/*
 * Supplies the three pages of MyAdvideActivity: each getItem call builds a new fragment for
 * position 0, 1 or 2 and keeps it in a field.
 */
package com.welvivex.Activity.advice.myAdvide;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class MyAdvidePagerAdapter extends FragmentPagerAdapter {
    private MyAdvideFragment myAdvideFragment;
    private MyBuyAdvideFragment myBuyAdvideFragment;
    private MyReceiveAdvideFragment myReceiveAdvideFragment;
    private int size;


    public MyAdvidePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Stores the count and notifies the pager, though getCount returns 3 whatever the size is.
     */
    public void setData(int size) {
        this.size = size;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                myAdvideFragment = new MyAdvideFragment();
                return myAdvideFragment;
            case 1:
                myBuyAdvideFragment = new MyBuyAdvideFragment();
                return myBuyAdvideFragment;

            case 2:
                myReceiveAdvideFragment = new MyReceiveAdvideFragment();
                return myReceiveAdvideFragment;
        }
        // Positions outside 0–2 return null; getCount limits the pager to those three positions.
        return null;
    }


    @Override
    public int getCount() {
        return 3;
    }


}
