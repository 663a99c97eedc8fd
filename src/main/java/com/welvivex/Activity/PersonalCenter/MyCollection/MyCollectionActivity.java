/*
 * Shows the logged-in user's collected articles as a paged, pull-to-refresh list, and opens an
 * article when an item is tapped. initView wires the views and requests page 1 through the
 * presenter. The scroll listener then asks for further pages, and the swipe listener asks for a
 * fresh page 1. The shared page counter and isLoadMore flag tell the success callback whether to
 * append to collectionList or replace it. The adapter renders that list directly. Failures only
 * stop the spinners, and the no-data image replaces the list only when a first-page load comes
 * back empty.
 */
package com.welvivex.Activity.PersonalCenter.MyCollection;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvivex.Activity.Article.ArticleInfoActivity;
import com.welvivex.R;
import com.welvivex.adapter.ArticleListAdapter;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.ArticleListBean;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends BaseActivity<MyCollectionPresenter> implements MyCollectionView, RVOnItemOnClickWithType {


    RecyclerView my_collection_recycler;
    TextView txt_toolbar_title;
    Toolbar common_toolbar;
    SwipeRefreshLayout swipeRf;
    ImageView no_data_image;
    private ArticleListAdapter aticleListAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Backing list held by the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<ArticleListBean.DataBean> collectionList;
    /**
     * True while the pending request is for a next page; the success callback reads it to append
     * instead of clear, then resets it.
     */
    private boolean isLoadMore = false;
    /**
     * Next page to request: it starts at 1 and advances only when a response brings at least one
     * item, so a page that came back empty is asked for again on the next scroll.
     */
    private int page = 1;
    private int userId;

    public static void startAction(Context context) {
        Intent intent = new Intent(context, MyCollectionActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    public void initView() {
        my_collection_recycler = (RecyclerView) findViewById(R.id.my_collection_recycler);
        txt_toolbar_title = (TextView) findViewById(R.id.txt_toolbar_title);
        common_toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        swipeRf = (SwipeRefreshLayout) findViewById(R.id.swipeRf);
        no_data_image = (ImageView) findViewById(R.id.no_data_image);
        collectionList = new ArrayList<>();
        // User id read from shared preferences under the "ID" key and sent with every list
        // request.
        userId = SharedPreferencesUtil.getInstance().getInt("ID");
        common_toolbar.setNavigationIcon(R.drawable.ab_back);
        txt_toolbar_title.setText("我的收藏");
        common_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCollectionActivity.this.finish();
            }
        });

        aticleListAdapter = new ArticleListAdapter(MyCollectionActivity.this, collectionList,this);
        linearLayoutManager = new LinearLayoutManager(this);
        my_collection_recycler.setLayoutManager(linearLayoutManager);
        my_collection_recycler.setAdapter(aticleListAdapter);
        /*加载*/
        initRefresh();
        initLoadmore();
        showloading();
        // Initial load of page 1; the presenter ignores this call if another request is still in
        // flight.
        presenter.getMyCollectionList(page, userId);
    }

    private void initLoadmore() {
        my_collection_recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with 10 items, if row 9 is the last fully visible and row 3 the first,
                // then 9 + 1 == 10 and the next page is requested; if every row fits on screen the
                // first fully visible row is 0 and nothing loads.
                int lastVisibleItem1 = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                int totalItemCount1 = aticleListAdapter.getItemCount();
                int firstVisibleItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                // 滑到最后一项且列表不是从顶部开始显示时加载下一页
                if (lastVisibleItem1 + 1 == totalItemCount1 && totalItemCount1 != 0 && firstVisibleItem != 0) {
                    isLoadMore = true;
                    presenter.getMyCollectionList(page, userId);
                }
            }
        });
    }

    private void initRefresh() {
        swipeRf.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page and clearing isLoadMore make the success callback replace the
                // list with page 1 instead of appending to it.
                page = 1;
                isLoadMore = false;
                presenter.getMyCollectionList(page, userId);
            }
        });
    }

    @Override
    public void getMyCollectionListFail(int code, String msg) {
        hideloadingFailed();
        swipeRf.setRefreshing(false);
    }

    @Override
    public void getMyCollectionListeSuccess(ArticleListBean bean) {
        swipeRf.setRefreshing(false);
        hideloading();
        // A non-empty response advances the counter; after a refresh page becomes 2, so the next
        // scroll asks for page 2.
        if (bean != null && bean.getData().size() > 0) {
            page++;
            no_data_image.setVisibility(View.GONE);
            my_collection_recycler.setVisibility(View.VISIBLE);
            if (isLoadMore) {
                isLoadMore = false;
            } else {
                // A first load or refresh drops the previous contents before the new page is
                // added.
                collectionList.clear();
            }
            collectionList.addAll(bean.getData());
            aticleListAdapter.notifyDataSetChanged();

        } else {
            // An empty next page keeps the current list on screen and only clears the flag, while
            // an empty first page swaps the list for the no-data image.
            if (isLoadMore) {
                isLoadMore = false;
            } else {
                no_data_image.setVisibility(View.VISIBLE);
                my_collection_recycler.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getMyCollectionListError() {
        swipeRf.setRefreshing(false);
        hideloadingFailed();
    }

    @Override
    public void RvOnItemClickWithType(int type, int pos) {
        // pos indexes collectionList, which matches the adapter rows because the adapter was built
        // on this same list.
        ArticleInfoActivity.startAction(MyCollectionActivity.this,collectionList.get(pos).getId());
    }
}
