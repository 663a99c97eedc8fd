package com.welvivex.user.wallet.rechangelist;

import android.content.Context;

import com.zalrotro.common.adapter.ListDataAdapter;

/**
 * Rows of the old top-up list: time and amount in the row layout (a TextView).
 */
public class RechangeListAdapter extends ListDataAdapter<RechangeBean> {

    public RechangeListAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    @Override
    protected CharSequence rowText(RechangeBean item) {
        return item.getCreateTime() + "  " + item.getMoney();
    }
}
