package com.welvivex.search.section;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvivex.search.SearchBean;
import com.zalrotro.common.adapter.ListDataAdapter;

/**
 * Rows of the search result's questions: the title in the row layout (a TextView).
 */
public class SearchAskAdapter extends ListDataAdapter<SearchBean.DataBean.ProblemListBean> {

    public SearchAskAdapter(Context context, int layoutRes) {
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
