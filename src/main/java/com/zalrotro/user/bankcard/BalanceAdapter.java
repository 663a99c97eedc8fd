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
 * Rows of the old income lists: order title and money, in the row layout (a TextView).
 */
public class BalanceAdapter extends ListDataAdapter<IncomeModel.OrderModel> {
    private String balanceType;

    public BalanceAdapter(Context context, List<IncomeModel.OrderModel> list, int layoutRes) {
        super(context, list != null ? list : new ArrayList<IncomeModel.OrderModel>(), layoutRes);
    }

    /** Which balance the list shows (trade, settling, settled). */
    public void setBalanceType(String balanceType) {
        this.balanceType = balanceType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layoutRes, parent, false));
        IncomeModel.OrderModel item = getItem(position);
        row.setText(item.getTitle() + "  " + item.getTotal_money());
        return row;
    }
}
