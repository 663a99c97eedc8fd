package com.zalrotro.user.bankcard.cash;

import android.content.Context;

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
    protected CharSequence rowText(CashBean item) {
        return item.money + "  " + item.status_text;
    }
}
