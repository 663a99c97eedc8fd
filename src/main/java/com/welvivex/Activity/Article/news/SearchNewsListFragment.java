/*
 * Shows paged article search results for the search text, with pull-to-refresh and load-more. Each
 * request posts the page and search text through Httphelper, and the fragment itself receives the
 * parsed SearchNewsBean in onSuccess, onFail or onError. The page field and allList are the shared
 * state: a new search or a refresh sets page to 1, and a non-empty result clears the list on page
 * 1, appends otherwise, then advances page.
 */
package com.welvivex.Activity.Article.news;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.Search.SearchActivity;
import com.welvivex.R;
import com.welvivex.base.BaseLazyFragment;
import com.welvivex.bean.SearchNewsBean;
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

public class SearchNewsListFragment extends BaseLazyFragment
    implements RVOnItemOnClick,Httplistener<SearchNewsBean> {

    /**
     * Next page to request; only a non-empty onSuccess advances it, so a failed or empty load more
     * asks for the same page again.
     */
    private int page;
    RefreshLayout refreshLayout;
    RecyclerView recyclerView;
    private NewsSearchAdapter newsAdapter;
    /**
     * The adapter is built with this same list, so results change it in place and then call
     * notifyDataSetChanged.
     */
    private List<SearchNewsBean.DataBean> allList;
    ImageView bg_no_data;
    /**
     * Starts empty so refreshData can compare with equals before any search text is set.
     */
    private String searchby = "";

    public static SearchNewsListFragment newInstance(){
            return new SearchNewsListFragment();
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

        refreshLayout = mRootView.findViewById(R.id.refreshLayout_news);
        recyclerView = mRootView.findViewById(R.id.recycler_news);
        bg_no_data = mRootView.findViewById(R.id.bg_no_data);

        LinearLayoutManager manager =new LinearLayoutManager(getContext());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(manager);
        manager.setOrientation(RecyclerView.VERTICAL);
        allList = new ArrayList<>();
        newsAdapter = new NewsSearchAdapter(getContext(), allList,this);
        recyclerView.setAdapter(newsAdapter);
        initRefreshAndLoadMore();


    }

    @Override
    public int getContentViewId() {

        return R.layout.fragment_search_news_list;
    }

    private void initRefreshAndLoadMore() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                requestData(page);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                requestData(page);

            }
        });
    }

    /**
     * Loads page 1 only while the list is empty, so showing the fragment again keeps what is
     * loaded.
     */
    public void request(){
        if(allList ==null||allList.size()==0) {
            page =1;
           showloading();
           requestData(page);
        }
    }

    /**
     * The parameter shadows the field; onSuccess reads the field, which still holds the requested
     * page because it only advances after a result.
     */
    private void requestData(int page){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("search", searchby);
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/article.asmx/GetArticleListBySearch";
        new Httphelper(this, SearchNewsBean.class).getAsynHttp(url, jsonObject.toString());
    }


    @Override
    public void RvOnItemClick(int position) {

        NewsInfoActivity.startAction(getActivity(),allList.get(position).getId());
    }

    @Override
    public void onFail(int code, String errorMsg) {
        hideloading();
        // Both spinners are stopped because either a refresh or a load more may be pending.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        hideloadingCustom(errorMsg,3);
    }

    @Override
    public void onSuccess(SearchNewsBean bean) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        hideloading();
        // Example: page 1 returns 10 items, so the list is cleared and filled and page becomes 2;
        // a later load more that returns nothing keeps page at 2 and shows the end-of-list
        // message.
        if (bean != null && bean.getData().size() > 0) {
            // (1) 当当前页值为1时,置空集合
            if (page == 1) {
                allList.clear();
            }

            // (2) 向集合中批量添加元素
            allList.addAll(bean.getData());
            newsAdapter.notifyDataSetChanged();
            page++;
        } else if (page != 1) {
            hideloadingCustom("没有更多资讯了",3);
        } else {
            // An empty first page removes results left from an earlier search.
            allList.clear();
            newsAdapter.notifyDataSetChanged();
        }

        if (allList.size() == 0) {
            bg_no_data.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            bg_no_data.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError() {
        hideloading();
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        hideloadingCustom("加载失败",3);

    }

    @Override
    protected void lazyFetchData() {
        // The cast requires a SearchActivity host; any other host throws ClassCastException.
        searchby = ((SearchActivity)getActivity()).setmSearchText;
        request();
    }

    /**
     * Resets to page 1 and sends a request only when the text changed; the same text keeps the
     * current list and page.
     */
    public void refreshData(String search){
        if(!searchby.equals(search)){
            page =1;
            searchby = search;
            showloading();
            requestData(page);
        }
    }
}
