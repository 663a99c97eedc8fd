/*
 * Shows the user's subscriptions as a paged list with pull-to-refresh, load-more on scroll, and a
 * follow toggle on each row. initView sets up the views, reads the user id and the TYPE extra,
 * builds the adapter, and requests page 1 through the presenter. The list callbacks either append
 * a reply or replace the list with it, depending on isLoadMore. They then move page forward, and
 * only after a reply that has rows. A row tap first records the row's position and the requested
 * follow value, then sends the request. The follow callbacks read those two fields to pick the row
 * to update and the message to show.
 */
package com.welvivex.Activity.PersonalCenter.MySubscribe;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvivex.Activity.List.ArticleList.ArticleListActivity;
import com.welvivex.R;
import com.welvivex.adapter.PersonalItemAdapter;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.FollowSomeOneBean;
import com.welvivex.bean.MySubScribeBean;
import com.welvivex.common.AdapterItemLoaded;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class MySubscribeActivity extends BaseActivity<MySubScribePresenter> implements MySubscribeView, RVOnItemOnClickWithType, AdapterItemLoaded, View.OnClickListener {
    /**
     * The next page to request. It starts at 1, rises only after a reply with rows, and goes back
     * to 1 on refresh; after pages 1 and 2 load it is 3.
     */
    private int page=1;
    RecyclerView my_subscribe_recycler;
    TextView txt_toolbar_title;
    Toolbar common_toolbar;
    SwipeRefreshLayout swipeRf;
    ImageView no_data_image;
    private List<MySubScribeBean.Data> subscribeList;
    private PersonalItemAdapter personalItemAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * True while a load-more reply is pending; a successful reply then appends instead of
     * clearing. Every list callback resets it.
     */
    private boolean isLoadMore=false;
    private int userId;
    /**
     * The value sent with the last follow tap (1 or 0), read by the follow callbacks together with
     * followPosition; a later tap replaces both.
     */
    private int isFollowed=0;
    private int followPosition=0;
    private int type=0;

    /**
     * The TYPE extra picks the adapter mode that initView builds: NOTE or 1.
     */
    public static void startAction(Context context,int type){
        Intent intent=new Intent(context,MySubscribeActivity.class);
        intent.putExtra("TYPE",type);
        context.startActivity(intent);
    }
    @Override
    public void initView() {
        my_subscribe_recycler=(RecyclerView) findViewById(R.id.my_subscribe_recycler);
        txt_toolbar_title=(TextView) findViewById(R.id.txt_toolbar_title);
        common_toolbar=(Toolbar) findViewById(R.id.common_toolbar);
        swipeRf=(SwipeRefreshLayout) findViewById(R.id.swipeRf);
        no_data_image=(ImageView) findViewById(R.id.no_data_image);
        txt_toolbar_title.setOnClickListener(this);
        common_toolbar.setOnClickListener(this);
        my_subscribe_recycler.setOnClickListener(this);
        subscribeList=new ArrayList<>();
        // The id stored under "ID" is sent as userId with every list and follow request.
        userId=SharedPreferencesUtil.getInstance().getInt("ID");
        common_toolbar.setNavigationIcon(R.drawable.ab_back);
        txt_toolbar_title.setText("我订阅的经主");
        type=getIntent().getIntExtra("TYPE",0);
        common_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter gets this activity as its row-tap listener and its item-loaded listener, so
        // taps come back through RvOnItemClickWithType with a type code.
        if (type == PersonalItemAdapter.NOTE){
                personalItemAdapter = new PersonalItemAdapter(MySubscribeActivity.this, subscribeList, null, this, PersonalItemAdapter.NOTE,this);
        }else if (type == 1){
            personalItemAdapter = new PersonalItemAdapter(MySubscribeActivity.this, subscribeList, null, this, 1,this);
        }
        linearLayoutManager = new LinearLayoutManager(this);
        my_subscribe_recycler.setLayoutManager(linearLayoutManager);
        my_subscribe_recycler.setAdapter(personalItemAdapter);
        initRefresh();
        initLoadmore();
        // The spinner is turned on before the first request; the scroll listener checks
        // isRefreshing, so no load-more starts during this first load.
        swipeRf.setRefreshing(true);
        presenter.getMySubScribeList(page,userId);
    }
    private void initLoadmore() {
        my_subscribe_recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // firstVisible != 0 requires the list to be scrolled past its top. With 5 rows
                // that all fit on screen, firstVisible is 0 and nothing loads. Each scroll event
                // that passes the check calls the presenter again, and the presenter drops calls
                // while a fetch is in flight.
                int lastVisible = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                int itemCount = personalItemAdapter.getItemCount();
                int firstVisible = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                // load the next page once the last item is fully shown
                if (lastVisible + 1 == itemCount && itemCount != 0 && firstVisible != 0 && !swipeRf.isRefreshing()) {
                    isLoadMore = true;
                    presenter.getMySubScribeList(page, userId);
                }
            }
        });
    }

    private void initRefresh() {
        swipeRf.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A load-more still in flight keeps the presenter busy and would drop this request,
                // so the pull is let go and page and isLoadMore stay for that reply.
                if (isLoadMore) {
                    swipeRf.setRefreshing(false);
                    return;
                }
                // With page at 1 and isLoadMore false, the success callback clears the list and
                // fills it with the first page.
                page=1;
                isLoadMore=false;
                presenter.getMySubScribeList(page,userId);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_subscribe;
    }

    @Override
    public void getMySubScribeListFail(int code, String msg) {
        // page is left as it was, so the next scroll or refresh asks for the same page again.
        isLoadMore=false;
        swipeRf.setRefreshing(false);
        hideloadingFailed();
    }

    @Override
    public void getMySubScribeListSuccess(MySubScribeBean bean) {
        swipeRf.setRefreshing(false);
        // A reply with rows moves page forward, then appends rows (load-more) or replaces the list
        // (first load or refresh). An empty reply during load-more only clears the flag, which
        // marks the end of the list. An empty first page hides the list and shows the no-data
        // image.
        if (bean!=null&&bean.getData().size()>0){
            page++;
            my_subscribe_recycler.setVisibility(View.VISIBLE);
            no_data_image.setVisibility(View.GONE);
            if (isLoadMore){
                isLoadMore=false;
            }else {
                subscribeList.clear();
            }
            subscribeList.addAll(bean.getData());
            personalItemAdapter.notifyDataSetChanged();
        }else {
            if (isLoadMore){
                isLoadMore=false;
            }else {
                my_subscribe_recycler.setVisibility(View.GONE);
                no_data_image.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void getMySubScribeListError() {
        isLoadMore=false;
        swipeRf.setRefreshing(false);
        hideloadingFailed();
    }

    @Override
    public void followSomeOneFail(int code, String msg) {
        // The message depends on which value was requested; the row's follow state is left
        // unchanged.
        if (isFollowed==0){
            hideloadingCustom("取消关注失败",3);
        }else {
            hideloadingCustom("关注失败",3);
        }
    }

    @Override
    public void followSomeOneSuccess(FollowSomeOneBean bean) {
        // On success the tapped row's IsFollow2 is set to the value that was sent, and only that
        // row is redrawn.
        if (isFollowed == 0){
            subscribeList.get(followPosition).setIsFollow2(0);
            hideloadingCustom("取消关注成功",2);
        }else {
            subscribeList.get(followPosition).setIsFollow2(1);
            hideloadingCustom("关注成功",2);
        }
        personalItemAdapter.notifyItemChanged(followPosition);
    }

    @Override
    public void followSomeOneError() {
        if (isFollowed==0){
            hideloadingCustom("取消关注失败",3);
        }else {
            hideloadingCustom("关注失败",3);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    @Override
    public void RvOnItemClickWithType(int type, int position) {
        // The position is stored before the request because the reply carries no row index. Types
        // 1 and 0 send that value as the follow type for the row's user id. NOTE opens the article
        // list in mode 2 for that id.
        followPosition=position;
        if (type==1){
            isFollowed=1;
            presenter.followSomeOne(userId,subscribeList.get(position).getId(),1);
        }else if (type==0){
            isFollowed=0;
            presenter.followSomeOne(userId,subscribeList.get(position).getId(),0);
        }
         else if (type == PersonalItemAdapter.NOTE){
            ArticleListActivity.startAction(this, 2, subscribeList.get(position).getId());
        }
    }

    @Override
    public void onItemLoaded() {
        // Only right after the first page (page is 2): if the last fully visible item is the
        // second-to-last one, page 2 is fetched at once. For example, with 10 items and the last
        // fully visible index at 8, 8 == 10 - 2, so page 2 loads.
        if (page==2
                &&linearLayoutManager.findLastCompletelyVisibleItemPosition() == (personalItemAdapter.getItemCount() - 2)){
            isLoadMore=true;
            presenter.getMySubScribeList(page,userId);
        }
    }
}
