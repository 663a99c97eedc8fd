package com.welvivex.Activity.advice.myAdvide;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.advice.advidedetail.AdvideDetailActivity;
import com.welvivex.Activity.advice.answeradvide.AnswerAdvideActivity;
import com.welvivex.Activity.advice.message.AnswerDoneMessage;
import com.welvivex.R;
import com.welvivex.base.BaseLazyFragment;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.MyAdvideBean;
import com.welvivex.bean.RefuseReasonBean;
import com.welvivex.bean.RefuseReasonsBean;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;
import com.welvivex.utils.SharedPreferencesUtil;
import com.welvivex.view.dialog.AdviceRefuseDialog;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists the consultations sent to the current user. It handles its own list request and the
 * per-row button actions (refuse, answer, view detail).
 */
public class MyReceiveAdvideFragment extends BaseLazyFragment implements Httplistener<MyAdvideBean>,RVOnItemOnClickWithType {

    RefreshLayout refreshLayout;
    RecyclerView recyclerView;
    ImageView no_data_image;

    /**
     * The adapter holds this same list object. Rows change by mutating it and calling
     * notifyDataSetChanged, so it must never be reassigned.
     */
    private List<MyAdvideBean.DataBean> allList;
    private MyReceiveAdvideAdapter myReceiveAdvideAdapter;

    /**
     * Set by refresh, load-more and request(). onSuccess reads this field, not the requested page,
     * to decide between replacing and appending.
     */
    private int page;
    private int myUserId;

    private List<RefuseReasonsBean> reasonsBeans;
    private String reason;

    private int refusingId;

    private int answerPosition;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        refreshLayout = (RefreshLayout) mRootView.findViewById(R.id.refreshLayout_my_receive);
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.recycler_my_receive);
        no_data_image = (ImageView) mRootView.findViewById(R.id.no_data_image);

        // Paired with the unregister in onDestroy. It lets a finished answer elsewhere trigger a
        // refresh here.
        EventBus.getDefault().register(this);

        myUserId = SharedPreferencesUtil.getInstance().getInt("ID");

        reasonsBeans = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        allList = new ArrayList<>();

        recyclerView.setNestedScrollingEnabled(false);

        myReceiveAdvideAdapter = new MyReceiveAdvideAdapter(getActivity(),allList,this);

        recyclerView.setAdapter(myReceiveAdvideAdapter);
        initRefreshAndLoadMore();
    }

    /**
     * Pull-to-refresh restarts from page 1. Load-more advances the page before requesting, so the
     * next success appends.
     */
    private void initRefreshAndLoadMore() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                requestData(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                requestData(page);
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_my_receive_advide;
    }

    //请求拒绝原因选项
    private void requestRefuseReason(){
        String url = Constant.WELVIVEX_SERVICERS_URL+"/api_v2.0/problem.asmx/GetRefuseAnswerReason";
        @SuppressWarnings("unchecked")
        Httphelper httphelper = new Httphelper(new Httplistener<RefuseReasonBean>() {
            @Override
            public void onSuccess(RefuseReasonBean result) {
                // Reasons are appended unselected. Null or empty data, a failure or an error
                // leaves the list as it was, so the dialog shows whatever has loaded.
                if (result.getData() != null && result.getData().size() > 0){
                    for (int i=0;i<result.getData().size();i++){
                        reasonsBeans.add(new RefuseReasonsBean(result.getData().get(i),false));
                    }
                }
            }

            @Override
            public void onFail(int errorType, String errorMsg) {

            }

            @Override
            public void onError() {

            }
        },RefuseReasonBean.class);
        httphelper.getAsynHttp(url,"");
    }

    /**
     * Only loads when nothing is shown yet, so calling it again does not reset a list that is
     * already filled.
     */
    public void request() {
        if (allList == null || allList.size() == 0){
            page = 1;
            showloading();
            requestData(page);
        }
    }

    /**
     * The argument only goes into the request. The page field is not changed here.
     */
    private void requestData(int page) {
        JsonObject param = new JsonObject();
        param.addProperty("page",page);
        String url = Constant.WELVIVEX_SERVICERS_URL+"/api_v2.0/problem.asmx/GetConsultMeProblemList";
        @SuppressWarnings("unchecked")
        Httphelper httphelper = new Httphelper(this,MyAdvideBean.class);
        httphelper.getAsynHttp(url,param.toString());
    }

    @Override
    protected void lazyFetchData() {
        request();
        requestRefuseReason();
    }

    @Override
    public void onFail(int errorType, String errorMsg) {
        hideloading();
        if (page > 1) {
            page--;
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        hideloadingCustom(errorMsg,3);
    }

    @Override
    public void onSuccess(MyAdvideBean result) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        hideloading();
        // Only page 1 replaces the rows. Any other page value adds the new rows after the existing
        // ones.
        if (page == 1){
            allList.clear();
        }
        allList.addAll(result.getData());
        // The empty image reflects the merged list, not just the last response.
        if (allList.size() == 0){
            no_data_image.setVisibility(View.VISIBLE);
        }else {
            no_data_image.setVisibility(View.GONE);
        }
        myReceiveAdvideAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError() {
        hideloading();
        if (page > 1) {
            page--;
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        hideloadingCustom("加载失败",3);
    }

    @Override
    public void RvOnItemClickWithType(int type, int position) {
        switch (type){
            // The id is kept because the dialog's refuse callback runs later and sends it.
            case 1:
                refusingId = allList.get(position).getId();
                showRefuseDialog();
                break;
            case 2:
                answerPosition = position;
                // The create time is cut to its first ten characters, so it must be at least ten
                // long or substring throws.
                AnswerAdvideActivity.startAction(getActivity(),allList.get(position).getId(),allList.get(position).getContent(),allList.get(position).getCreateTime().substring(0,10));
                break;
            case 3:
                // Types 3 and 4 open the same detail screen and differ only in the boolean flag.
                // Unknown types do nothing.
                AdvideDetailActivity.startAction(getActivity(),allList.get(position).getId(),false);
                break;
            case 4:
                AdvideDetailActivity.startAction(getActivity(),allList.get(position).getId(),true);
                break;
        }
    }

    public void showRefuseDialog(){
        AdviceRefuseDialog adviceRefuseDialog = new AdviceRefuseDialog(getContext());
        // The reason list is shared by every dialog, so earlier selections are cleared before
        // showing it again.
        for (int i=0;i<reasonsBeans.size();i++){
            reasonsBeans.get(i).setSelected(false);
        }
        adviceRefuseDialog.setData(reasonsBeans);
        adviceRefuseDialog.setListener(new AdviceRefuseDialog.AdvideRefuseDialogListener() {
            @Override
            public void onSelectReason(String reason1) {
                reason = reason1;
            }

            @Override
            public void onClickRefuse() {
                sendRefuse();
            }
        });
        adviceRefuseDialog.show();
    }

    private void sendRefuse(){
        JsonObject param = new JsonObject();
        param.addProperty("reason",reason);
        param.addProperty("problemId",refusingId);
        String url = Constant.WELVIVEX_SERVICERS_URL+"/api_v2.0/problem.asmx/RefuseAnswerProblem";
        @SuppressWarnings("unchecked")
        Httphelper httphelper = new Httphelper(new Httplistener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                hideloadingCustom("提交成功",2);
                // Reloads the list after a successful refusal.
                requestData(0);
            }

            @Override
            public void onFail(int errorType, String errorMsg) {
                hideloadingCustom(errorMsg,3);
            }

            @Override
            public void onError() {
                hideloadingCustom("提交失败",3);
            }
        },BaseBean.class);
        httphelper.getAsynHttp(url,param.toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it touches the refresh layout. autoRefresh goes through
     * onRefresh, which resets page to 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnswerDoneMessage(AnswerDoneMessage message){
        refreshLayout.autoRefresh();
    }
}
