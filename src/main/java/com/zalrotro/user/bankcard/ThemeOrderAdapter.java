package com.zalrotro.user.bankcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrotro.common.adapter.ListDataAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the old theme order list: theme title and price, in the row layout (a TextView).
 */
public class ThemeOrderAdapter extends ListDataAdapter<IncomeModel.OrderModel> {

    public ThemeOrderAdapter(Context context, List<IncomeModel.OrderModel> list, int layoutRes) {
        super(context, list != null ? list : new ArrayList<IncomeModel.OrderModel>(), layoutRes);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layoutRes, parent, false));
        IncomeModel.OrderModel item = getItem(position);
        row.setText(item.getTheme_title() + "  " + item.getOrder_price());
        return row;
    }
}
