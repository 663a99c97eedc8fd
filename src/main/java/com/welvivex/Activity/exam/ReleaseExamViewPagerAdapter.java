/*
 * Builds one ReleaseExamFragment per template entry and titles each tab with that entry's title.
 * Each created fragment is stored in the public fragments array by page index, so the activity can
 * reach it.
 */
package com.welvivex.Activity.exam;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.welvivex.bean.ExamQuestionModelBean;

import java.util.List;

public class ReleaseExamViewPagerAdapter extends FragmentPagerAdapter {
    private List<ExamQuestionModelBean.DataBean> mList;
    public Fragment[] fragments ;
    public ReleaseExamViewPagerAdapter(FragmentManager fm, List<ExamQuestionModelBean.DataBean> mList) {
        super(fm);
        this.mList = mList;
        fragments = new Fragment[mList.size()] ;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mList.get(position).getTitle();
    }

    @Override
    public Fragment getItem(int position) {
        ReleaseExamFragment releaseExamFragment = new ReleaseExamFragment(mList.get(position),position);
        // A slot stays null until the pager first asks for that position; the slot is filled again
        // only when the manager has no fragment stored for that page.
        fragments[position] = releaseExamFragment;
        return releaseExamFragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged treat every page as changed.
        return POSITION_NONE;
    }
}
