package com.welvivex.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.welvivex.Activity.ExperienceTalk.TalkInfo.TalkInfoFragment.talkIntroduce.TalkIntroduceFragment;
import com.welvivex.Activity.ExperienceTalk.TalkInfo.TalkInfoFragment.talkList.TalkListFragment;

/**
 * The two pages of TalkInfoActivity, matching its tab titles "Talk" and "详情":
 * the talk introduction with its chapters, then the talk abstract.
 */
public class TalkInfoViewPagerAdapter extends FragmentPagerAdapter {

    private int talkId;

    public TalkInfoViewPagerAdapter(FragmentManager fm, int talkId) {
        super(fm);
        this.talkId = talkId;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new TalkIntroduceFragment(talkId);
        } else {
            return new TalkListFragment(talkId);
        }
    }

    @Override
    public int getCount() {
        return 2;
    }
}
