package com.zalrotro.user.bankcard;

import android.content.Context;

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
    protected CharSequence rowText(IncomeModel.OrderModel item) {
        return item.getTheme_title() + "  " + item.getOrder_price();
    }
}
