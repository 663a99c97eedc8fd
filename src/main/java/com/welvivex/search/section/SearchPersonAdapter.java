package com.welvivex.search.section;

import android.content.Context;

import com.welvivex.search.SearchBean;
import com.zalrotro.common.adapter.ListDataAdapter;

/**
 * Rows of the search result's people: the name in the row layout (a TextView).
 */
public class SearchPersonAdapter extends ListDataAdapter<SearchBean.DataBean.UsersListBean> {

    public SearchPersonAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    @Override
    protected CharSequence rowText(SearchBean.DataBean.UsersListBean item) {
        return item.getName();
    }
}
