/*
 * Shows a paged list of articles with pull-to-refresh and load-more. initView builds a NewsAdapter
 * over allList, registers the refresh listeners, then calls request() for page 1. Each request
 * posts a JSON body with the page number to GetArticleList. Httphelper reports back through
 * onSuccess, onFail or onError on this activity. The page field is shared between the listeners
 * and onSuccess: refresh resets it to 1, and each non-empty result appends rows and advances it,
 * so load-more asks for the next page.
 */
package com.welvivex.Activity.Article.news;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.NewsBean;
import com.welvivex.common.RVOnItemOnClick;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class NewsListActivity extends BaseActivity implements RVOnItemOnClick, Httplistener<NewsBean> {
    RefreshLayout refreshLayout;
    RecyclerView recyclerView;
    ImageView no_data_image;
    Toolbar toolbar;

    /**
     * The same list instance the adapter holds, so clearing or appending and then calling
     * notifyDataSetChanged updates the screen.
     */
    private List<NewsBean.DataBean> allList;
    /**
     * Next page to request; onSuccess increments it only when a page returns data.
     */
    private int page;
    private NewsAdapter newsAdapter;


    public static void startAction(Activity context) {
        Intent intent = new Intent(context, NewsListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_list;
    }

    @Override
    public void initView() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout_news);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_news);
        no_data_image = (ImageView) findViewById(R.id.no_data_image);

        toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        toolbar.setNavigationIcon(R.drawable.ab_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        // The list is created before the adapter so the adapter gets this exact instance.
        allList = new ArrayList<>();

        recyclerView.setNestedScrollingEnabled(false);
        newsAdapter = new NewsAdapter(this, allList, this);
        recyclerView.setAdapter(newsAdapter);

        initRefreshAndLoadMore();
        request();
    }

    /**
     * 刷新控件
     */
    private void initRefreshAndLoadMore() {
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes onSuccess clear the old rows before adding the fresh first
                // page.
                page = 1;
                requestData(page);
            }
        });
        //上拉加载（page 已在上次成功加载后指向下一页）
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                requestData(page);
            }
        });
    }

    public void request() {
        // Loads only when nothing is shown yet, so a repeated call does not replace rows already
        // loaded.
        if (allList == null || allList.size() == 0) {
            page = 1;
            showloading();
            requestData(page);
        }
    }

    private void requestData(int page) {
        JsonObject object = new JsonObject();
        // For page 2 the body is {"page":2}.
        object.addProperty("page", page);
        String url = Constant.WELVIVEX_SERVICERS_URL+ "/api_v2.0/article.asmx/GetArticleList";
        // A new Httphelper per request, with this activity as listener and NewsBean as the type to
        // parse into.
        new Httphelper(NewsListActivity.this, NewsBean.class).getAsynHttp(url, object.toString());
    }


    @Override
    public void RvOnItemClick(int position) {
        // The position indexes allList, which matches the adapter's rows because both share the
        // list.
        NewsInfoActivity.startAction(NewsListActivity.this, allList.get(position).getId());
    }

    @Override
    public void onFail(int what, String error) {

        // Both the refresh and load-more indicators are stopped because either one may have
        // started the request.
        hideloading();
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        hideloadingCustom(error, 3);
    }

    @Override
    public void onSuccess(NewsBean newsBean) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        hideloading();
        if (null != newsBean && newsBean.getData().size() > 0) {
            // Trace: page 1 returns rows, the list is cleared and filled, and page becomes 2.
            // Load-more then asks for page 2. If page 2 is empty, page stays 2 and the "no more"
            // toast shows.
            if (page == 1) {
                allList.clear();
            }
            allList.addAll(newsBean.getData());
            newsAdapter.notifyDataSetChanged();
            page++;
        } else if (page != 1) {
            hideloadingCustom("没有更多" + "评论" + "了", 3);
        }
        // The empty image depends on the total list, not on the last response, so a later empty
        // page keeps earlier rows visible.
        if(allList.size() == 0){
            no_data_image.setVisibility(View.VISIBLE);
        }else{
            no_data_image.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError() {
        hideloading();
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        hideloadingCustom("加载失败", 3);
    }
}
