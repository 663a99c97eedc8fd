package com.welvivex.message;

import android.content.Context;

import com.zalrotro.common.adapter.ListDataAdapter;

/**
 * Rows of the old notification list: the notice's text in the row layout (a TextView).
 */
public class MessageAdapter extends ListDataAdapter<MessageBean> {

    public MessageAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    @Override
    protected CharSequence rowText(MessageBean item) {
        return item.getContent();
    }
}
