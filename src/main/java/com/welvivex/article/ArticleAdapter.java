package com.welvivex.article;

import android.content.Context;

/**
 * Rows of the old article search list; the same rows as ArticleListAdapter.
 */
public class ArticleAdapter extends ArticleListAdapter {

    public ArticleAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }
}
