/*
 * Shows articles for one category as a lazily loaded, paged list. newInstance stores the category
 * id in the arguments, and initAllMembersView reads it back and wires the views, adapter and
 * refresh listeners without loading anything. Loading starts only when BaseLazyFragment calls
 * lazyFetchData, which calls request(). Each request posts the page and category id to
 * GetArticleListByCategory, and Httphelper reports back through onSuccess, onFail or onError. As
 * in the activity, the shared page field is reset by refresh and advanced by each non-empty
 * result. The help link and the customer-service text both open WebViewActivity with the same
 * arguments.
 */
package com.welvivex.Activity.Article.news;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.WebView.WebViewActivity;
import com.welvivex.R;
import com.welvivex.base.BaseLazyFragment;
import com.welvivex.bean.NewsBean;
import com.welvivex.common.RVOnItemOnClick;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 按分类显示的资讯列表
 */
public class NewsListFragment extends BaseLazyFragment implements RVOnItemOnClick, Httplistener<NewsBean> {
    LinearLayout fragment_findHelpLinear;
    RefreshLayout refreshLayout;
    RecyclerView recyclerView;
    View emptyLinear;
    TextView kefuweixinText, findHelpText;
    /**
     * Scroll container that onSuccess makes visible; failures never change its visibility.
     */
    View nestedScrollView;
    private List<NewsBean.DataBean> allList;
    /**
     * Next page to request; only a non-empty result in onSuccess advances it.
     */
    private int page;
    private NewsAdapter newsAdapter;
    /**
     * Category id read from the arguments and sent with every request.
     */
    private int baseCategoryId;


    /**
     * The fragment must be created here, because initAllMembersView reads "baseCategoryId" from
     * the arguments this method sets.
     */
    public static NewsListFragment newInstance(int baseCategory) {
        Bundle args = new Bundle();
        args.putInt("baseCategoryId", baseCategory);
        NewsListFragment fragment = new NewsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_news_list;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        fragment_findHelpLinear = (LinearLayout) mRootView.findViewById(R.id.fragment_findHelpLinear);
        refreshLayout = (RefreshLayout) mRootView.findViewById(R.id.refreshLayout_news);
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.recycler_news);

        emptyLinear = mRootView.findViewById(R.id.activity_emptyLinear);
        kefuweixinText = (TextView) mRootView.findViewById(R.id.kefuweixin_text);
        findHelpText = (TextView) mRootView.findViewById(R.id.fragment_findHelpText);
        nestedScrollView = mRootView.findViewById(R.id.fragment_newslist_nestedScrollView);
        // Both views report to this fragment's onClick, which tells them apart by view id.
        fragment_findHelpLinear.setOnClickListener(this);
        kefuweixinText.setOnClickListener(this);

        baseCategoryId = getArguments().getInt("baseCategoryId");

        // Adding the underline flag to the text's Paint draws the help text underlined without a
        // styled string.
        findHelpText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        findHelpText.getPaint().setAntiAlias(true);//抗锯齿

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        allList = new ArrayList<>();

        recyclerView.setNestedScrollingEnabled(false);
        // The adapter gets allList itself, so the changes onSuccess makes show after
        // notifyDataSetChanged.
        newsAdapter = new NewsAdapter(getContext(), allList, this);
        recyclerView.setAdapter(newsAdapter);

        // No request is made here; the first load waits for lazyFetchData.
        initRefreshAndLoadMore();

    }

    @Override
    public void onClick(View view) {
        // Only the two views registered above lead here; any other id does nothing.
        switch (view.getId()) {
            case R.id.kefuweixin_text://客服微信
                WebViewActivity.startAction(getContext(), 12, "", "");
                break;

            case R.id.fragment_findHelpLinear://找不到资讯，帮助一下
                WebViewActivity.startAction(getContext(), 12, "", "");
                break;
        }

    }

    /**
     * 刷新控件
     */
    private void initRefreshAndLoadMore() {
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes onSuccess clear old rows before adding the fresh first
                // page.
                page = 1;
                requestData(page);
            }
        });
        //上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Asks for page as left by the last successful load, which is already the next
                // unread page.
                requestData(page);
            }
        });
    }


    public void request() {
        // Skips loading when rows already exist, so a repeated lazy fetch keeps the current list
        // and page.
        if (allList == null || allList.size() == 0) {
            page = 1;
            showloading();
            requestData(page);
        }
    }

    private void requestData(int page) {
        JsonObject object = new JsonObject();
        object.addProperty("page", page);
        // With page 1 and category 5 the body is {"page":1,"baseCategoryId":5}.
        object.addProperty("baseCategoryId", baseCategoryId);
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/article.asmx/GetArticleListByCategory";
        new Httphelper(this, NewsBean.class).getAsynHttp(url, object.toString());
    }


    @Override
    public void RvOnItemClick(int position) {
        // The position indexes allList, which stays in step with the adapter's rows.
        NewsInfoActivity.startAction(getActivity(), allList.get(position).getId());
    }

    @Override
    public void onFail(int what, String error) {
        hideloading();
        // Both indicators are stopped because either refresh or load-more may have sent the
        // request.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        hideloadingCustom(error, 3);
    }

    @Override
    public void onSuccess(NewsBean newsBean) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // The list container is shown on the first reply of any size, so the empty view inside it
        // can appear too.
        nestedScrollView.setVisibility(View.VISIBLE);
        hideloading();
        if (null != newsBean && newsBean.getData().size() > 0) {
            // On page 1 the old rows are cleared, so a refresh replaces them instead of adding
            // duplicates.
            if (page == 1) {
                allList.clear();
            }
            allList.addAll(newsBean.getData());
            newsAdapter.notifyDataSetChanged();
            // Advanced only after data arrives, so an empty page leaves the next load-more asking
            // for the same page.
            page++;
        } else if (page != 1) {
            // The "no more" toast appears only past the first page; an empty first page is shown
            // by the empty view below.
            hideloadingCustom("没有更多" + "资讯" + "了", 3);
        }
        // When nothing is loaded, the help link is hidden and the empty view is shown. Once items
        // are loaded, that state is switched back.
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
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        hideloadingCustom("加载失败", 3);
    }

    @Override
    protected void lazyFetchData() {
        // Entry point for the first load, called by the lazy base class.
        request();
    }


}
