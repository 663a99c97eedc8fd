/*
 * Full-screen, paged list of people found by search. The page number and the encoded
 * MyApplication.instance2.userToken go into the professional-list URL. The reply's "data" array is
 * parsed into user beans shown by SearchPersonAdapter, the same adapter the search section view
 * uses.
 */
package com.welvivex.search.more;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.welvivex.R;
import com.welvivex.search.SearchBean;
import com.welvivex.search.section.SearchPersonAdapter;
import com.zalrotro.common.adapter.ListDataAdapter;
import com.zalrotro.common.base.BaseListViewActivity;
import com.zalrotro.common.base.MyApplication;
import com.zalrotro.common.net.control.ServerRequest;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 人
 */
public class SearchPersonActivity extends BaseListViewActivity<SearchBean.DataBean.ProblemListBean>{


    @Override
    public void inflaterLayout() {
        setContentView(R.layout.fragment_list_view);
        setTitle("人");
    }

    @Override
    public ArrayList<SearchBean.DataBean.ProblemListBean> getList(JSONObject result) {
        // A missing or non-array "data" gives an empty list rather than null.
        if (result.optJSONArray("data") == null) {
            return new ArrayList<>();
        }
        // Items are parsed as UsersListBean and returned through a raw cast to the declared list
        // type.
        return (ArrayList) JSON.parseArray(result.optJSONArray("data").toString(), SearchBean.DataBean.UsersListBean.class);

    }

    @Override
    public ServerRequest getServerControl() {
        String userToken = MyApplication.instance2.userToken;
        // The searchBy text is URL-encoded. The page is the base class's current pageNo.
        return new ServerRequest(0,"http://app-server.example/service/list.asmx/GetSearchProfessionalList?searchBy="+Uri.encode(userToken)+"&page="+pageNo+"&");
    }

    @Override
    public ListDataAdapter getAdapter() {

        // Rows share the welvivex_searchall_person_item layout with SearchePersonView, so both
        // screens draw people alike.
        return new SearchPersonAdapter(context,R.layout.welvivex_searchall_person_item);
    }
}
