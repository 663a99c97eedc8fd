/*
 * Shows the paged transaction list: the first page loads on open, pull-to-refresh reloads from
 * page 1, and scrolling to the bottom fetches the next page. page holds the next page to request
 * and isclear decides whether a reply replaces or extends the list. Both are set before each
 * presenter call and read in getTransactionRecordSuccess. While a request is in flight, the
 * presenter drops the repeated calls that scroll events produce.
 */
package com.welvivex.Activity.PersonalCenter.MyWallet;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvivex.R;
import com.welvivex.adapter.TransactionAdapter;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.TransactionRecordBean;
import com.welvivex.common.AdapterItemLoaded;
import com.welvivex.common.RVOnItemOnClick;

import java.util.ArrayList;
import java.util.List;

public class TransactionActivity extends BaseActivity<TransactionRecordPresenter> implements TransactionRecordView,RVOnItemOnClick,AdapterItemLoaded {


    public static void startAction(Context context) {
        context.startActivity(new Intent(context,TransactionActivity.class));
    }

    Toolbar toolbar;

    TextView txt_toolbar_title;

    RecyclerView recyclerView;

    ImageView no_data_image;
    SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager linearLayoutManager;
    private TransactionAdapter transactionAdapter;
    /**
     * Rows shown by the adapter; cleared on refresh and extended by each non-empty page.
     */
    private List<TransactionRecordBean.DataBean> list;
    /**
     * Next page to request; starts at 1 and rises by one after each non-empty reply.
     */
    private int page=1;
    private boolean isclear=true;//是否清空数据
    @Override
    public int getLayoutId() {
        return R.layout.activity_transaction;
    }

    @Override
    public void initView() {
        swipeRefreshLayout=(SwipeRefreshLayout) findViewById(R.id.swift);
        toolbar=(Toolbar) findViewById(R.id.common_toolbar);
        txt_toolbar_title=(TextView) findViewById(R.id.txt_toolbar_title);
        recyclerView=(RecyclerView) findViewById(R.id.topic_list);
        no_data_image=(ImageView) findViewById(R.id.no_data_image);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ab_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        txt_toolbar_title.setText("交易记录");
        list=new ArrayList<>();
        linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        transactionAdapter=new TransactionAdapter(this,list,this,this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(transactionAdapter);
        //下拉刷新
        swipeRefreshLayout.setRefreshing(true);
        // The spinner is turned on before the first request and turned off by whichever callback
        // answers.
        presenter.getTransactionRecord(page);
        //设置下拉刷新监听事件
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                // Refresh restarts at page 1 and marks the list to be replaced once the reply
                // arrives.
                isclear=true;
                page = 1;
                presenter.getTransactionRecord(page);
            }
        });
        //上拉加载更多
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A request fires only when the last item is fully visible, the adapter is not
                // empty and the first fully visible item is not position 0. So a list that fits on
                // one screen does not trigger it; e.g. 10 items with positions 3 to 9 fully
                // visible gives 9+1==10 and loads.
                int firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                int itemCount = transactionAdapter.getItemCount();
                //当列表滑到底部的时候
                if (lastCompletelyVisibleItemPosition + 1 == itemCount && itemCount != 0 && firstCompletelyVisibleItemPosition != 0) {
                    //加载更多数据
                    isclear=false;
                    presenter.getTransactionRecord(page);
                }
            }
        });
    }

    @Override
    public void getTransactionRecordFail(int i, String s) {
        swipeRefreshLayout.setRefreshing(false);
        hideloadingFailed();
    }

    @Override
    public void getTransactionRecordSuccess(TransactionRecordBean bean) {
        swipeRefreshLayout.setRefreshing(false);
        if(bean!=null){
            if(isclear){
                // Clearing waits for the reply, so a failed refresh keeps the old rows on screen.
                list.clear();
                transactionAdapter.notifyDataSetChanged();
            }
            if(bean.getData().size()>0){
                if(no_data_image.getVisibility()==View.VISIBLE)
                   no_data_image.setVisibility(View.GONE);
                // page is advanced before the rows are added, so the next request asks for the
                // following page.
                page++;
                list.addAll(bean.getData());
                transactionAdapter.notifyDataSetChanged();
            }
            else{
                // An empty reply with page 1 shows the empty image, with page 2 shows nothing, and
                // with any later page shows a no-more-data message.
                if(page==1){
                    no_data_image.setVisibility(View.VISIBLE);
                }else if(page!=2){
                    hideloadingCustom("没有更多数据了", 3);
                }
            }
        }
    }

    @Override
    public void getTransactionRecordError() {
        // Only the spinner is stopped; unlike the fail path, no failure message is shown.
        swipeRefreshLayout.setRefreshing(false);
    }


    @Override
    public void RvOnItemClick(int position) {

    }

    /**
     * When page is 2 and the last fully visible position equals the item count minus 2, e.g.
     * position 8 of 10 items, page 2 is requested and appended.
     */
    @Override
    public void onItemLoaded() {
        //上拉加载到最后一项，且currentpage=2,请求第二次数据.
        if(page==2&&(linearLayoutManager.findLastCompletelyVisibleItemPosition()==transactionAdapter.getItemCount()-2)){
            isclear=false;
            presenter.getTransactionRecord(page);
        }
    }
}
