/*
 * Shows question search results in a paged vertical list, posting the search text and a page
 * number to a problem-search endpoint and adding each returned page to the list. The hosting
 * screen starts a new search through onRefreshData, pull-to-refresh starts again from page 1, and
 * load-more asks for whatever page is stored. The request callbacks and the adapter share page and
 * examList: page holds the next page to fetch and only moves forward when a non-empty page
 * arrives. Tapping a row opens the detail screen for that row's id.
 */
package com.welvivex.Activity.Search.Fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.advice.SearchAdviceAdapter;
import com.welvivex.Activity.advice.advidedetail.AdvideDetailActivity;
import com.welvivex.R;
import com.welvivex.base.BaseFragment;
import com.welvivex.bean.SearchAdviceBean;
import com.welvivex.bean.SearchAdviceListBean;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchQuestionListFragment extends BaseFragment implements RVOnItemOnClickWithType{
    /**
     * Handed to the adapter in init and afterwards only cleared or appended to, so the adapter
     * keeps seeing the same list instance.
     */
    private List<SearchAdviceBean> examList;
    /**
     * Next page to request: set back to 1 by a new search or a refresh, and incremented after each
     * non-empty response.
     */
    private int page = 1;
    /**
     * Starts empty, so the first onRefreshData with non-empty text sends a request, while
     * onRefreshData("") before any search sends nothing.
     */
    private String searchBy = "";


    NestedScrollView nestedScrollView;
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    ImageView no_data_image;
    private SearchAdviceAdapter searchQuestionAdapter;

    public static SearchQuestionListFragment newInstance() {
        SearchQuestionListFragment searchQuestionListFragment = new SearchQuestionListFragment();
        return searchQuestionListFragment;
    }


    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        nestedScrollView = mRootView.findViewById(R.id.activity_exam_nestedScrollView);
        refreshLayout = mRootView.findViewById(R.id.activity_exam_refreshLayout);
        recyclerView = mRootView.findViewById(R.id.activity_exam_recycler);
        no_data_image = mRootView.findViewById(R.id.no_data_image);
        // init must run after the lookups above, because it attaches listeners to refreshLayout
        // and sets up recyclerView.
        init();
    }

    private void init() {
        examList = new ArrayList<>();
        initRefreshAndLoadMore();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchQuestionAdapter = new SearchAdviceAdapter(getActivity(), examList,this);
        recyclerView.setAdapter(searchQuestionAdapter);
        // Scrolling is left to the enclosing NestedScrollView, so the list moves with it instead
        // of scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * A request goes out, from page 1, only when the text differs from the last search; repeating
     * the same text keeps the current results and page
     */
    public void onRefreshData(String search_Str){
        if (!searchBy.equals(search_Str)) {
            page = 1;
            showloading();
            searchBy = search_Str;
            getExamReferenceData();
            searchQuestionAdapter.setSearchBy(searchBy);
        }
    }

    private void initRefreshAndLoadMore() {
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Resetting to page 1 makes onSuccess clear the old rows before adding the new ones.
            page = 1;
            getExamReferenceData();
        });

        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // page is left unchanged, which requests the following page: once pages 1 and 2 have
            // loaded, page is 3.
            getExamReferenceData();
        });
    }


    /**
     * Sends {searchBy, page} asynchronously; every callback stops both the refresh and load-more
     * indicators, so neither can stay spinning.
     */
    private void getExamReferenceData() {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("searchBy", searchBy);
        jsonObject.addProperty("page", page);

        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/problem.asmx/GetProblemListBySearch";
        Httphelper helper = new Httphelper(new Httplistener<SearchAdviceListBean>() {

            @Override
            public void onFail(int status, String message) {
                hideloading();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                hideloadingCustom("网络异常,下拉重新加载", 3);
            }

            @Override
            public void onSuccess(SearchAdviceListBean bean) {
                hideloading();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (bean.getData() != null && bean.getData().size() > 0) {
                    nestedScrollView.setVisibility(View.VISIBLE);
                    no_data_image.setVisibility(View.GONE);
                    // A response for page 1 replaces the current results instead of being added
                    // after them.
                    if (page <= 1) {
                        examList.clear();
                    }
                    page++;
                    examList.addAll(bean.getData());
                    searchQuestionAdapter.notifyDataSetChanged();
                } else if(page==1) {
                    nestedScrollView.setVisibility(View.GONE);
                    no_data_image.setVisibility(View.VISIBLE);
                }else if(page>1){
                    hideloadingCustom("没有更多数据了", 3);
                }
            }

            @Override
            public void onError() {
                hideloading();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                hideloadingCustom("网络异常,下拉重新加载", 3);
            }
        }, SearchAdviceListBean.class);
        helper.getAsynHttp(url, jsonObject.toString());

    }


    @Override
    public int getContentViewId() {
        return R.layout.fragment_search_exam;
    }


    @Override
    public void RvOnItemClickWithType(int type, int item) {
        // item is the tapped row's position and indexes examList directly, so it must match the
        // adapter's ordering.
        AdvideDetailActivity.startAction(getActivity(), examList.get(item).getId(),false);
    }


}
