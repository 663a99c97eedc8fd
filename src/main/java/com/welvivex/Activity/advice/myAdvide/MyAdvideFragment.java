/*
 * Shows the current user's own questions in a paged list. requestData posts the page number to
 * GetMyCreateProblemList, and onSuccess appends the result to allList, which MyAdvideAdapter
 * displays. The page field is shared by pull-to-refresh, load-more and the response handlers,
 * which reset it, advance it or roll it back. Row clicks come back through RvOnItemClickWithType
 * and either open the detail or payment screen or call refund, which marks the row refunded on
 * success. An EventBus subscription refreshes the list after an evaluation.
 */
package com.welvivex.Activity.advice.myAdvide;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.advice.advidePay.AdvidePayActivity;
import com.welvivex.Activity.advice.advidedetail.AdvideDetailActivity;
import com.welvivex.Activity.advice.answeradvide.UpLoadAudioBean;
import com.welvivex.Activity.advice.message.EvaluateMessage;
import com.welvivex.R;
import com.welvivex.base.BaseLazyFragment;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.MyAdvideBean;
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

/**
 * 我的咨询
 */
public class MyAdvideFragment extends BaseLazyFragment implements Httplistener<MyAdvideBean>, RVOnItemOnClickWithType {

    RecyclerView recyclerView;
    private List<MyAdvideBean.DataBean> allList;
    private MyAdvideAdapter myAdvideAdapter;
    /**
     * Holds the last page requested; a value of 1 means the next success replaces the list instead
     * of appending to it.
     */
    private int page;
    RefreshLayout refreshLayout;
    private int myUserId;
    ImageView no_data_image;
    private int payPosition;
    private int evaluatePosition;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        refreshLayout = (RefreshLayout) mRootView.findViewById(R.id.refreshLayout_my_advide);
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.recycler_my_advide);
        no_data_image = (ImageView) mRootView.findViewById(R.id.no_data_image);
        // Registering here is paired with the unregister call in onDestroy; without that call the
        // bus would keep a reference to the destroyed fragment.
        EventBus.getDefault().register(this);
        myUserId = SharedPreferencesUtil.getInstance().getInt("ID");
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter receives this same list instance, so the list is only ever cleared and
        // refilled, never replaced, which keeps the adapter pointing at it.
        allList = new ArrayList<>();
        recyclerView.setNestedScrollingEnabled(false);
        myAdvideAdapter = new MyAdvideAdapter(getActivity(), allList, this);
        recyclerView.setAdapter(myAdvideAdapter);
        initRefreshAndLoadMore();
    }

    //初始化刷新加载
    private void initRefreshAndLoadMore() {

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1, so onSuccess clears the old rows.
                page = 1;
                requestData(page);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request is sent; onFail and onError step it back
                // if that page fails.
                page++;
                requestData(page);
            }
        });

    }


    /**
     * Loads only when nothing is shown yet, so returning to the tab after data has arrived does
     * not reload it; showloading gives the first load a progress indicator.
     */
    public void request() {
        if (allList == null || allList.size() == 0) {
            page = 1;
            showloading();
            requestData(page);
        }
    }

    /**
     * The parameter shadows the field. The request body is JSON such as {"page":2}, and the
     * response is parsed into MyAdvideBean and reported to this fragment's onSuccess, onFail or
     * onError.
     */
    private void requestData(int page) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/problem.asmx/GetMyCreateProblemList";
        Httphelper<MyAdvideBean> myAdvideBeanHttphelper = new Httphelper<>(this, MyAdvideBean.class);
        myAdvideBeanHttphelper.getAsynHttp(url, jsonObject.toString());
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_my_advide;
    }

    @Override
    protected void lazyFetchData() {
        request();
    }

    @Override
    public void onFail(int operation, String error) {
        hideloading();
        // Both finish calls run whichever action started the request, so the refresh header and
        // the load-more footer both stop spinning.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        hideloadingCustom(error, 3);
        // Undoes the increment from onLoadMore so the next load-more retries the same page; page 1
        // is left as it is. Example: if page 3 fails, page goes back to 2, and the next load-more
        // asks for page 3 again.
        if (page > 1) {
            page--;
        }

    }

    @Override
    public void onSuccess(MyAdvideBean adviceBean) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        hideloading();
        // Page 1 replaces the list and later pages append to it, so a page 2 with 10 rows after a
        // page 1 of 10 rows leaves 20 rows.
        if (page == 1) {
            allList.clear();
        }
        allList.addAll(adviceBean.getData());
        // The empty image depends on the whole list, so an empty later page keeps the existing
        // rows visible.
        if (allList.size() == 0) {
            no_data_image.setVisibility(View.VISIBLE);
        } else {
            no_data_image.setVisibility(View.GONE);
        }
        myAdvideAdapter.notifyDataSetChanged();

    }

    @Override
    public void onError() {
        hideloading();
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        hideloadingCustom("加载失败", 3);
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void RvOnItemClickWithType(int type, int position) {

        // The position is an index into allList, which the adapter shares, so it refers to the row
        // that was bound.
        switch (type) {
            case MyAdvideAdapter.CLICK_ITEM_TYPE://点击item跳转详情
                AdvideDetailActivity.startAction(getActivity(), allList.get(position).getId(), false
                );
                break;
            case MyAdvideAdapter.CLICK_EVALUATE_TYPE://评价回答
                break;
            case MyAdvideAdapter.CLICK_PAY_TYPE://去付款
                payPosition = position;
                // Passes the question's id, content and price to the payment screen.
                AdvidePayActivity.startAction(getActivity(), allList.get(position).getId(), allList.get(position).getContent(), allList.get(position).getPrice(),
                        4);
                break;
            case MyAdvideAdapter.CLICK_PLAY_TYPE: //播放音频
                // Opens the same detail screen as a row tap, but with the flag set to true for the
                // play button.
                AdvideDetailActivity.startAction(getActivity(), allList.get(position).getId(), true
                );
                break;
            case MyAdvideAdapter.CLICK_TUIKUAN_TYPE: //申请退款的
                refund(position, allList.get(position).getId());
                break;

        }

    }

    /**
     * Posts problemId to ApplyForRefund. Each callback casts the host to MyAdvideActivity to show
     * the result dialog, so this fragment must be hosted by that activity.
     */
    private void refund(int position, int problemId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("problemId", problemId);
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/problem.asmx/ApplyForRefund";
        Httphelper<BaseBean> myAdvideBeanHttphelper = new Httphelper(new Httplistener<BaseBean>() {
            @Override
            public void onFail(int operation, String error) {
                ((MyAdvideActivity) getActivity()).showTipsDialog("退款失败", error, Gravity.CENTER);
            }

            @Override
            public void onSuccess(BaseBean adviceBean) {
                ((MyAdvideActivity) getActivity()).showTipsDialog("退款成功", "申请退款成功", Gravity.CENTER);
                // Setting status 4 locally and redrawing only this row switches it to the refunded
                // look without reloading the list.
                allList.get(position).setStatusX(4);  //已退款
                myAdvideAdapter.notifyItemChanged(position);
            }

            @Override
            public void onError() {
                ((MyAdvideActivity) getActivity()).showTipsDialog("退款失败", "申请退款失败,请重试", Gravity.CENTER);
            }
        }, UpLoadAudioBean.class);
        myAdvideBeanHttphelper.getAsynHttp(url, jsonObject.toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 评价成功后刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvaluateMessage(EvaluateMessage evaluateMessage) {
        // autoRefresh fires the OnRefreshListener set above, which reloads from page 1.
        refreshLayout.autoRefresh();
    }
}
