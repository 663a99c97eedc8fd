package com.welvivex.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrotro.common.adapter.ListDataAdapter;

/**
 * Rows of the old notification list: the notice's text in the row layout (a TextView).
 */
public class MessageAdapter extends ListDataAdapter<MessageBean> {

    public MessageAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layoutRes, parent, false));
        row.setText(getItem(position).getContent());
        return row;
    }
}
