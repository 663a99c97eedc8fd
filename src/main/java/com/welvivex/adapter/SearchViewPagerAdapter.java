/*
 * Supplies the seven pages of a search ViewPager, building a fresh fragment for each position from
 * a fixed switch. FragmentPagerAdapter keeps fragments it has created in the FragmentManager, so
 * getItem normally runs once per position and later visits reuse that fragment.
 */
package com.welvivex.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.welvivex.Activity.Article.news.SearchNewsListFragment;
import com.welvivex.Activity.PersonalCenter.MyBuy.fragment.MaterialFragment;
import com.welvivex.Activity.PersonalCenter.MyRelease.talkList.TalkListFragment;
import com.welvivex.Activity.Search.Fragment.SearchExamListFragment;
import com.welvivex.Activity.Search.Fragment.SearchNotListFragment;
import com.welvivex.Activity.Search.Fragment.SearchProfessFragment;
import com.welvivex.Activity.Search.Fragment.SearchQuestionListFragment;

public class SearchViewPagerAdapter extends FragmentPagerAdapter {
    public SearchViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Return the Fragment associated with a specified position.
     */

    @Override
    public Fragment getItem(int position) {
        // Each case is bound to a page index. Reordering the cases changes which fragment appears
        // at each index.
        switch (position) {
            case 0:
                return SearchExamListFragment.newInstance();
            case 1:
                return SearchQuestionListFragment.newInstance();
            case 2:
                return new TalkListFragment(3);
            case 3:
                return MaterialFragment.newInstance(1);
            case 4:
                return SearchNotListFragment.newInstance();
            case 5:
                return SearchProfessFragment.newInstance();
            case 6:
                return SearchNewsListFragment.newInstance();
            // Not reached while getCount returns 7, since the pager only asks for positions 0 to
            // 6.
            default:
                return null;
        }
    }

    /**
     * Return the number of views available.
     */
    @Override
    public int getCount() {
        // This must equal the number of cases in getItem. Raising it without adding a case would
        // send the new position to the null default.
        return 7;
    }
}
