/*
 * Supplies TalkAllListFragment pages to a ViewPager, one per index created by setData. It also
 * passes a data request through to the page at a given position.
 */
package com.welvivex.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.welvivex.Activity.ExperienceTalk.TalkList.TalkAllListFragment;

import java.util.ArrayList;
import java.util.List;

public class TalkListPagerAdapter extends FragmentPagerAdapter {

    private List<TalkAllListFragment> list = new ArrayList<>();

    public TalkListPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Appends pages rather than replacing them: calling setData(3) twice gives six pages with
     * indices 0, 1, 2, 0, 1, 2.
     */
    public void setData(int size) {
        for (int i = 0; i < size; i++) {
            list.add(TalkAllListFragment.newInstance(i));
        }
        notifyDataSetChanged();
    }

    /**
     * The position must be below getCount(), or List.get throws IndexOutOfBoundsException.
     */
    public void requestData(int position) {
        list.get(position).request();
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

}
