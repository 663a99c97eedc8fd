package com.welvivex.person;

import android.content.Context;

import com.zalrotro.common.adapter.ListDataAdapter;

/**
 * Rows of the old person page comments: the comment text in the row layout (a TextView).
 */
public class PersonCommentAdapter extends ListDataAdapter<PersonCommentBean> {

    public PersonCommentAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    @Override
    protected CharSequence rowText(PersonCommentBean item) {
        return item.getContent();
    }
}
