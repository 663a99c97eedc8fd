/*
 * Shows a paged list, fetched from the GetMyBuyProblemList endpoint, in a RecyclerView inside a
 * pull-to-refresh and load-more layout. The first lazy fetch loads page 1 only when nothing is
 * loaded yet; pull-to-refresh restarts at page 1 and load-more asks for the next page, all through
 * requestData. Results come back through the Httplistener callbacks, which stop the refresh
 * animations, replace or extend allList and notify the adapter that shares that list. Row taps
 * return through RvOnItemClickWithType and open a profile or detail screen, and an EvaluateMessage
 * on the EventBus forces a full reload.
 */
package com.welvivex.Activity.advice.myAdvide;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.PresonalPage.PresonalPageActivity;
import com.welvivex.Activity.advice.advidedetail.AdvideDetailActivity;
import com.welvivex.Activity.advice.message.EvaluateMessage;
import com.welvivex.R;
import com.welvivex.base.BaseLazyFragment;
import com.welvivex.bean.MyBuyAdvideBean;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;
import com.welvivex.utils.SharedPreferencesUtil;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyBuyAdvideFragment extends BaseLazyFragment implements Httplistener<MyBuyAdvideBean>, RVOnItemOnClickWithType {

    RefreshLayout refreshLayout;
    RecyclerView recyclerView;
    ImageView no_data_image;
    private MyBuyAdvideAdapter myBuyAdvideAdapter;

    /**
     * 全部的数据
     */
    private List<MyBuyAdvideBean.DataBean> allList;
    //当前页码
    private int page;
    private int myUserId;


    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        refreshLayout = mRootView.findViewById(R.id.refreshLayout_my_adudit);
        recyclerView = mRootView.findViewById(R.id.recycler_my_adudit);
        no_data_image = mRootView.findViewById(R.id.no_data_image);
        myUserId = SharedPreferencesUtil.getInstance().getInt("ID");
        // Registered here and unregistered in onDestroy, so onEvaluateMessage receives events only
        // between those two points of the fragment's life.
        EventBus.getDefault().register(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        allList = new ArrayList<>();
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter receives this same list object, so onSuccess only has to mutate allList and
        // call notifyDataSetChanged for the rows to update.
        myBuyAdvideAdapter = new MyBuyAdvideAdapter(getActivity(), allList,this);
        recyclerView.setAdapter(myBuyAdvideAdapter);

        initRefreshAndLoadMore();

    }

    private void initRefreshAndLoadMore() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts from page 1, which makes onSuccess clear the list before
                // adding the results.
                page = 1;
                requestData(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Advances the shared page counter before the request is sent. onFail and onError
                // step it back on failure: page 3 becomes 4, the request fails, page returns to 3,
                // and the next load-more asks for page 4 again.
                page = page + 1;
                requestData(page);
            }
        });
    }


    @Override
    public int getContentViewId() {
        return R.layout.fragment_my_audit_advide;
    }

    /**
     * Fetches only when the list is missing or empty, so coming back to the fragment does not
     * reload rows already shown. Unlike refresh and load-more, it also shows the loading
     * indicator.
     */
    public void request() {
        if (allList == null || allList.size() == 0) {
            page = 1;
            showloading();
            requestData(page);
        }
    }

    /**
     * The parameter shadows the field. The request body is a JSON object holding only the page
     * number, and the reply is parsed as MyBuyAdvideBean and delivered to this fragment's
     * onSuccess, onFail or onError.
     */
    private void requestData(int page) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);

        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/problem.asmx/GetMyBuyProblemList";
        new Httphelper<MyBuyAdvideBean>(this, MyBuyAdvideBean.class).getAsynHttp(url, jsonObject.toString());
    }

    @Override
    protected void lazyFetchData() {
        request();
    }

    @Override
    public void onFail(int code, String msg) {
        hideloading();
        // Page 1 is never lowered; for later pages this undoes the increment that load-more made
        // before the failed request.
        if (page > 1) {
            page = page - 1;
        }
        // Both finish calls run no matter which gesture started the request, because the fragment
        // does not record which one did.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        hideloadingCustom(msg, 3);
    }

    @Override
    public void onSuccess(MyBuyAdvideBean bean) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        hideloading();
        // Page 1 replaces the list and any later page appends to it. bean.getData() must be
        // non-null for addAll, and an empty later page leaves the list as it was.
        if (page == 1) {
            allList.clear();
        }
        allList.addAll(bean.getData());
        // Checks the whole list, not just this page, so an empty later page does not bring the
        // image back while rows are already shown.
        if (allList.size() == 0) {
            no_data_image.setVisibility(View.VISIBLE);
        } else {
            no_data_image.setVisibility(View.GONE);
        }
        myBuyAdvideAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError() {
        hideloading();
        if (page > 1) {
            page = page - 1;
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // Unlike onFail, which shows the server's message, this path always shows a fixed failure
        // text.
        hideloadingCustom("加载失败", 3);
    }

    @Override
    public void RvOnItemClickWithType(int type, int position) {

        // Play and row taps both open the detail screen for the row's id and differ only in the
        // boolean argument, which is true for play. Any other type, including CLICK_EVALUATE_TYPE,
        // matches no case and does nothing.
        switch (type) {
            case MyBuyAdvideAdapter.CLICK_PERSONAL_TYPE:
                PresonalPageActivity.startAction(getActivity(), allList.get(position).getToUserId());
                break;
            case MyBuyAdvideAdapter.CLICK_PLAY_TYPE:
                AdvideDetailActivity.startAction(getActivity(), allList.get(position).getId(), true);
                break;
            case MyBuyAdvideAdapter.CLICK_ITEM_TYPE:
                AdvideDetailActivity.startAction(getActivity(), allList.get(position).getId(), false);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvaluateMessage(EvaluateMessage message) {
        // autoRefresh triggers the refresh listener set in initRefreshAndLoadMore, so the list
        // reloads from page 1 after an evaluation event.
        refreshLayout.autoRefresh();
    }

}
