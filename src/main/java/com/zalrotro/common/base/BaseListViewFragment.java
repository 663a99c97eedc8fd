/*
 * Shows a paged server list inside a pull-to-refresh layout: onCreateView builds the views,
 * onViewCreated takes the subclass adapter and loads page 1, and requestData merges each answer
 * through setList into that adapter. The page field drives both the swipe refresh, which resets it
 * to 1, and the load-more callback, which only requests while it is positive.
 */
package com.zalrotro.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalrotro.common.LoadMoreListView;
import com.zalrotro.common.adapter.ListDataAdapter;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Paged list fragment, the fragment counterpart of BaseListViewActivity. page is the next page
 * to request; -1 means paging is over.
 */
public abstract class BaseListViewFragment<T> extends BaseFragment implements LoadMoreListView.OnLoadMoreListener {
    protected int page = 1;
    protected LoadMoreListView listView;
    private SwipeRefreshLayout refreshLayout;
    private ListDataAdapter adapter;

    public abstract ServerRequest setServerControl();

    public abstract ListDataAdapter setAdapter();

    public abstract ArrayList<T> setList(JSONObject response);

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is built in code; the view returned by super.onCreateView is not used.
        refreshLayout = new SwipeRefreshLayout(activity);
        listView = new LoadMoreListView(activity);
        refreshLayout.addView(listView);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                requestData();
            }
        });
        listView.setOnLoadMoreListViewListener(this);
        return refreshLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before requestData, because the answer callback clears or fills
        // it.
        adapter = setAdapter();
        listView.setAdapter(adapter);
        requestData();
    }

    public ListDataAdapter getmListViewAdapter() {
        return adapter;
    }

    public void requestData() {
        ServerRequest request = setServerControl();
        request.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult serverResult) {
                // The spinner stops for failed answers too, before the isContinue check returns.
                refreshLayout.setRefreshing(false);
                if (!serverResult.isContinue) {
                    return;
                }
                ArrayList<T> list = setList(serverResult.bodyData);
                // A page-1 answer replaces the rows, so a refresh clears the old list only once
                // its answer has arrived, not when the swipe starts.
                if (page == 1) {
                    adapter.clear();
                }
                // An empty or null page ends paging: after pages 1 and 2 bring rows, page is 3; an
                // empty page 3 sets it to -1, and onLoadMore then does nothing until a refresh.
                if (list == null || list.isEmpty()) {
                    page = -1;
                    listView.noMoreData();
                    return;
                }
                adapter.addAll(list);
                page++;
                listView.showLoadMore();
            }
        };
        request.startVolley();
    }

    @Override
    public void onLoadMore() {
        if (page > 0) {
            requestData();
        }
    }
}
