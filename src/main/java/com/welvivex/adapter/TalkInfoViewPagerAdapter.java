package com.welvivex.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.welvivex.Activity.ExperienceTalk.TalkInfo.TalkInfoFragment.talkEvaluete.TalkEvalueteFragment;
import com.welvivex.Activity.ExperienceTalk.TalkInfo.TalkInfoFragment.talkIntroduce.TalkIntroduceFragment;
import com.welvivex.Activity.ExperienceTalk.TalkInfo.TalkInfoFragment.talkList.TalkListFragment;

/**
 * The three pages of TalkInfoActivity, matching its tab titles "Talk", "详情" and "评价":
 * the talk introduction with its chapters, the talk abstract, then the evaluations.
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
        } else if (position == 1) {
            return new TalkListFragment(talkId);
        } else {
            return new TalkEvalueteFragment(talkId);
        }
    }

    @Override
    public int getCount() {
        return 3;
    }
}
