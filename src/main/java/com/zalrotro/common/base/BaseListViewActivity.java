/*
 * Paged list screen. The subclass inflates a layout with progress, swipe_refresh_layout,
 * rootview_list and load_list_view, and supplies the adapter, request and parser. onCreate wires
 * pull-to-refresh, the load-more listener and an optional header, then makes the first request
 * with the progress view. Every request reports back to serverFinish. A non-empty page is appended
 * and pageNo goes up. An empty page sets pageNo to -1, which stops load-more until a refresh sets
 * it back to 1. resetRefresh then sets the footer to match.
 */
package com.zalrotro.common.base;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalrotro.R;
import com.zalrotro.common.LoadMoreListView;
import com.zalrotro.common.adapter.ListDataAdapter;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.ProgressView;

import java.util.ArrayList;

import org.json.JSONObject;

public abstract class BaseListViewActivity<T> extends BaseActivity
        implements LoadMoreListView.OnLoadMoreListener {
    /**
     * Next page to request. 1 means the next result replaces the adapter content, and -1 means no
     * more pages. getServerControl runs anew for each request, so it can read this value.
     */
    protected int pageNo = 1;
    private ProgressView progressView;
    private FrameLayout rootView;
    private View noDataFooter;
    protected ListDataAdapter adapter;
    protected LoadMoreListView listView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * When 1, resetRefresh keeps the footer's spinner and text unchanged while the adapter has
     * fewer than 9 rows.
     */
    protected int refreshMode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must call setContentView before the findViewById calls below. BaseActivity runs initView
        // and initClick inside setContentView, so these fields are still null there, and findView
        // runs after the wiring.
        inflaterLayout();
        progressView = (ProgressView) findViewById(R.id.progress);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Pull-to-refresh goes back to page 1 and requests without the progress
                        // view.
                        pageNo = 1;
                        requestData(false);
                    }
                }
        );
        rootView = (FrameLayout) findViewById(R.id.rootview_list);
        listView = (LoadMoreListView) findViewById(R.id.load_list_view);
        listView.setOnLoadMoreListViewListener(this);
        adapter = getAdapter();
        listView.setAdapter(adapter);
        if (getHeaerView() != null && listView != null) {
            listView.addHeaderView(getHeaerView());
        }
        findView();
        requestData(true);
    }

    public void findView() {

    }

    public abstract void inflaterLayout();

    public abstract ListDataAdapter getAdapter();

    public abstract ServerRequest getServerControl();

    public abstract ArrayList<T> getList(JSONObject response);

    /**
     * 请求数据
     *
     * @param isContinue ，progressView是否显示加载中动画
     */
    public void requestData(boolean isContinue) {
        // Each call builds a new request and routes its result to serverFinish.
        ServerRequest serverRequest = getServerControl();
        serverRequest.resultListener = this;
        // true lets progressView run the request with its loading animation. false starts it
        // straight through startVolley.
        if (isContinue) {
            progressView.startControl(serverRequest);
        } else {
            serverRequest.startVolley();
        }
    }

    @Override
    public void serverFinish(ServerResult serverResult) {
        // Results without isContinue only stop the refresh spinner and update the footer.
        if (serverResult.isContinue) {
            ArrayList<T> lists = getList(serverResult.bodyData);
            if (lists.size() == 0) {
                if (pageNo == 1) {
                    adapter.clear();
                }
                // Removing the old no-data footer first keeps repeated empty first pages from
                // stacking footers. getNODataView is called twice here, and each call inflates a
                // new view.
                if (pageNo == 1 && getNODataView() != null && rootView != null) {
                    FrameLayout.LayoutParams params =
                            new FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT);
                    params.gravity = Gravity.CENTER;
                    if (noDataFooter != null) {
                        listView.removeFooterView(noDataFooter);
                    }
                    noDataFooter = getNODataView();
                    listView.addFooterView(noDataFooter);
                }
                pageNo = -1;
                resetRefresh();
                return;
            }
            // On page 1 new rows replace the old ones, and pageNo then goes up, for example from 1
            // to 2.
            if (pageNo == 1) {
                adapter.clear();
            }

            if (lists != null && lists.size() > 0) {
                adapter.addAll(lists);
                refreshMode = refreshMode;
                pageNo++;
            }
        }
        resetRefresh();
    }

    /**
     * 显示分页或者隐藏分页
     */
    public void resetRefresh() {
        // Stops the pull-to-refresh spinner for every result.
        swipeRefreshLayout.setRefreshing(false);

        if (pageNo < 0) {
            listView.noMoreData();
        } else {
            // For example, with refreshMode 1 and 5 rows, showLoadMore(false) keeps the spinner
            // and text as they were. Both branches set STATE_CAN_LOAD, so reaching the bottom can
            // call onLoadMore again.
            if (refreshMode == 1 && adapter.getCount() < 9) {
                listView.showLoadMore(false);
            } else {
                listView.showLoadMore();
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Ignored once pageNo is -1.
        if (pageNo > 0) {
            requestData(false);
        }
    }

    /**
     * @return 没有数据的view
     */
    public View getNODataView() {
        // Returns a new view each call, inflated with the context field.
        return View.inflate(context, R.layout.common_list_view_nodata_view,
                null);
    }

    /**
     * @return 获取头部View
     */
    public View getHeaerView() {
        // Returning null means no header is added.
        return null;
    }

}
