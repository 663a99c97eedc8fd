/*
 * Shows the user's purchased exams in a paged vertical list with pull-to-refresh and load-more.
 * initAllMembersView binds the views, wires the refresh listeners, attaches a HomeExamAdapter over
 * examList and requests page 1. requestData posts the current page number to the purchased-exam
 * endpoint. Its callbacks end both animations, append or replace rows, and switch between the list
 * and the empty image. Tapping a row opens the exam detail screen for that row's id.
 */
package com.welvivex.Activity.PersonalCenter.MyBuy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.Home.HomeChildFragment.HomeFragment.HomeTalkFragment.homeadapter.HomeExamAdapter;
import com.welvivex.Activity.exam.ExamInfoActivity;
import com.welvivex.R;
import com.welvivex.base.BaseFragment;
import com.welvivex.bean.ExamReferenceBean;
import com.welvivex.bean.MyBuyExamBean;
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

public class BuyExamFragment extends BaseFragment implements RVOnItemOnClickWithType {

    ImageView emptyImg;
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;

    /**
     * The adapter is built over examList, and each refresh passes that same list back, so the rows
     * on screen follow examList.
     */
    private HomeExamAdapter buyExamAdapter;

    /**
     * Accumulates rows across pages, and the item click indexes into it by position.
     */
    private List<ExamReferenceBean> examList;
    /**
     * Next page to request, starting at 1. It only advances after a non-empty response, so an
     * empty or failed load asks for the same page again.
     */
    private int page = 1;


    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        refreshLayout = mRootView.findViewById(R.id.fragment_buyexam_refreshLayout);
        recyclerView = mRootView.findViewById(R.id.fragment_buyexam_recycler);
        emptyImg = mRootView.findViewById(R.id.no_data_image);

        examList = new ArrayList<>();

        initRefreshAndLoadMore();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        buyExamAdapter = new HomeExamAdapter(getContext(), examList, this);
        recyclerView.setAdapter(buyExamAdapter);
        // The indicator is dismissed by hideloading on success, or by hideloadingCustom on failure
        // or error.
        showloading();
        requestData();
    }

    /**
     * 刷新与加载更多
     */
    private void initRefreshAndLoadMore() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the next success clear examList before adding, so rows are
                // replaced rather than appended.
                page = 1;
                requestData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page already points at the next page after a successful load
                requestData();
            }
        });
    }

    private void requestData() {
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/exam_reference.asmx/GetBuyExamReferenceList";
        JsonObject jsonObject = new JsonObject();
        // The body carries only the page number, for example {"page":2}.
        jsonObject.addProperty("page", page);
        Httphelper<MyBuyExamBean> proposed = new Httphelper<>(new Httplistener<MyBuyExamBean>() {
            @Override
            public void onFail(int code, String msg) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // The server message is shown, and examList and page are left as they were so the
                // user can retry.
                hideloadingCustom(msg, 3);
            }

            @Override
            public void onSuccess(MyBuyExamBean tBean) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

                hideloading();
                // Example: page 1 returns 10 rows, so the list is cleared, gets 10 rows, and page
                // becomes 2. A later load-more that returns nothing leaves the list at 10 rows and
                // page at 2.
                if (tBean.getData() != null && tBean.getData().size() > 0) {
                    if (page == 1) {
                        examList.clear();
                    }
                    page++;
                    examList.addAll(tBean.getData());
                    buyExamAdapter.refreshData(examList);
                } else if (page == 1) {
                    examList.clear();
                    buyExamAdapter.refreshData(examList);
                }
                // Visibility follows the accumulated list rather than the last response, so an
                // empty later page keeps the list visible.
                if (examList.size() == 0) {
                    emptyImg.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.INVISIBLE);
                } else {
                    emptyImg.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError() {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

                hideloadingCustom("加载失败，请重试", 3);
            }
        }, MyBuyExamBean.class);
        proposed.getAsynHttp(url, jsonObject.toString());
    }

    @Override
    public void RvOnItemClickWithType(int type, int position) {
        ExamInfoActivity.startAction(getContext(), examList.get(position).getId());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_buy_exam;
    }
}
