package com.welvivex.user.wallet.rechangelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrotro.common.adapter.ListDataAdapter;

/**
 * Rows of the old top-up list: time and amount in the row layout (a TextView).
 */
public class RechangeListAdapter extends ListDataAdapter<RechangeBean> {

    public RechangeListAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layoutRes, parent, false));
        RechangeBean bean = getItem(position);
        row.setText(bean.getCreateTime() + "  " + bean.getMoney());
        return row;
    }
}
