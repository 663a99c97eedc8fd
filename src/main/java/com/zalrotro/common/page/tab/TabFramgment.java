/*
 * Abstract fragment that inflates a layout holding a ViewPager and a PagerSlidingTabStrip. It
 * installs the adapter supplied by the subclass on the pager and binds the strip to the pager so
 * the tabs follow the pages. createTypeModel is a helper for building TabItem entries from an id
 * and a title.
 */
package com.zalrotro.common.page.tab;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrotro.R;
import com.zalrotro.common.adapter.CommonTitleTabAdapter;
import com.zalrotro.common.TabItem;
import com.zalrotro.common.base.BaseFragment;

public abstract class TabFramgment extends BaseFragment {


    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private CommonTitleTabAdapter adapter;



    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.common_tab_layout_fragment, null);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.pager_tabs);
        // getAdapter runs each time the view is created, and its result is set on the pager before
        // the strip is bound to it.
        adapter=getAdapter();
        viewPager.setAdapter(adapter);
        tabStrip.setViewPager(viewPager);
        return view;
    }

    public TabItem createTypeModel(String id, String title) {
        TabItem result = new TabItem();
        result.setId(id);
        result.setTitle(title);
        return result;
    }

    public   abstract  CommonTitleTabAdapter getAdapter();


}
