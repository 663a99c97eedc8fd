package com.welvivex.article;

import android.content.Context;

import com.zalrotro.common.adapter.ListDataAdapter;

/**
 * Rows of the old article list: the article title in the row layout (a TextView).
 */
public class ArticleListAdapter extends ListDataAdapter<AticleBean> {

    public ArticleListAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    @Override
    protected CharSequence rowText(AticleBean item) {
        return item.getTitle();
    }
}
