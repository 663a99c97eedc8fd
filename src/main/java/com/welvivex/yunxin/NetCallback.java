package com.welvivex.yunxin;

import android.app.Activity;

import com.welvivex.order.OrdersBean;
import com.zalrotro.common.adapter.ListDataAdapter;

import java.util.ArrayList;

/**
 * Rows of the system notices: a TYPE3 row shows the message text, an order row its content.
 */
public class NetCallback extends ListDataAdapter<Object> {

    public NetCallback(Activity activity, ArrayList<Object> items) {
        super(activity, items, android.R.layout.simple_list_item_1);
    }

    public void add(Object item) {
        list.add(item);
        notifyDataSetChanged();
    }

    @Override
    protected CharSequence rowText(Object item) {
        OrdersBean bean = (OrdersBean) item;
        return OrdersBean.TYPE3.equals(bean.type) ? bean.text : bean.content;
    }
}
