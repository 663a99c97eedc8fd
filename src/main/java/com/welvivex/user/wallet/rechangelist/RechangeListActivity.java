/*
 * Supplies the hooks of a BaseListViewActivity screen that lists transaction records page by page.
 * getServerControl builds the request for the current page, getList turns the JSON reply into
 * RechangeBean rows, and getAdapter renders each row with RechangeListAdapter.
 */
package com.welvivex.user.wallet.rechangelist;

import com.alibaba.fastjson.JSON;
import com.welvivex.R;
import com.zalrotro.common.adapter.ListDataAdapter;
import com.zalrotro.common.base.BaseListViewActivity;
import com.zalrotro.common.net.control.ServerRequest;

import java.util.ArrayList;

import org.json.JSONObject;

public class RechangeListActivity extends BaseListViewActivity<RechangeBean> {
    @Override
    public void inflaterLayout() {
        setContentView(R.layout.fragment_list_view);
        setTitle("交易记录");
    }

    @Override
    public ArrayList<RechangeBean> getList(JSONObject jsonObject) {
        // If the reply has no "data" array, an empty list is returned instead of null, so the
        // screen shows no rows rather than failing.
        if (jsonObject.optJSONArray("data") == null) {
            return new ArrayList<>();
        }
        ArrayList<RechangeBean> list = (ArrayList<RechangeBean>) JSON.parseArray(jsonObject.optJSONArray("data").toString(),RechangeBean.class);
        return list;
    }

    @Override
    public ServerRequest getServerControl() {
        // The current pageNo is sent as the "page" parameter, so each call fetches whichever page
        // the base list has reached.
        ServerRequest control = new ServerRequest(0, "http://wallet-service.example/service/personal_center.asmx/GetTransactionRecord?"
                ,new Object[]{"page",pageNo});

        return  control;
    }

    @Override
    public ListDataAdapter getAdapter() {
        return  new RechangeListAdapter(context,R.layout.welvivex_rechangelist_item);
    }
}
