/*
 * Shows the current user's followers as a paged list and lets each row be followed or unfollowed.
 * Loading runs through the presenter: the first page is requested on start, pull-to-refresh
 * restarts from page 1, and scrolling to the bottom asks for the next page. The success callback
 * uses isLoadMore to decide whether to append to fansList or replace it. A follow tap records the
 * action in isFollowed and the row in followPosition, and the follow callbacks read both to pick a
 * message and update that row.
 */
package com.welvivex.Activity.PersonalCenter.MyFans;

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
import com.welvivex.adapter.PersonalItemAdapter;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.FollowSomeOneBean;
import com.welvivex.bean.MyFansBean;
import com.welvivex.common.AdapterItemLoaded;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的粉丝
 */

public class MyFansActivity extends BaseActivity<MyFansPresenter> implements MyFansView, RVOnItemOnClickWithType,AdapterItemLoaded {

    /**
     * These views are bound in initView by findViewById and are null before it runs.
     */
    RecyclerView my_fans_recycler;
    TextView txt_toolbar_title;
    Toolbar common_toolbar;
    SwipeRefreshLayout swipeRf;
    ImageView no_data_image;



    private PersonalItemAdapter personalItemAdapter;
    private LinearLayoutManager linearLayoutManager;
    private List<MyFansBean.Data> fansList;
    /**
     * Next page to request. It starts at 1, rises only after a non-empty page arrives, and goes
     * back to 1 on refresh.
     */
    private int page = 1;//页码
    private int userId;
    /**
     * True while a next-page request is pending, so the success callback appends rather than
     * replaces.
     */
    private boolean isLoadMore = false;//是否加载更多
    /**
     * Holds the action of the most recent follow tap, 1 to follow and 0 to unfollow, rather than a
     * row's stored state.
     */
    private int isFollowed = 0;//关注状态0 不关注 1 关注
    /**
     * Index into fansList of the most recently tapped row, whose state the follow success callback
     * changes.
     */
    private int followPosition = 0;//关注的position
    @Override
    public void initView() {
        my_fans_recycler = (RecyclerView) findViewById(R.id.my_fans_recycler);
        txt_toolbar_title = (TextView) findViewById(R.id.txt_toolbar_title);
        common_toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        swipeRf = (SwipeRefreshLayout) findViewById(R.id.swipeRf);
        no_data_image = (ImageView) findViewById(R.id.no_data_image);
        fansList = new ArrayList<>();

        // Reads the logged-in user's id from shared preferences under the key "ID". It is sent
        // with every fan-list and follow request.
        userId = SharedPreferencesUtil.getInstance().getInt("ID");
        common_toolbar.setNavigationIcon(R.drawable.ab_back);
        txt_toolbar_title.setText("我的粉丝");
        common_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter is given the same fansList object, so the list changes made later and the
        // notify calls after them are what update the rows. This activity is also passed as the
        // adapter's click listener and item-loaded listener.
        personalItemAdapter = new PersonalItemAdapter(this,null,fansList,this, PersonalItemAdapter.FANS,this);
        linearLayoutManager = new LinearLayoutManager(this);
        my_fans_recycler.setLayoutManager(linearLayoutManager);
        my_fans_recycler.setAdapter(personalItemAdapter);

        // Both listeners are attached before the first request, so a refresh or scroll can start
        // as soon as data arrives.
        initRefresh();
        initLoadmore();
        // showloading is ended by hideloading or hideloadingFailed in the list callbacks.
        showloading();
        presenter.getMyFansList(page,userId);

    }


    private void initLoadmore() {
        my_fans_recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load-more fires when the last fully visible row is the adapter's last item. For
                // example, with 10 items and row 9 fully visible, 9 + 1 == 10.
                int lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                int totalItemCount = personalItemAdapter.getItemCount();

                int first = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (lastVisibleItem + 1 == totalItemCount) {
                    // first != 0 keeps a short list that fits on screen with row 0 visible from
                    // triggering it. onScrolled runs on every scroll step, and the presenter's
                    // isLoading drops repeat calls while one is pending.
                    if (totalItemCount != 0 && first != 0) {
                        isLoadMore = true;
                        presenter.getMyFansList(page, userId);
                    }
                }

            }
        });
    }

    private void initRefresh() {
        swipeRf.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting both fields makes the next success replace the list with page 1.
                page = 1;
                isLoadMore = false;
                presenter.getMyFansList(page, userId);
            }
        });
    }

    @Override
    public void getMyFansListFail(int code, String msg) {
        hideloadingFailed();
        swipeRf.setRefreshing(false);
    }

    @Override
    public void getMyFansListeSuccess(MyFansBean beans) {
        swipeRf.setRefreshing(false);
        hideloading();
        // A null bean or an empty data list takes the else branch.
        if (beans != null && beans.getData().size() > 0) {
            // The page counter advances only on a non-empty result, so after an empty page the
            // same number is requested again.
            page++;
            my_fans_recycler.setVisibility(View.VISIBLE);
            no_data_image.setVisibility(View.GONE);
            // A load-more response is appended. A first load or refresh clears the old rows first.
            if (isLoadMore) {
                isLoadMore = false;
            } else {
                fansList.clear();
            }
            fansList.addAll(beans.getData());
            personalItemAdapter.notifyDataSetChanged();
        } else {
            // An empty load-more page keeps the current rows. An empty first page or refresh hides
            // the list and shows the no-data image.
            if (isLoadMore) {
                isLoadMore = false;
            } else {
                my_fans_recycler.setVisibility(View.GONE);
                no_data_image.setVisibility(View.VISIBLE);

            }
        }
    }

    @Override
    public void getMyFansListError() {
        swipeRf.setRefreshing(false);
        hideloadingFailed();
    }

    @Override
    public void followSomeOneFail(int code, String msg) {
        // The message depends on the last requested action, not on the row's state.
        if(isFollowed == 0)
        {
            hideloadingCustom("取消关注失败",3);
        }else {
            hideloadingCustom("关注失败",3);
        }
    }

    @Override
    public void followSomeOneSuccess(FollowSomeOneBean fansBeans) {
        //0 取消 1 关注
        if(isFollowed == 0)
        {
            // On success the row's stored follow state is set to match the request, and then only
            // that row is redrawn.
            fansList.get(followPosition).setIsFollow(0);
            hideloadingCustom("取消关注成功",2);
        }else {
            fansList.get(followPosition).setIsFollow(1);
            hideloadingCustom("关注成功",2);
        }

        personalItemAdapter.notifyItemChanged(followPosition);

    }

    @Override
    public void followSomeOneError() {
        if(isFollowed == 0)
        {
            hideloadingCustom("取消关注失败",3);
        }else {
            hideloadingCustom("关注失败",3);
        }
    }

    @Override
    public void RvOnItemClickWithType(int state, int postion) {
        //点击关注或者取消关注
        // 0取消  1关注
        if(state == 1)
        {
            presenter.followSomeOne(userId, fansList.get(postion).getId(),1);
            isFollowed = 1;
            followPosition = postion;
        }else {
            isFollowed = 0;
            followPosition = postion;
            presenter.followSomeOne(userId, fansList.get(postion).getId(),0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_fans;
    }

    @Override
    public void onItemLoaded() {

    }

    /**
     * Starts this screen from any context. No extras are passed, because the user id comes from
     * preferences.
     */
    public static void startAction(Context context) {

        context.startActivity(new Intent(context, MyFansActivity.class));
    }
}
