package com.zalrotro.user.bankcard.cash;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrotro.common.adapter.ListDataAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the old cash withdrawal record: amount and status, in the row layout (a TextView).
 */
public class CashRecordAdapter extends ListDataAdapter<CashBean> {

    public CashRecordAdapter(Context context, List<CashBean> list, int layoutRes) {
        super(context, list != null ? list : new ArrayList<CashBean>(), layoutRes);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layoutRes, parent, false));
        CashBean item = getItem(position);
        row.setText(item.money + "  " + item.status_text);
        return row;
    }
}
