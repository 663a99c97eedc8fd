package com.zalrotro.user.bankcard;

import android.content.Context;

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
    protected CharSequence rowText(IncomeModel.OrderModel item) {
        return item.getTitle() + "  " + item.getTotal_money();
    }
}
