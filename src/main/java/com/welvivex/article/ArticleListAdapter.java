package com.welvivex.article;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrotro.common.adapter.ListDataAdapter;

/**
 * Rows of the old article list: the article title in the row layout (a TextView).
 */
public class ArticleListAdapter extends ListDataAdapter<AticleBean> {

    public ArticleListAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layoutRes, parent, false));
        row.setText(getItem(position).getTitle());
        return row;
    }
}
