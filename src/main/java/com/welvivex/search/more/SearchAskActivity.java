/*
 * Full-screen, paged list of question search results. The request URL carries the encoded
 * MyApplication.instance2.userToken and the current pageNo. Each reply's "data" array becomes
 * AskBean rows drawn by AskAdapter.
 */
package com.welvivex.search.more;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.welvivex.R;
import com.welvivex.ask.AskAdapter;
import com.welvivex.ask.AskBean;
import com.zalrotro.common.adapter.ListDataAdapter;
import com.zalrotro.common.base.BaseListViewActivity;
import com.zalrotro.common.base.MyApplication;
import com.zalrotro.common.net.control.ServerRequest;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 问题
 */
public class SearchAskActivity extends BaseListViewActivity<AskBean>{

    @Override
    public void inflaterLayout() {
        setContentView(R.layout.fragment_list_view);
        setTitle("问题");
    }

    @Override
    public ArrayList<AskBean> getList(JSONObject result) {
        ArrayList<AskBean> listTemp = new ArrayList<AskBean>();
        // A reply without a "data" array returns the empty list made above, never null.
        if (result.optJSONArray("data") == null) {
            return listTemp;
        }
        // fastjson parses the array's text straight into AskBean objects. The result replaces the
        // empty placeholder list.
        listTemp=(ArrayList<AskBean>) JSON.parseArray(result.optJSONArray("data").toString(), AskBean.class);
        return listTemp;

    }

    @Override
    public ServerRequest getServerControl() {
        String userToken = MyApplication.instance2.userToken;
        // Same endpoint pattern as the other search lists, but the problem-list path is used. For
        // example, pageNo 1 gives "...&page=1&".
        return new ServerRequest(0,"http://app-server.example/service/list.asmx/GetSearchProblemList?searchBy="+Uri.encode(userToken)+"&page="+pageNo+"&");
    }

    @Override
    public ListDataAdapter getAdapter() {
        // Rows use the welvivex_ask_item layout.
        return new AskAdapter(context, R.layout.welvivex_ask_item);
    }
}
