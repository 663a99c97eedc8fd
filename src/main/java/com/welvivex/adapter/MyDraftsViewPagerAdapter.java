/*
 * Supplies a three-tab ViewPager of draft lists: article, talk and exam draft fragments. Page
 * titles and the page count both come from the tabitem array.
 */
package com.welvivex.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.welvivex.Activity.PersonalCenter.MyDrafts.ArticleDraftsFragment;
import com.welvivex.Activity.PersonalCenter.MyDrafts.ExamDraftsFragment;
import com.welvivex.Activity.PersonalCenter.MyDrafts.TalkDraftsFragment;

public class MyDraftsViewPagerAdapter extends FragmentPagerAdapter {


    private String[] tabitem;


    public MyDraftsViewPagerAdapter(FragmentManager fm, String[] tabitem) {
        super(fm);
        this.tabitem = tabitem;
    }


    @Override
    public Fragment getItem(int i) {
        // Index 0 gives article drafts and 1 gives talk drafts; any other index, including extra
        // tabs beyond three, gives exam drafts. A fresh fragment is created on each call.
        if (i == 0) {
            return new ArticleDraftsFragment();
        } else if (i == 1) {
            return new TalkDraftsFragment();
        } else {
            return new ExamDraftsFragment();
        }

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabitem[position];
    }

    @Override
    public int getCount() {

        // The page count follows the title array, so it must list titles in article, talk, exam
        // order to match getItem.
        return tabitem.length;
    }
}
