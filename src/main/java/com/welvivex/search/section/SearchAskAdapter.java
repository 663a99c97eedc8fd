package com.welvivex.search.section;

import android.content.Context;

import com.welvivex.search.SearchBean;
import com.zalrotro.common.adapter.ListDataAdapter;

/**
 * Rows of the search result's questions: the title in the row layout (a TextView).
 */
public class SearchAskAdapter extends ListDataAdapter<SearchBean.DataBean.ProblemListBean> {

    public SearchAskAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    @Override
    protected CharSequence rowText(SearchBean.DataBean.ProblemListBean item) {
        return item.getTitle();
    }
}
