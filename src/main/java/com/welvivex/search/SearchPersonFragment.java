/*
 * Lists users who match a keyword, filling the hooks of BaseListViewFragment. setServerControl
 * builds a paged request URL from the encoded keyword and the inherited page value. setList turns
 * the response's "data" array into UsersListBean items, and setAdapter supplies the row adapter.
 * The keyword comes through the constructor and its "keyword" argument and is restored in
 * onCreate.
 */
package com.welvivex.search;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.welvivex.R;
import com.welvivex.search.section.SearchPersonAdapter;
import com.zalrotro.common.adapter.ListDataAdapter;
import com.zalrotro.common.base.BaseListViewFragment;
import com.zalrotro.common.net.control.ServerRequest;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The keyword constructor is allowed because it copies the keyword into the arguments as well.
 */
@SuppressLint("ValidFragment")
public class SearchPersonFragment extends BaseListViewFragment {


    private String searchKeyword = "";

    public String getmSearchText() {
        return searchKeyword;
    }

    public void setmSearchText(String keyword) {
        searchKeyword = keyword;

    }

    /** Used when the system recreates the fragment; the keyword comes back from the arguments. */
    public SearchPersonFragment() {
    }

    @SuppressLint("ValidFragment")
    public SearchPersonFragment(String keyword) {
        super();
        searchKeyword = keyword;
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        setArguments(bundle);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments override the field when present, so a re-created instance regains the keyword.
        searchKeyword = getArguments() != null ? getArguments().getString("keyword") : searchKeyword;
    }

    @Override
    public ArrayList setList(JSONObject jsonObject) {
        // A response without a "data" array yields an empty list rather than a parse failure.
        if (jsonObject.optJSONArray("data") == null) {
            return new ArrayList<>();
        }
        return (ArrayList) JSON.parseArray(jsonObject.optJSONArray("data").toString(), SearchBean.DataBean.UsersListBean.class);
    }

    @Override
    public ServerRequest setServerControl() {
        // Uri.encode escapes the keyword, for example "a b" becomes "a%20b". page comes from the
        // base class.
        return new ServerRequest(0, "http://api.example/service/list.asmx/GetSearchUserList?searchBy=" + Uri.encode(searchKeyword) + "&page=" + page + "&", new Object[]{});
    }

    @Override
    public ListDataAdapter setAdapter() {
        return new SearchPersonAdapter(activity, R.layout.welvivex_searchall_person_item);
    }

    /**
     * Empties the adapter owned by the base class, if it exists yet.
     */
    public void cleanData() {
        if (getmListViewAdapter() != null) {
            getmListViewAdapter().clear();
            getmListViewAdapter().notifyDataSetChanged();
        }

    }
}
