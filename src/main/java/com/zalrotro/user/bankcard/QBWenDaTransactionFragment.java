/*
 * Shows the second paged transaction list, for order type "2" by default, with rows built by
 * BalanceAdapter. The flow matches the theme list: onViewCreated fetches page 1, and onLoadMore
 * fetches further pages while page is positive. The callback appends orders and advances paging
 * through getPage, and resetRefresh picks the footer state. Unlike the theme list, it reports no
 * summary figures to the activity.
 */
package com.zalrotro.user.bankcard;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.zalrotro.R;
import com.zalrotro.common.LoadMoreListView;
import com.zalrotro.common.base.BaseFragment;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;

import java.util.List;

import org.json.JSONObject;

public class QBWenDaTransactionFragment extends BaseFragment implements LoadMoreListView.OnLoadMoreListener {
    private LoadMoreListView listView;
    private BalanceAdapter adapter;
    /**
     * Next page to fetch, or -1 when the end has been reached.
     */
    private int page = 1;
    private String balanceType = "1";
    private String orderType = "2";


    /**
     * Bundle.getString returns null for absent keys, so "id" and "tag" replace the defaults
     * whenever a Bundle is given.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            balanceType = args.getString("id");
            orderType = args.getString("tag");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wen_da_transaction, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (LoadMoreListView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        listView.setOnLoadMoreListViewListener(this);
        listView.setAverageHeight(true);
        adapter = new BalanceAdapter(getActivity(), null, R.layout.item_wen_da_income);
        // The adapter receives the balance type before any rows are added.
        adapter.setBalanceType(balanceType);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Footer taps return before the row is looked up.
                if (view == listView.getFooterView()) return;

                IncomeModel.OrderModel modal = adapter.getItem(position);

            }
        });


        getIncomingRequest(true);
    }

    @Override
    public void onLoadMore() {

        if (page > 0) {
            getIncomingRequest(false);
        }
    }

    /**
     * The query carries page, balance_type and order_type. The callback runs asynchronously and
     * makes all later state changes.
     */
    public void getIncomingRequest(boolean isLoad) {

        ServerRequest orderRequest = new ServerRequest(
                0,
                "http://api.service.example/transaction_app/balances/index_v1?page=" + page + "&balance_type=" + balanceType + "&order_type=" + orderType + "&",
                new Object[0]);
        orderRequest.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult result) {
                if (result.isContinue) {
                    JSONObject object = result.bodyData;
                    JSONObject income = object.optJSONObject("income");
                    if (income != null) {
                        IncomeModel incomeM = JSON.parseObject(object.optString("income").toString(), IncomeModel.class);
                        List<IncomeModel.OrderModel> orders = incomeM.getOrders();
                        if (orders != null) {
                            int length = orders.size();
                            // Zero orders marks the end of the list: page becomes -1 and the
                            // footer switches to no-more-data.
                            if (length == 0) {
                                page = -1;
                            } else {
                                // Clears the adapter only on page 1, before getPage advances page,
                                // so later pages append.
                                if(page == 1) {
                                    adapter.clear();
                                }
                                getPage(result.bodyData);
                                adapter.addAll(incomeM.getOrders());
                            }
                        }
                    }
                }

                // Also runs when the request does not succeed or income is missing. page then
                // stays unchanged and load-more is offered again.
                resetRefresh();

            }
        };
        orderRequest.startVolley();

    }

    // Moves to the next page, or sets -1 once the last page is reached
    public void getPage(JSONObject json) {
        // For example, page 2 with total_page 2 sets -1, while total_page 5 sets 3.
        int totalPage = json.optInt("total_page");
        if (page >= totalPage) {
            page = -1;
        } else {
            page = page + 1;
        }
    }

    /**
     * A negative page shows no-more-data; any other value shows the load-more footer.
     */
    public void resetRefresh() {
        if (page < 0) {
            listView.noMoreData();
        } else {
            listView.showLoadMore();
        }
    }
}
