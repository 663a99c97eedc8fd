/*
 * Shows a two-column grid of topics loaded page by page through MoreTopicListPresenter, and
 * receives each outcome through the MoreTopicListView callbacks. Each callback appends to or
 * replaces topicList and then calls finishLoad. The loading flag marks a request in flight. A
 * pull-to-refresh that arrives during a load is recorded in refreshPending and started once the
 * current request ends, instead of reaching the presenter's own in-flight guard. Tapping a topic
 * opens TopicListActivity for a result; on return, the tapped entry's browse count and avatar list
 * are updated locally without refetching.
 */
package com.welvivex.Activity.List.MoreTopicList;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvivex.Activity.List.TopicList.TopicListActivity;
import com.welvivex.R;
import com.welvivex.adapter.TopicAdapter;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.TopicListBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.common.RVOnItemOnClick;
import com.welvivex.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class MoreTopicListActivity extends BaseActivity<MoreTopicListPresenter> implements MoreTopicListView, RVOnItemOnClick {
    RecyclerView more_topic_recyclerview;
    TextView txt_toolbar_title;
    Toolbar toolbar;
    ImageView no_data_image;
    SwipeRefreshLayout swipeRf;

    /**
     * Next page to request. It starts at 1 and advances only on a non-empty success, so a failed
     * or empty load asks for the same page again next time.
     */
    private int page = 1;

    private GridLayoutManager gridLayoutManager;
    private TopicAdapter topicAdapter;

    private List<TopicListBean.DataBean> topicList;
    /**
     * When true, the next successful response replaces topicList instead of appending. Refreshes
     * set it; scroll loads clear it.
     */
    private boolean isclear = false;
    private boolean loading = false;
    /**
     * Set when a refresh is requested while a load is running; finishLoad consumes it.
     */
    private boolean refreshPending = false;
    private int topicId = 0;
    /**
     * Position of the last tapped topic, kept so onActivityResult knows which entry to update.
     */
    private int index;

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_topic_list;
    }


    public static void startAction(Context context) {
        context.startActivity(new Intent(context, MoreTopicListActivity.class));
    }

    @Override
    public void initView() {

        more_topic_recyclerview = findViewById(R.id.more_topic_recyclerview);
        txt_toolbar_title = findViewById(R.id.txt_toolbar_title);
        toolbar = findViewById(R.id.common_toolbar);
        no_data_image = findViewById(R.id.no_data_image);
        swipeRf = findViewById(R.id.swipeRf);

        setSupportActionBar(toolbar);

        txt_toolbar_title.setText("更多专题");
        toolbar.setNavigationIcon(R.drawable.ab_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        topicList = new ArrayList<>();
        gridLayoutManager = new GridLayoutManager(this, 2);
        more_topic_recyclerview.setLayoutManager(gridLayoutManager);
        topicAdapter = new TopicAdapter(this, topicList, this);
        more_topic_recyclerview.setAdapter(topicAdapter);

        initLoadmore();
        initRefresh();

        // The first page is requested only after the adapter and listeners are in place, so the
        // response has a list to fill.
        showloading();
        loading = true;
        presenter.getTopicList(page);

    }

    /**
     * Runs at the end of every success, fail and error callback. It starts any deferred refresh.
     * The spinner is switched on again because each callback has just switched it off.
     */
    private void finishLoad() {
        loading = false;
        if (refreshPending) {
            refreshPending = false;
            page = 1;
            isclear = true;
            loading = true;
            swipeRf.setRefreshing(true);
            presenter.getTopicList(page);
        }
    }

    private void initLoadmore() {
        more_topic_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads more when the last item is fully visible and the first is not. For
                // example, with 10 items and position 9 fully visible, 9 + 1 == 10. The
                // firstCompletelyVisibleItemPosition != 0 check skips lists that fit on one
                // screen.
                int lastCompletelyVisibleItemPosition = gridLayoutManager.findLastCompletelyVisibleItemPosition();
                int itemCount = gridLayoutManager.getItemCount();
                int firstCompletelyVisibleItemPosition = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
                // This fires on every scroll event at the bottom; repeats while a request is in
                // flight are dropped by the presenter's isLoading guard.
                if (lastCompletelyVisibleItemPosition + 1 == itemCount && itemCount != 0 && firstCompletelyVisibleItemPosition != 0) {
                    isclear = false;
                    showloading();
                    loading = true;
                    presenter.getTopicList(page);
                }
            }
        });
    }

    private void initRefresh() {
        swipeRf.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A request is already running, so the refresh is queued for finishLoad; the
                // presenter would otherwise drop it.
                if (loading) {
                    refreshPending = true;
                    return;
                }
                page = 1;
                isclear = true;
                loading = true;
                presenter.getTopicList(page);
            }
        });
    }

    @Override
    public void getTopicListError() {
        swipeRf.setRefreshing(false);
        hideloadingFailed();
        finishLoad();
    }

    @Override
    public void getTopicListFail(int errCode, String errMsg) {
        swipeRf.setRefreshing(false);
        hideloadingFailed();
        finishLoad();
    }

    @Override
    public void getTopicListSuccess(TopicListBean bean) {
        swipeRf.setRefreshing(false);
        hideloading();
        if (bean != null) {
            // Clearing happens only on success, so a failed refresh keeps the old items on screen.
            if (isclear) {
                topicList.clear();
            }
            if (bean.getData().size() > 0) {
                // An earlier empty first page may have hidden the grid; data arriving brings it
                // back.
                if (no_data_image.getVisibility() == View.VISIBLE) {
                    more_topic_recyclerview.setVisibility(View.VISIBLE);
                    no_data_image.setVisibility(View.GONE);
                }
                this.page++;
                topicList.addAll(bean.getData());
                topicAdapter.notifyDataSetChanged();
            } else {
                // An empty response with page above 1 means the end of the list, so a notice is
                // shown. An empty first page means there are no topics, so the empty-state image
                // is shown.
                if (page != 1) {
                    hideloadingCustom("没有更多专题了", 3);
                } else {
                    more_topic_recyclerview.setVisibility(View.GONE);
                    no_data_image.setVisibility(View.VISIBLE);
                }
            }
        }
        // Called even when bean is null, so the loading flag is always released.
        finishLoad();
    }


    @Override
    public void RvOnItemClick(int i) {
        // The position is saved before launching so the result can be matched to the item.
        index = i;
        topicId = topicList.get(i).getId();
        TopicListActivity.startForResult(MoreTopicListActivity.this, topicId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked; TopicListActivity sets its result as soon as it opens.
        if (requestCode == TopicListActivity.REQUEST_CODE) {
            //表示进入更多专辑
            topicList.get(index).setBrowseRecordCount(topicList.get(index).getBrowseRecordCount() + 1);
            if (CommonMethod.isLogin()) {
                //表示已经登录,增加头像获取
                List<String> browserUsers = topicList.get(index).getBrowserUsers();
                // Number of existing avatars to shift right: size 1 gives 1, size 2 or 3 gives 2,
                // and other sizes give 0.
                int length = 0;
                if (browserUsers.size() == 1) {
                    length = 1;
                } else if (browserUsers.size() == 2 || browserUsers.size() == 3) {
                    //处理前端头像
                    length = 2;
                }
                //头像依次后移一位，空出第一位
                for (int i = length - 1; i >= 0; i--) {
                    // For size 3, [a,b,c] becomes [a,b,b], then [a,a,b], and slot 0 later takes
                    // the user's photo, giving [me,a,b]. For size 1, [a] becomes [a,a] and then
                    // [me,a].
                    String item = browserUsers.get(i);
                    if (browserUsers.size() == 3) {
                        browserUsers.set(i + 1, item);
                    } else {
                        browserUsers.add(item);
                    }
                }
                // An empty list is appended to rather than set, because List.set(0, …) on an empty
                // list throws IndexOutOfBoundsException.
                if (browserUsers.isEmpty()) {
                    browserUsers.add(SharedPreferencesUtil.getInstance().getString("PHOTOURL"));
                } else {
                    browserUsers.set(0, SharedPreferencesUtil.getInstance().getString("PHOTOURL"));
                }
            }
            topicAdapter.notifyDataSetChanged();
        }
    }
}
