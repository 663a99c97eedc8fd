/*
 * Supplies one CommunityFragments page per note category, titled by the category name. Fragments
 * are cached in a map keyed by the category id as a string, so getItem returns the same instance
 * for a category on every call. destroyItem is overridden empty, so the base class's detach step
 * is skipped, and setPrimaryItem records the shown page in currentFragmemt for callers to reach.
 */
package com.welvivex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.welvivex.Activity.Home.HomeChildFragment.CommunityFragment.Fragments.CommunityFragments;
import com.welvivex.R;
import com.welvivex.bean.HomeFragmentBean;

import java.util.HashMap;
import java.util.List;

public class HomeViewPagerAdapter extends FragmentPagerAdapter {
    private Activity context;
    private List<HomeFragmentBean.data.NoteCategoryBean> list;
    private HashMap<String, CommunityFragments> communitys;
    public CommunityFragments currentFragmemt;

    public HomeViewPagerAdapter(Activity context, FragmentManager fm, List<HomeFragmentBean.data.NoteCategoryBean> list) {
        super(fm);
        this.context = context;
        this.list = list;
        communitys = new HashMap<>();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // A category with id 12 is stored under the key "12".
        CommunityFragments fragment = communitys.get(list.get(position).getId() + "");
        if (fragment == null) {
            // Each new page receives the host activity's intent and the category id.
            fragment = CommunityFragments.newInstance(context.getIntent(), list.get(position).getId());
            communitys.put(list.get(position).getId() + "", fragment);
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getName();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The cast holds because getItem only ever returns CommunityFragments.
        currentFragmemt = (CommunityFragments) object;
        super.setPrimaryItem(container, position, object);
    }

    /**
     * Builds a custom tab showing the category name; with no parent given it takes its layout
     * params from wherever the caller adds it.
     */
    public View getTabView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_top_tab, null);
        TextView txt_tab = (TextView) view.findViewById(R.id.txt_tab);
        txt_tab.setText(list.get(position).getName());
        return view;
    }
}
