package com.welvivex.search.section;

import android.content.Context;

import com.welvivex.search.SearchBean;
import com.zalrotro.common.adapter.ListDataAdapter;

/**
 * Rows of the search result's articles: the title in the row layout (a TextView).
 */
public class SearchArticleAdapter extends ListDataAdapter<SearchBean.DataBean.NoteListBean> {

    public SearchArticleAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    @Override
    protected CharSequence rowText(SearchBean.DataBean.NoteListBean item) {
        return item.getTitle();
    }
}
