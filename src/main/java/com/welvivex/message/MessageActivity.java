/*
 * A paged list of notifications. The base list activity asks getServerControl for the request for
 * the current page, turns each JSON response into rows with getList, and renders them through
 * MessageAdapter using the item layout.
 */
package com.welvivex.message;

import com.alibaba.fastjson.JSON;
import com.welvivex.R;
import com.zalrotro.common.adapter.ListDataAdapter;
import com.zalrotro.common.base.BaseListViewActivity;
import com.zalrotro.common.net.control.ServerRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MessageActivity extends BaseListViewActivity<MessageBean>{
    @Override
    public void inflaterLayout() {
        setContentView(R.layout.fragment_list_view);
        setTitle("通知");
    }


    @Override
    public ArrayList<MessageBean> getList(JSONObject jsonObject) {

        List<MessageBean> list = null;
        // A response with no "data" array yields an empty list rather than null, so the base class
        // always gets a list.
        if (jsonObject.optJSONArray("data") == null) {
            return new ArrayList<MessageBean>();
        }
        // fastjson parses the array's text straight into MessageBean objects, one per element.
        list = JSON.parseArray(jsonObject.optJSONArray("data").toString(), MessageBean.class);
        return (ArrayList<MessageBean>) list;
    }

    @Override
    public ServerRequest getServerControl() {
        // pageNo is read each time this is called, so every request asks for whichever page the
        // base class is on at that moment.
        ServerRequest control = new ServerRequest(0, "http://api.example/service/list.asmx/GetMessageList?", new Object[]{"page", pageNo});
        return control;
    }

    @Override
    public ListDataAdapter getAdapter() {
        ListDataAdapter adapter = new MessageAdapter(context, R.layout.welvivex_message_item);
        return adapter;
    }


}
