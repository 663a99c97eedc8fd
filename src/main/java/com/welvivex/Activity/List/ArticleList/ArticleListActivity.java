/*
 * Shows a paged, searchable list of articles: either the home list or one followed user's list,
 * chosen by the TYPE extra that startAction sets. initView reads the extras, binds the
 * RecyclerView to an adapter backed by listBeans, and asks the presenter for page 1. After that,
 * swipe-to-refresh, the search box and scrolling to the end each call the presenter again. The
 * shared fields page, searchBy and isclear set what the next request asks for and whether its
 * results replace or extend listBeans. The presenter's result callbacks read these fields to
 * rebuild the list.
 */
package com.welvivex.Activity.List.ArticleList;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章列表页面
 */
public class ArticleListActivity extends BaseActivity<ArticleListPresenter> implements ArticleListView,RVOnItemOnClickWithType{

    /**
     * Values for the TYPE extra; initView picks which presenter request to make from them.
     */
    public static final int HOME_CODE = 1;
    private static final String TYPE = "TYPE";//类型
    public static final int FOLLOW_USER_CODE = 2;
    /**
     * Intent extra keys: startAction writes them and initView reads them back, with defaults
     * HOME_CODE and 1.
     */
    private static final String FOLLOW_USER_ID = "FOLLOWUSERID";//关注用户的列表的用户id

    /**
     * Sent with every request and passed to the adapter after each load; it stays an empty string
     * until the user types.
     */
    private String searchBy = "";//搜索关键字
    /**
     * When true, the next successful load replaces listBeans; a scroll-triggered load sets it
     * false so the results are appended.
     */
    private boolean isclear = true;//是否清空列表
    /**
     * Next page to request; starts at 1, is reset to 1 by refresh and search, and goes up by one
     * after each non-empty response.
     */
    private int page = 1;//页码

    private int types = HOME_CODE;//1为首页跳转  2为关注人跳转
    private int followId = 1;//关注人id

    TextView txt_toolbar_title;
    Toolbar toolbar;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRf;
    LinearLayout re_search;
    EditText edit_search;

    private LinearLayoutManager linearLayoutManager;
    private ArticleListAdapter articleListAdapter;
    /**
     * The same list instance the adapter displays, so it is cleared and filled in place and then
     * followed by notifyDataSetChanged, never replaced.
     */
    private List<ArticleListBean.DataBean> listBeans;

    private int userId;

    /**
     * Must run before any view field is used, which is why initView calls it first.
     */
    private void bindView(){
        txt_toolbar_title = findViewById(R.id.txt_toolbar_title);
        toolbar = findViewById(R.id.common_toolbar);
        recyclerView = findViewById(R.id.topic_list);
        swipeRf = findViewById(R.id.swipeRf);
        re_search = findViewById(R.id.re_search);
        edit_search = findViewById(R.id.edit_search);
    }


    /**
     * type should be HOME_CODE or FOLLOW_USER_CODE, and followId is only used with
     * FOLLOW_USER_CODE; any other type value leaves initView making no request.
     */
    public static void startAction(Context context,int type,int followId){
        Intent intent = new Intent(context,ArticleListActivity.class);
        intent.putExtra(TYPE,type);
        intent.putExtra(FOLLOW_USER_ID,followId);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        bindView();
        setSupportActionBar(toolbar);
        txt_toolbar_title.setText("经验文章");
        edit_search.setHint("搜索文章名称、关键词等");
        toolbar.setNavigationIcon(R.drawable.ab_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticleListActivity.this.finish();
            }
        });

        types = getIntent().getIntExtra(TYPE, HOME_CODE);
        followId = getIntent().getIntExtra(FOLLOW_USER_ID, 1);
        // Home requests send this stored user id, while follow requests send followId instead.
        userId = SharedPreferencesUtil.getInstance().getInt("ID");

        listBeans = new ArrayList<>();
        articleListAdapter = new ArticleListAdapter(this, listBeans,this);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(articleListAdapter);
        // Shows the spinner for the first load; the scroll listener skips loading while it spins,
        // and every result callback stops it.
        swipeRf.setRefreshing(true);
        if(types == HOME_CODE){
            presenter.getIndexNoteList(page,searchBy,userId);
        }else if(types == FOLLOW_USER_CODE){
            re_search.setVisibility(View.GONE);
            presenter.getFollowUsersNoteList(page,searchBy,followId);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                int totalItemCount = articleListAdapter.getItemCount();

                // Loads the next page when the last fully visible row is the final item; for
                // example, with 10 items, lastItem 9 gives 9 + 1 == 10.
                if (lastItem + 1 == totalItemCount) {
                    // firstItem != 0 means the list has been scrolled off its top, so a list short
                    // enough to fit on screen never triggers paging; skipping while refreshing
                    // keeps a page load from overlapping a refresh.
                    if (totalItemCount != 0 && firstItem != 0 && !swipeRf.isRefreshing()) {
                        showloading();
                        // Append rather than replace; page already holds the next page number from
                        // the last non-empty result.
                        isclear = false;
                        if(types == HOME_CODE){
                            presenter.getIndexNoteList(page,searchBy,userId);
                        }else if(types == FOLLOW_USER_CODE){
                            presenter.getFollowUsersNoteList(page,searchBy,followId);
                        }
                    }
                }
            }
        });

        swipeRf.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts from page 1 and clears the list, keeping the current searchBy.
                page = 1;
                isclear = true;
                if(types == HOME_CODE){
                    presenter.getIndexNoteList(page,searchBy,userId);
                }else if(types == FOLLOW_USER_CODE){
                    presenter.getFollowUsersNoteList(page,searchBy,followId);
                }
            }
        });
        //监听回车键
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning true consumes it, and
                // returning false lets other actions through.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    searchBy = v.getText().toString();
                    page = 1;
                    isclear = true;
                    swipeRf.setRefreshing(true);
                    // Search always queries the home list.
                    presenter.getIndexNoteList(page,searchBy,userId);
                    edit_search.clearFocus();
                    hideSoftInputFromWindow();
                    return true;
                }
                return false;
            }
        });
        //监听text是否改变
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke starts a new page-1 search; if a request is still in flight, the
                // presenter ignores the new one.
                searchBy = s.toString();
                page = 1;
                isclear = true;
                swipeRf.setRefreshing(true);
                presenter.getIndexNoteList(page,searchBy,userId);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edit_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Logs an analytics event each time the search box gains focus.
                if(hasFocus){
                    MobclickAgent.onEvent(ArticleListActivity.this, "article_search");
                }
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_articlelist;
    }

    @Override
    public void getIndexNoteListFail(int status, String message) {
        // A failure leaves listBeans and page unchanged, so a later scroll or refresh asks for the
        // same page again.
        swipeRf.setRefreshing(false);
        hideloadingFailed();
    }

    @Override
    public void getIndexNoteList(ArticleListBean bean) {
        swipeRf.setRefreshing(false);
        hideloading();
        // A null data list leaves both the list and page untouched.
        if(bean.getData() != null){
            if(isclear){
                listBeans.clear();
            }
            // Only a non-empty page advances page. An empty result on page 1 just leaves the list
            // empty. On a later page it shows the no-more message and page stays put, so the next
            // scroll asks for that page again.
            if(bean.getData().size() > 0){
                page++;
            }else{
                if(page != 1){
                    hideloadingCustom("没有更多文章了", 3);
                }
            }
            listBeans.addAll(bean.getData());
            // Gives the adapter the keyword this result set was fetched with.
            articleListAdapter.setSearchBy(searchBy);
            articleListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getIndexNoteListError() {
        swipeRf.setRefreshing(false);
        hideloadingFailed();
    }

    @Override
    public void getFollowUsersNoteListFail(int status, String message) {
        swipeRf.setRefreshing(false);
        hideloadingFailed();
    }

    @Override
    public void getFollowUsersNoteListSuccess(ArticleListBean bean) {
        swipeRf.setRefreshing(false);
        hideloading();
        if(bean.getData() != null){
            if(bean.getData().size() > 0){
                page++;
            }else{
                if(page != 1){
                    hideloadingCustom("没有更多文章了", 3);
                }
            }
            // Same flow as getIndexNoteList, except the list is cleared after page is updated; the
            // order does not change the outcome.
            if(isclear){
                listBeans.clear();
            }
            listBeans.addAll(bean.getData());
            articleListAdapter.setSearchBy(searchBy);
            articleListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getFollowUsersNoteListError() {
        swipeRf.setRefreshing(false);
        hideloadingFailed();
    }

    @Override
    public void RvOnItemClickWithType(int flag, int position) {
        // position indexes listBeans directly, which works because the adapter is backed by that
        // same list; flag is not used.
        ArticleInfoActivity.startAction(this,listBeans.get(position).getId());
    }


}
