/*
 * Shows a paged list of income for the balance type chosen by the "type" extra. page is the shared
 * cursor: onCreate, pull-to-refresh and the empty-view button reset it to 1, each successful page
 * moves it forward through getPage, and -1 marks that no more pages exist. getIncomingRequest
 * fetches with the current page and fills the header from page one only. Every reply, failed or
 * not, ends in resetRefresh, which stops the spinner and switches the footer between load-more and
 * no-more-data.
 */
package com.zalrotro.user.bankcard;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalrotro.R;
import com.zalrotro.common.LoadMoreListView;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.ProgressView;

import org.json.JSONObject;

/**
 * @Title:IncomingListActivity
 * @Package com.zalrotro.user.bankcard
 * @Description: 收入列表
 */
public class IncomingListActivity extends BaseActivity implements LoadMoreListView.OnLoadMoreListener {
    private View emptyView;
    private ProgressView progressView;
    private LoadMoreListView listView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Holds the next page to fetch, or -1 once the last page or an empty page has arrived;
     * onLoadMore only requests while it is positive.
     */
    private int page = 1;
    private BalanceAdapter adapter;
    /**
     * Sent as balance_type. onCreate replaces it with the extra, mapping "trade" to "2" and
     * "traded" to "3" and passing any other text through unchanged.
     */
    private String balanceType = "1";
    /**
     * Fixed at "2" and sent as order_type on every request.
     */
    private String orderType = "2";
    //头部视图
    private View headerView;
    private TextView priceText;
    private TextView remarkText;
    private LinearLayout detailLayout;
    private FrameLayout topFrame;//顶部的操作详情

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myincoming_list_activity);
        if (getIntent() != null) {
            balanceType = getIntent().getStringExtra("type");//balanceType  2=正在结算  3=已结算
            if (balanceType.equals("trade")) {
                setTitle(R.string.settling_total);
                balanceType = "2";
            } else if (balanceType.equals("traded")) {
                setTitle(R.string.settled);
                balanceType = "3";
            }
        }
        progressView = (ProgressView) findViewById(R.id.progress);
        emptyView = findViewById(R.id.order_nodata);
        emptyView.findViewById(R.id.collect_nodata_go).setOnClickListener(this);
        listView = (LoadMoreListView) findViewById(R.id.order_list_view);
        listView.setOnLoadMoreListViewListener(this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getIncomingRequest(false);
            }
        });
        initHeader();
        // The adapter starts with no data and receives the mapped balance type, so it is created
        // after the extra has been read.
        adapter = new BalanceAdapter(this, null, R.layout.item_wen_da_income);
        adapter.setBalanceType(balanceType);
        listView.setAdapter(adapter);
        getIncomingRequest(true);
    }

    private void initHeader() {
        headerView = View.inflate(context, R.layout.include_transaction_top_view, null);
        priceText = (TextView) headerView.findViewById(R.id.tv_transaction_price);
        remarkText = (TextView) headerView.findViewById(R.id.tv_transaction_time);
        remarkText.setVisibility(View.VISIBLE);
        detailLayout = (LinearLayout) headerView.findViewById(R.id.top_transaction_detail_layout);
        detailLayout.setVisibility(View.GONE);
        topFrame = (FrameLayout) headerView.findViewById(R.id.order_detail_layout);
        topFrame.setVisibility(View.VISIBLE);
        listView.addHeaderView(headerView);
    }

    @Override
    public void onLoadMore() {
        // After the last page, page is -1, so further load-more events send no request.
        if (page > 0) {
            getIncomingRequest(false);//加载更多数据
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.collect_nodata_go:
                page = 1;
                getIncomingRequest(true);
                break;
        }
    }

    /**
     * @param isShowProgress 是否显示加载动画
     */
    public void getIncomingRequest(boolean isShowProgress) {
        ServerRequest request = new ServerRequest(0, "https://api.service.example/transaction_app/balances/index_v1?" + "page=" + page + "&balance_type=" + balanceType + "&order_type=" + orderType + "&");
        request.listener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult result) {
                // Failures and replies without an income object change nothing here, but still
                // reach resetRefresh, so the spinner stops.
                if (result.isContinue && result.bodyData.optJSONObject("income") != null) {
                    IncomeModel model = JSON.parseObject(result.bodyData.optString("income").toString(), IncomeModel.class);

                    if (model != null) {
                        // Header text is set from the first page only; later pages only append
                        // rows.
                        if (page == 1) {
                            priceText.setText(getString(R.string.price_format, model.getTotal_money()));
                            remarkText.setText(model.getBalance_date_remark());
                        }
                        if (model.getOrders() != null) {
                            // An empty orders array ends paging. On page one it also clears old
                            // rows and shows the empty view; on later pages the existing rows
                            // stay.
                            if (model.getOrders().size() == 0) {
                                if (page == 1) {
                                    adapter.clear();
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                                page = -1;//已经加载完成了
                            } else {
                                // Page one replaces the rows, so a refresh does not append to
                                // stale data. This check runs before getPage advances page.
                                if (page == 1) {
                                    adapter.clear();
                                }
                                emptyView.setVisibility(View.GONE);
                                getPage(result.bodyData);
                                adapter.addAll(model.getOrders());
                            }
                        }
                    }
                }
                resetRefresh();
            }
        };
        if (isShowProgress) {
            progressView.startControl(request);
        } else {
            request.startVolley();
        }
    }

    /**
     * Advances the cursor using total_page. With total_page 3, loading pages 1 and 2 moves page to
     * 2 and then 3, and loading page 3 sets it to -1. A missing total_page reads as 0, so the
     * first page already ends paging.
     */
    public void getPage(JSONObject data) {
        int totalPage = data.optInt("total_page");
        if (page >= totalPage) {
            page = -1;//已经加载完成了
        } else {
            page++;
        }
    }

    public void resetRefresh() {
        refreshLayout.setRefreshing(false);
        if (page < 0) {
            listView.noMoreData();
        } else {
            listView.showLoadMore();
        }
    }
}
