/*
 * Shows one page of a paged question list fetched over HTTP into a RecyclerView, with
 * pull-to-refresh and load-more. The factory arguments give the endpoint path and an optional
 * category id. The first fetch runs lazily through lazyFetchData and request, and request only
 * loads when the list is empty. requestData builds a JSON body of page, user id and, for the
 * category endpoint, categoryId. The Httplistener callbacks end the refresh indicators, then
 * onSuccess replaces the list on page 1 and appends on later pages, while onFail and onError roll
 * page back. Item clicks, by type, open a profile page or a detail page.
 */
package com.welvivex.Activity.advice.advideList;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.PresonalPage.PresonalPageActivity;
import com.welvivex.Activity.WebView.WebViewActivity;
import com.welvivex.Activity.advice.AdvideItemAdapter;
import com.welvivex.Activity.advice.advidedetail.AdvideDetailActivity;
import com.welvivex.R;
import com.welvivex.base.BaseLazyFragment;
import com.welvivex.bean.AdvideItemBean;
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

public class AdvideListFragment extends BaseLazyFragment implements RVOnItemOnClickWithType, Httplistener<AdvideItemBean> {

    RecyclerView recyclerView;
    /**
     * The current page, starting at 1: refresh and first load set it to 1, load-more adds one, and
     * a failed later page takes it back.
     */
    private int page;
    RefreshLayout refreshLayout;
    /**
     * The adapter shares this list, so changing it and then calling notifyDataSetChanged updates
     * the rows.
     */
    private List<AdvideItemBean.DataBean> allList;
    private AdvideItemAdapter advideItemAdapter;
    private String path;

    private int categoryId;
    private int myUserId;
    LinearLayout fragment_findHelpLinear;
    View emptyLinear;
    TextView kefuweixinText;
    /**
     * Set once lazyFetchData has run, and refreshData only fetches after that.
     */
    private boolean lazyLoad;
    TextView findHelpText;
    NestedScrollView nestedScrollView;

    /**
     * categoryId is sent only when url is "/GetProblemListByCategory".
     */
    public static AdvideListFragment newInstance(String url, int categoryId) {

        Bundle args = new Bundle();
        args.putString("path", url);
        args.putInt("categoryId", categoryId);
        AdvideListFragment fragment = new AdvideListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Without a categoryId argument, initAllMembersView reads the default 0.
     */
    public static AdvideListFragment newInstance(String url) {

        Bundle args = new Bundle();
        args.putString("path", url);
        AdvideListFragment fragment = new AdvideListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        fragment_findHelpLinear = (LinearLayout) mRootView.findViewById(R.id.fragment_findHelpLinear);
        refreshLayout = (RefreshLayout) mRootView.findViewById(R.id.refreshLayout_advide);
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.recycler_advide);
        emptyLinear = mRootView.findViewById(R.id.activity_emptyLinear);
        kefuweixinText = (TextView) mRootView.findViewById(R.id.kefuweixin_text);
        findHelpText = (TextView) mRootView.findViewById(R.id.fragment_findHelpText);
        nestedScrollView = (NestedScrollView) mRootView.findViewById(R.id.fragment_advide_nestedScrollView);
        fragment_findHelpLinear.setOnClickListener(this);
        kefuweixinText.setOnClickListener(this);
        // getArguments() is null unless the fragment was built by a newInstance factory, so this
        // line needs one of them.
        path = getArguments().getString("path");
        categoryId = getArguments().getInt("categoryId", 0);
        // The user id stored under key "ID" goes into every request body.
        myUserId = SharedPreferencesUtil.getInstance().getInt("ID");
        // Underlines the find-help text by setting a paint flag, with anti-aliasing to smooth the
        // line.
        findHelpText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        findHelpText.getPaint().setAntiAlias(true);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // Turns off the RecyclerView's own nested scrolling so it scrolls with the enclosing
        // NestedScrollView.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(false);
        manager.setOrientation(RecyclerView.VERTICAL);
        allList = new ArrayList<>();
        recyclerView.setNestedScrollingEnabled(false);
        advideItemAdapter = new AdvideItemAdapter(getContext(), allList, this, true);
        recyclerView.setAdapter(advideItemAdapter);
        initRefreshAndLoadMore();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_advide_list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_findHelpLinear:
                // Both clickable views open WebViewActivity with the same arguments.
                WebViewActivity.startAction(getContext(), 12, "", "");
                break;
            case R.id.kefuweixin_text:
                WebViewActivity.startAction(getContext(), 12, "", "");
                break;
        }
    }

    private void initRefreshAndLoadMore() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts again at page 1, so onSuccess clears the list before adding rows.
                page = 1;
                requestData(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page goes up before the request, and a failure takes it back: if page 3 fails it
                // returns to 2, and the next load-more asks for 3 again.
                page += 1;
                requestData(page);
            }
        });
    }

    public void request() {
        // Loads only when nothing is shown, so returning to a filled tab does not fetch again.
        if (allList == null || allList.size() == 0) {
            page = 1;
            showloading();
            requestData(page);
        }
    }

    private void requestData(int page) {
        JsonObject object = new JsonObject();
        object.addProperty("page", page);
        object.addProperty("userId", myUserId);
        // Only the by-category endpoint gets categoryId, and other paths send just page and
        // userId.
        if (path.equals("/GetProblemListByCategory")) {
            object.addProperty("categoryId", categoryId);
        }

        // For example, path "/GetHotProblemList" gives WELVIVEX_SERVICERS_URL +
        // "/api_v2.0/problem.asmx/GetHotProblemList".
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/problem.asmx" + path;
        // The call is asynchronous and this fragment is the listener, so the answer arrives in
        // onSuccess, onFail or onError.
        new Httphelper<>(this, AdvideItemBean.class).getAsynHttp(url, object.toString());

    }

    @Override
    protected void lazyFetchData() {
        lazyLoad = true;
        request();
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        hideloading();
        // A failed page 1 stays at 1, and a failed later page goes back one so it can be retried.
        if (page > 1) page -= 1;
        // Both finish calls are made because either indicator may be running.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        hideloadingCustom(errorMsg, 3);
    }

    @Override
    public void onSuccess(AdvideItemBean data) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // Shows the scroll container once any load succeeds.
        nestedScrollView.setVisibility(View.VISIBLE);
        hideloading();
        // Page 1 replaces the rows and later pages append, so a refresh never keeps stale items.
        if (page == 1) {
            allList.clear();
        }
        allList.addAll(data.getData());
        advideItemAdapter.notifyDataSetChanged();
        // The empty view shows only when the whole list is empty, so a load-more that returns
        // nothing keeps the rows already shown.
        if (allList.size() == 0) {
            fragment_findHelpLinear.setVisibility(View.GONE);
            emptyLinear.setVisibility(View.VISIBLE);
        } else {
            fragment_findHelpLinear.setVisibility(View.VISIBLE);
            emptyLinear.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError() {
        hideloading();
        if (page > 1) page -= 1;
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        hideloadingCustom("加载失败", 3);
    }

    @Override
    public void RvOnItemClickWithType(int type, int position) {
        // Type 5 opens the profile of the row's getToUserId, and types 3 and 4 open the detail
        // page with the flag false or true. Other types do nothing.
        switch (type) {
            case 5:
                PresonalPageActivity.startAction(getActivity(), allList.get(position).getToUserId());
                break;
            case 3:
                AdvideDetailActivity.startAction(getActivity(), allList.get(position).getId(), false);
                break;
            case 4:
                AdvideDetailActivity.startAction(getActivity(), allList.get(position).getId(), true);
                break;
        }
    }

    /**
     * request() skips when the list already has rows, so in that case the new id is only used by
     * the next refresh or load-more.
     */
    public void refreshData(int categoryId) {
        this.categoryId = categoryId;
        if(lazyLoad){
            request();
        }
    }
}
