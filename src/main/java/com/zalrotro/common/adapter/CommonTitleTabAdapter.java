/*
 * Pager adapter that takes its page count and titles from a TabItem list and its fragments from a
 * parallel array with the same index. getItem gives the fragment a new Bundle holding the tab's id
 * under idKey and its tag under tagKey, each only when that key is non-empty. The list and array
 * must line up by position. setTitle swaps the list, and the FragmentManager-only constructor
 * leaves both null.
 */
package com.zalrotro.common.adapter;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.text.TextUtils;

import com.zalrotro.common.TabItem;

import java.util.List;

public class CommonTitleTabAdapter extends FragmentPagerAdapter {
    private List<TabItem> titles;
    private Fragment[] fragments;
    private String idKey;
    private String tagKey;

    public CommonTitleTabAdapter(FragmentManager fm, List<TabItem> titles, Fragment[] fragments, String idKey) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
        this.idKey = idKey;
    }

    public CommonTitleTabAdapter(FragmentManager fm, List<TabItem> titles, Fragment[] fragments, String idKey, String tagkey) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
        this.idKey = idKey;
        this.tagKey = tagkey;
    }

    public void setTitle(List<TabItem> titles) {
        this.titles = titles;
    }

    public CommonTitleTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // A new Bundle replaces any earlier arguments each time. FragmentPagerAdapter calls
        // getItem only when the fragment for that position is not already in the manager.
        Fragment fragment = fragments[position];
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(idKey))
            bundle.putString(idKey, titles.get(position).getId());
        if (!TextUtils.isEmpty(tagKey))
            bundle.putString(tagKey, titles.get(position).getTag());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position).getTitle();
    }
}
