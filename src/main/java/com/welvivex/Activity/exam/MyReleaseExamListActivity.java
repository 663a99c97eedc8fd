/*
 * Shows the exam references released by one user as a paged, pull-to-refresh list. The endpoint
 * depends on whether userId matches the "ID" stored in shared preferences: a match requests the
 * user's own list, and otherwise the other user's list is requested with that userId. Refresh
 * resets page to 1 and a non-empty successful load advances it, so refresh and load-more share the
 * same page counter. Tapping a row opens ExamInfoActivity for that item, and returning with
 * RESULT_OK triggers a refresh.
 */
package com.welvivex.Activity.exam;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.ExamReferenceBean;
import com.welvivex.bean.ExamReferenceListBean;
import com.welvivex.common.RVOnItemOnClick;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;
import com.welvivex.utils.SharedPreferencesUtil;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyReleaseExamListActivity extends BaseActivity implements RVOnItemOnClick {
    /**
     * Next page to request, starting at 1. It advances only after a non-empty response.
     */
    private int page = 1;
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    private ReleaseExamAdapter releaseExamAdapter;
    private List<ExamReferenceBean> examList;
    Toolbar common_toolbar;
    TextView txt_toolbar_title;
    ImageView no_data_image;
    private int userId;


    /**
     * The caller must pass the user's id; if it is missing it defaults to 0.
     */
    public static void start(Context context, int userId) {
        Intent intent = new Intent(context, MyReleaseExamListActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_release_exam;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.activity_exam_refreshLayout);
        recyclerView = findViewById(R.id.activity_exam_recycler);
        common_toolbar = findViewById(R.id.common_toolbar);
        txt_toolbar_title = findViewById(R.id.txt_toolbar_title);
        no_data_image = findViewById(R.id.no_data_image);
        userId = getIntent().getIntExtra("userId", 0);
        txt_toolbar_title.setText("考情内参");
        common_toolbar.setNavigationIcon(R.drawable.ab_back);
        common_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // This same list instance is handed to the adapter and later refilled in place.
        examList = new ArrayList<>();
        initRefreshAndLoadMore();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        releaseExamAdapter = new ReleaseExamAdapter(this, examList, this);
        recyclerView.setAdapter(releaseExamAdapter);
        // The first page loads immediately; the loading indicator closes in every response branch.
        showloading();
        getExamReferenceData();
    }


    private void initRefreshAndLoadMore() {
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Resetting to 1 makes the next success clear the list instead of appending.
            page = 1;
            getExamReferenceData();
        });
        // Load-more requests the current page without changing it, so it fetches the page after
        // the last one that returned data.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            getExamReferenceData();
        });
    }

    private void getExamReferenceData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        String url;
        // For one's own list the body carries only page; for another user it also carries userId.
        if (userId == SharedPreferencesUtil.getInstance().getInt("ID")) {
            url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/exam_reference.asmx/GetMyExamReferenceList";
        } else {
            url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/exam_reference.asmx/GetUserExamReferenceList";
            jsonObject.addProperty("userId", userId);
        }

        Httphelper<ExamReferenceListBean> httphelper = new Httphelper<>(new Httplistener<ExamReferenceListBean>() {
            @Override
            public void onFail(int code, String msg) {
                // Both indicators are finished because the same request serves refresh and
                // load-more.
                hideloading();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                hideloadingCustom("网络异常,下拉重新加载",3);
            }

            @Override
            public void onSuccess(ExamReferenceListBean bean) {
                hideloading();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // A null or empty response leaves the list and page unchanged; if page 3 comes
                // back empty, the next load-more asks for page 3 again.
                if (bean.getData() != null && bean.getData().size() > 0) {
                    // After a refresh (page 1) the old rows are cleared first. Trace: refresh sets
                    // page 1, then data arrives, the list is cleared and refilled, and page
                    // becomes 2.
                    if (page <= 1) {
                        examList.clear();
                    }
                    page++;
                    examList.addAll(bean.getData());
                    releaseExamAdapter.refreshData(examList);
                }

                // The empty-state image replaces the list whenever no rows are held, including
                // after a first load that returned nothing.
                if (examList.size() == 0) {
                    no_data_image.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.INVISIBLE);
                } else {
                    no_data_image.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError() {
                hideloading();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                hideloadingCustom("网络异常,下拉重新加载",3);
            }
        }, ExamReferenceListBean.class);
        httphelper.getAsynHttp(url, jsonObject.toString());
    }


    @Override
    public void RvOnItemClick(int position) {
        // The position comes from the adapter row and indexes examList, which the adapter shares.
        ExamInfoActivity.startAction(this, examList.get(position).getId());
    }


    /**
     * autoRefresh fires the refresh listener, which resets page to 1 and reloads from the start.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            refreshLayout.autoRefresh();
        }


    }

}
