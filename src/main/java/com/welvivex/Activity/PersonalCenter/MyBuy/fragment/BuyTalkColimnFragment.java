/*
 * Lists the talk columns the user has bought, using MVP. Pull-to-refresh asks
 * BuyTalkColumnPresenter to fetch, and the presenter calls back getTalkColumnSuccess or
 * getTalkColumnError on this view. No page number is involved, so each success replaces the whole
 * list. A tap opens the column's detail screen.
 */
package com.welvivex.Activity.PersonalCenter.MyBuy.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.talkcolumn.talkcolumninfo.TalkColumnInfoActivity;
import com.welvivex.R;
import com.welvivex.adapter.BuyTalkColumnAdapter;
import com.welvivex.base.BaseFragment;
import com.welvivex.bean.TalkColumnBean;
import com.welvivex.bean.TalkColumnHomeBean;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我购买的会话列表
 */
public class BuyTalkColimnFragment extends BaseFragment<BuyTalkColumnPresenter> implements BuyTalkColumnView, RVOnItemOnClickWithType {

    ImageView emptyImg;
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;

    /**
     * Holds talkColumnList by reference, which is why notifyDataSetChanged after editing the list
     * is enough to redraw.
     */
    private BuyTalkColumnAdapter buyTalkColumnAdapter;
    private List<TalkColumnBean> talkColumnList;


    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        refreshLayout = mRootView.findViewById(R.id.fragment_buytalkcolimn_refreshLayout);
        recyclerView = mRootView.findViewById(R.id.fragment_buytalkcolimn_recycler);
        emptyImg = mRootView.findViewById(R.id.no_data_image);

        talkColumnList = new ArrayList<TalkColumnBean>();
        initRefreshAndLoadMore();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        buyTalkColumnAdapter = new BuyTalkColumnAdapter(getContext(), talkColumnList, this);
        // No request is made here. Loading comes from pull-to-refresh or from the presenter's
        // start method, which fetches when a view is attached.
        recyclerView.setAdapter(buyTalkColumnAdapter);
    }

    /**
     * 刷新与加载更多
     */
    private void initRefreshAndLoadMore() {
        // Only refresh is wired, and automatic load-more at the end of the list is switched off
        // because the list is not paged.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.getTalkColumnInfo();
            }
        });
    }

    @Override
    public void getTalkColumnSuccess(TalkColumnHomeBean bean) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        if (null != bean) {
            // Clearing before addAll replaces the previous result instead of appending duplicates
            // on every refresh.
            talkColumnList.clear();
            talkColumnList.addAll(bean.data);
            buyTalkColumnAdapter.notifyDataSetChanged();
            if (talkColumnList.isEmpty()) {
                emptyImg.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyImg.setVisibility(View.GONE);
            }
        } else {
            // A null bean counts as no data and shows the empty image, while the list keeps
            // whatever rows it had.
            emptyImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getTalkColumnError() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // Existing rows stay on screen, and the message asks the user to pull down to retry.
        hideloadingCustom("网络异常,下拉重新加载", 3);
    }

    @Override
    public void RvOnItemClickWithType(int type, int position) {
        TalkColumnInfoActivity.start(getActivity(), talkColumnList.get(position).id);
    }


    @Override
    public int getContentViewId() {
        return R.layout.fragment_buytalkcolimn;
    }

}
