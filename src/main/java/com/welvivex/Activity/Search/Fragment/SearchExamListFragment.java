/*
 * Shows exam references that match the current search text in a paged list inside a refresh
 * layout. init binds the views, wires pull-to-refresh and load-more, and sends the first request.
 * onRefreshData switches to new search text and restarts at page 1. Every request goes through
 * getExamReferenceData, whose callback clears the list only for the first page, appends the
 * results and advances page. A tapped row opens the exam detail screen with that row's id.
 */
package com.welvivex.Activity.Search.Fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.exam.ExamInfoActivity;
import com.welvivex.Activity.exam.SearchExamAdapter;
import com.welvivex.R;
import com.welvivex.base.BaseFragment;
import com.welvivex.bean.ExamReferenceBean;
import com.welvivex.bean.ExamReferenceListBean;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchExamListFragment extends BaseFragment implements RVOnItemOnClickWithType {
    public static SearchExamListFragment newInstance() {
        return new SearchExamListFragment();
    }

    NestedScrollView nestedScrollView;
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    ImageView no_data_image;

    private SearchExamAdapter homeExamAdapter;
    private List<ExamReferenceBean> examList;
    /**
     * Next page to request: starts at 1, is reset to 1 by pull-to-refresh and by a new search, and
     * goes up by one only after a non-empty reply.
     */
    private int page = 1;
    /**
     * Search text sent as searchBy and compared against in onRefreshData; it starts empty, so the
     * load from init sends an empty string.
     */
    private String searchBy = "";

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        init();
    }

    private void init() {
        nestedScrollView = mRootView.findViewById(R.id.activity_exam_nestedScrollView);
        refreshLayout = mRootView.findViewById(R.id.activity_exam_refreshLayout);
        recyclerView = mRootView.findViewById(R.id.activity_exam_recycler);
        no_data_image = mRootView.findViewById(R.id.no_data_image);
        // The adapter, the callbacks and the click handler all share this one list object; the
        // callbacks change it in place and then notify the adapter.
        examList = new ArrayList<>();
        initRefreshAndLoadMore();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        manager.setOrientation(RecyclerView.VERTICAL);
        homeExamAdapter = new SearchExamAdapter(getActivity(), examList, this);
        recyclerView.setAdapter(homeExamAdapter);
        // Nested scrolling is off, so the list moves with the enclosing NestedScrollView instead
        // of scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);

        // The first load runs with page 1 and the initial search text.
        getExamReferenceData();
    }

    /**
     * 初始化上拉下提数据
     */
    private void initRefreshAndLoadMore() {
        // Resetting page to 1 makes the success callback replace the list instead of appending to
        // it.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getExamReferenceData();
        });
        // Load-more leaves page as it is, because page already points at the page after the last
        // one loaded.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getExamReferenceData());
    }

    /**
     * 刷新数据
     */
    public void onRefreshData(String search_Str) {
        // The request is sent, from page 1, only when the text differs, so repeating the same
        // search does nothing.
        if (!searchBy.equals(search_Str)) {
            page = 1;
            showloading();
            searchBy = search_Str;
            getExamReferenceData();
            // The adapter gets the same text that was just put into the request.
            homeExamAdapter.setSearchBy(searchBy);
        }
    }

    /**
     * 获取试卷
     */
    private void getExamReferenceData() {
        JsonObject object = new JsonObject();
        object.addProperty("searchBy", searchBy);
        object.addProperty("page", page);
        String URL = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/exam_reference.asmx/GetExamReferenceListBySearch";
        Httphelper httphelper = new Httphelper(new Httplistener<ExamReferenceListBean>() {
            @Override
            public void onFail(int failCode, String message) {
                // Both spinners are finished, whichever one started the request, and page stays
                // unchanged, so pulling down or loading more asks for the same page again.
                hideloading();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                hideloadingCustom("网络异常,下拉重新加载", 3);
            }

            @Override
            public void onSuccess(ExamReferenceListBean examReferenceListBean) {
                hideloading();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // A null or empty data list counts as no results.
                if (examReferenceListBean.getData() != null && examReferenceListBean.getData().size() > 0) {
                    nestedScrollView.setVisibility(View.VISIBLE);
                    no_data_image.setVisibility(View.GONE);
                    // page <= 1 marks the reply to a first page, so old rows are dropped before
                    // appending. For example, after three loaded pages a new search sets page to
                    // 1, the reply replaces the list, and page becomes 2.
                    if (page <= 1) {
                        examList.clear();
                    }
                    page++;
                    examList.addAll(examReferenceListBean.getData());
                    homeExamAdapter.notifyDataSetChanged();
                } else {
                    // On an empty first page the list area is hidden and the no-data image is
                    // shown. On an empty later page the rows stay and a no-more-data text is
                    // shown. page is not raised, so the next load-more requests the same page.
                    if (page == 1) {
                        no_data_image.setVisibility(View.VISIBLE);
                        nestedScrollView.setVisibility(View.GONE);
                    } else if (page > 1) {
                        hideloadingCustom("没有更多数据了", 3);
                    }
                }
            }

            @Override
            public void onError() {
                hideloading();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                hideloadingCustom("网络异常,下拉重新加载", 3);
            }
        }, ExamReferenceListBean.class);
        // The request body is the JSON text holding searchBy and page.
        httphelper.getAsynHttp(URL, object.toString());
    }


    @Override
    public void RvOnItemClickWithType(int type, int position) {
        // position indexes examList, the same list the adapter shows, and type is not used.
        ExamInfoActivity.startAction(getActivity(), examList.get(position).getId());
    }


    @Override
    public int getContentViewId() {
        return R.layout.fragment_search_exam;
    }

}
