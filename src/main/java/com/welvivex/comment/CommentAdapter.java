package com.welvivex.comment;

import android.content.Context;

import com.zalrotro.common.adapter.ListDataAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the old comment list: the comment text in the row layout (a TextView).
 */
public class CommentAdapter extends ListDataAdapter<CommentBean> {

    public CommentAdapter(Context context, List<CommentBean> list, int layoutRes) {
        super(context, list != null ? list : new ArrayList<CommentBean>(), layoutRes);
    }

    @Override
    protected CharSequence rowText(CommentBean item) {
        return item.getContent();
    }
}
