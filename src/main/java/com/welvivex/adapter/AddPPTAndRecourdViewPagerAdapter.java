package com.welvivex.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.welvivex.Activity.ExperienceTalk.ReleaseExperienceTalk.AddTalkPPTAndRecord.AddTalkPPTAndRecordFragment;
import com.welvivex.bean.PPtAndRecordsBean;
import com.welvivex.bean.TalkChapterListBean;
import com.welvivex.bean.TalkRecordAndImgJsonDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One AddTalkPPTAndRecordFragment per chapter, titled with the chapter title. Chapter i gets
 * the i-th stored list of PPT pages and recordings.
 */
public class AddPPTAndRecourdViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();
    private List<TalkChapterListBean.DataBean> titleList;

    public AddPPTAndRecourdViewPagerAdapter(FragmentManager fm, int count, int talkId,
                                            List<TalkChapterListBean.DataBean> titleList,
                                            TalkRecordAndImgJsonDataBean jsonDataBean) {
        super(fm);
        this.titleList = titleList;
        List<List<PPtAndRecordsBean>> stored = jsonDataBean.getPptAndRecordsBeans();
        for (int i = 0; i < count; i++) {
            // A chapter added after the data was stored has no list yet; the fragment then
            // starts empty.
            List<PPtAndRecordsBean> pages = i < stored.size() ? stored.get(i) : null;
            fragments.add(new AddTalkPPTAndRecordFragment(talkId, titleList.get(i).getId(), i, pages));
        }
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position).getTitle();
    }
}
