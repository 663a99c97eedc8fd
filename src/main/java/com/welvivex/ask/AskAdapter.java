package com.welvivex.ask;

import android.content.Context;

import com.zalrotro.common.adapter.ListDataAdapter;

/**
 * Rows of the old question list: the question title in the row layout (a TextView).
 */
public class AskAdapter extends ListDataAdapter<AskBean> {

    public AskAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    @Override
    protected CharSequence rowText(AskBean item) {
        return item.getTitle();
    }
}
