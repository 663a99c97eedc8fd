/*
 * Shows the notes of one category as a paged list: pulling down refreshes it and pulling up loads
 * more. The category id comes from the arguments set in newInstance. lazyFetchData makes the first
 * request only while the list is empty, and each request goes through Httphelper with the fragment
 * itself as listener. The page field is shared by both gestures and by the callbacks: it is
 * changed before a request, rolled back on failure, and decides whether a response replaces the
 * list (page 1) or appends to it. Tapping a row opens ArticleInfoActivity for that note.
 */
package com.welvivex.Activity.Article;

import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.WebView.WebViewActivity;
import com.welvivex.R;
import com.welvivex.adapter.ArticleListAdapter;
import com.welvivex.base.BaseLazyFragment;
import com.welvivex.bean.ArticleListBean;
import com.welvivex.bean.BaseBean;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ArticleListFragment extends BaseLazyFragment implements Httplistener, RVOnItemOnClickWithType {
    NestedScrollView nestedScrollView;
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    TextView findHelpText;
    View emptyLinear;
    TextView kefuweixinText;
    /**
     * The page most recently requested, starting at 1. onSuccess reads it to choose between
     * replacing and appending, so it must already hold the requested page when the response
     * arrives.
     */
    private int page = 1;
    private int baseCategoryId;
    private ArticleListAdapter articleListAdapter;
    /**
     * The list backing ArticleListAdapter. It is assigned once and then changed in place, followed
     * by notifyDataSetChanged, so the adapter always sees the same instance.
     */
    private List<ArticleListBean.DataBean> listBeans;

    /**
     * Stores the category id in the arguments Bundle, which initAllMembersView reads back.
     */
    public static ArticleListFragment newInstance(int baseCategoryId) {
        Bundle args = new Bundle();
        args.putInt("baseCategoryId", baseCategoryId);
        ArticleListFragment fragment = new ArticleListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_articlelist;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        nestedScrollView = (NestedScrollView) mRootView.findViewById(R.id.fragment_articlelist_nestedScrollView);
        refreshLayout = (SmartRefreshLayout) mRootView.findViewById(R.id.fragment_articlelist_refreshLayout);
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.fragment_articlelist_recycler);
        findHelpText = (TextView) mRootView.findViewById(R.id.fragment_articlelist_findHelpText);
        emptyLinear = mRootView.findViewById(R.id.fragment_articlelist_emptyLinear);
        kefuweixinText = (TextView) mRootView.findViewById(R.id.kefuweixin_text);
        mRootView.findViewById(R.id.fragment_articlelist_findHelpLinear).setOnClickListener(this);
        kefuweixinText.setOnClickListener(this);
        // Created before the adapter, which is given this same list instance.
        listBeans = new ArrayList<>();
        articleListAdapter = new ArticleListAdapter(getContext(), listBeans, this);
        initRefreshAndLoadMore();
        // Requires the fragment to have been created through newInstance, which supplies this key.
        baseCategoryId = getArguments().getInt("baseCategoryId");
        // Turns off the RecyclerView's own nested scrolling, so the enclosing NestedScrollView
        // scrolls the list as a whole.
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(articleListAdapter);
        findHelpText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        findHelpText.getPaint().setAntiAlias(true);
        findHelpText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        findHelpText.getPaint().setAntiAlias(true);
    }

    private void initRefreshAndLoadMore() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts from page 1, which makes onSuccess clear the list before
                // adding the new rows.
                page = 1;
                requestData(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page is advanced before the request, and onFail or onError steps it back. For
                // example, a failed load of page 3 leaves page at 2, so the next pull asks for
                // page 3 again.
                page = page + 1;
                requestData(page);
            }
        });

    }

    /**
     * The parameter hides the field; callers pass the field's current value. The response is
     * parsed as ArticleListBean and delivered to this fragment's onSuccess, onFail or onError.
     */
    private void requestData(int page) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/note.asmx/GetNoteListByCategory";
        jsonObject.addProperty("noteCategoryId", baseCategoryId);
        Httphelper httphelper = new Httphelper(this, ArticleListBean.class);
        httphelper.getAsynHttp(url, jsonObject.toString());
    }

    @Override
    public void onClick(View v) {
        // The help row and the text both open the same WebViewActivity page.
        switch (v.getId()) {
            case R.id.fragment_articlelist_findHelpLinear:
                WebViewActivity.startAction(getContext(), 12, "", "");
                break;
            case R.id.kefuweixin_text:
                WebViewActivity.startAction(getContext(), 12, "", "");
                break;
        }
    }

    @Override
    public void onFail(int status, String error) {
        hideloading();
        // Page 1 is never decremented, so a failed refresh keeps page at 1 and the rows already
        // shown stay on screen.
        if (page > 1) {
            page = page - 1;
        }
        // Both finish calls run whichever gesture started the request, so the indicator stops for
        // a refresh and a load-more alike.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        hideloading();
        // A null or other bean type skips the list update but still goes through the empty-state
        // check below.
        if (baseBean != null && baseBean instanceof ArticleListBean) {
            ArticleListBean articleListBean = (ArticleListBean) baseBean;
            // For example, a refresh returns 10 rows, so the list holds 10. A load-more of page 2
            // then returns 0 rows, the list stays at 10 and the empty view stays hidden.
            if (page == 1) {
                listBeans.clear();
            }
            if (articleListBean.data.size() > 0) {
                listBeans.addAll(articleListBean.data);
            }
            articleListAdapter.notifyDataSetChanged();
        }
        Log.e("ceshi", "onSuccess: listBeans.size() == " + listBeans.size());
        // nestedScrollView is made visible only when rows exist; the empty branch changes
        // emptyLinear alone.
        if (listBeans.size() == 0) {
            emptyLinear.setVisibility(View.VISIBLE);
        } else {
            emptyLinear.setVisibility(View.GONE);
            nestedScrollView.setVisibility(View.VISIBLE);
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onError() {
        hideloading();
        if (page > 1) {
            page = page - 1;
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // Unlike onFail, a network error also shows a message to the user through
        // hideloadingCustom.
        hideloadingCustom("网络异常,下拉重新加载", 3);
    }

    @Override
    public void RvOnItemClickWithType(int type, int position) {
        // type is ignored. position indexes listBeans directly, so the adapter must show rows in
        // the same order as this list.
        ArticleInfoActivity.startAction(getContext(), listBeans.get(position).getId());
    }

    @Override
    protected void lazyFetchData() {
        // Fetches only when nothing is loaded yet, so coming back to the fragment neither reloads
        // nor resets the list. The request uses the current page, which is 1 before any load.
        if (listBeans == null || listBeans.size() == 0) {
            showloading();
            this.requestData(page);
        }
    }
}
