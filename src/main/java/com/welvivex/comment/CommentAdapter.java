package com.welvivex.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layoutRes, parent, false));
        row.setText(getItem(position).getContent());
        return row;
    }
}
