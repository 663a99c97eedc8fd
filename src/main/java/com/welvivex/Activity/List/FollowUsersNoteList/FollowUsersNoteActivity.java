/*
 * Shows a paged, searchable list of notes from followed users and opens a note's article on tap.
 * initView binds the views, builds the adapter over listBeans and asks the presenter for page 1.
 * Pull-to-refresh, the search box and scrolling to the end all call the same presenter method. The
 * fields page, searchBy and isclear carry the request state between those triggers and the
 * presenter callbacks, which either replace or extend listBeans and then refresh the adapter.
 */
package com.welvivex.Activity.List.FollowUsersNoteList;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvivex.Activity.Article.ArticleInfoActivity;
import com.welvivex.Activity.PersonalCenter.MySubscribe.MySubscribeActivity;
import com.welvivex.R;
import com.welvivex.adapter.FollowUsersBeanAdapter;
import com.welvivex.adapter.PersonalItemAdapter;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.FollowUsersListBean;
import com.welvivex.common.RVOnItemOnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FollowUsersNoteActivity extends BaseActivity<FollowUsersNotePresenter> implements FollowUsersNoteView, RVOnItemOnClick {
    TextView txt_toolbar_title;
    Toolbar toolbar;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    ImageView no_data_image;
    /**
     * Backing list handed to the adapter; RvOnItemClick indexes into it by adapter position, and
     * the success callback clears or extends it before notifying the adapter.
     */
    private List<FollowUsersListBean.DataBean> listBeans;
    private LinearLayoutManager linearLayoutManager;
    private FollowUsersBeanAdapter subscribeAdapter;
    /**
     * Next page to request; reset to 1 on refresh or search and advanced only after a non-empty
     * success, e.g. once the first load returns items it becomes 2, so the next end-of-list scroll
     * asks for page 2.
     */
    private int page = 1;
    /**
     * When true the next successful response replaces the list (refresh, search); when false it is
     * appended to the list (scroll loading).
     */
    private boolean isclear = true;
    /**
     * Current search text, sent with every request so paging and refresh stay within the same
     * filter.
     */
    private String searchBy = "";
    EditText editText;
    private int followuserId;

    private void bindView() {
        swipeRefreshLayout = findViewById(R.id.swift);
        toolbar = findViewById(R.id.common_toolbar);
        recyclerView = findViewById(R.id.topic_list);
        txt_toolbar_title = findViewById(R.id.txt_toolbar_title);
        editText = findViewById(R.id.edit_search);
        no_data_image = findViewById(R.id.no_data_image);
    }

    public static void startAction(Context context) {
        Intent intent = new Intent(context, FollowUsersNoteActivity.class);

        context.startActivity(intent);
    }

    @Override
    public void initView() {
        bindView();
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.drawable.ab_back);
        txt_toolbar_title.setText("我的订阅");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        listBeans = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        subscribeAdapter = new FollowUsersBeanAdapter(this, listBeans, this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(subscribeAdapter);
        // The spinner is shown before the first request; the success, fail and error callbacks
        // each stop it.
        swipeRefreshLayout.setRefreshing(true);
        presenter.getFollowUsersNoteList(page, searchBy, followuserId);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isclear = true;
                page = 1;
                presenter.getFollowUsersNoteList(page, searchBy, followuserId);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int fistcp = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastcp = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                int allcp = subscribeAdapter.getItemCount();

                // Load the next page once the last item is fully visible
                if (lastcp + 1 == allcp) {
                    // More is loaded only when the list holds items and the first fully visible
                    // item is not position 0, so a list short enough to fit on screen does not
                    // request again on every scroll event.
                    if (allcp != 0 && fistcp != 0) {
                        showloading();
                        isclear = false;
                        presenter.getFollowUsersNoteList(page, searchBy, followuserId);
                    }
                }
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    // The submitted text replaces the filter, and the list restarts from page 1 as
                    // a replacement rather than an append.
                    searchBy = textView.getText().toString();
                    page = 1;
                    isclear = true;
                    swipeRefreshLayout.setRefreshing(true);
                    presenter.getFollowUsersNoteList(page, searchBy, followuserId);
                    editText.clearFocus();
                    hideSoftInputFromWindow();
                    return true;
                }
                return false;
            }
        });


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit also re-queries from page 1; while an earlier request is still pending
                // the presenter drops this call, so the list shows results for whichever text was
                // current when a request was accepted.
                searchBy = s.toString();
                page = 1;
                isclear = true;
                swipeRefreshLayout.setRefreshing(true);
                presenter.getFollowUsersNoteList(page, searchBy, followuserId);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    // Records an analytics event each time the search box gains focus.
                    MobclickAgent.onEvent(FollowUsersNoteActivity.this, "subscription_search");
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The tip menu item opens the subscription screen for notes; the selection is still passed
        // to the superclass afterwards.
        if (item.getItemId() == R.id.tip)
            MySubscribeActivity.startAction(FollowUsersNoteActivity.this, PersonalItemAdapter.NOTE);

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_subscribe_tip, menu);
        return true;
    }


    @Override
    public void RvOnItemClick(int i) {
        // Position i comes from the adapter, which was built on listBeans, so it indexes the same
        // item the user tapped.
        ArticleInfoActivity.startAction(this, listBeans.get(i).getId());

    }


    @Override
    public void getFollowUsersNoteListFail(int status, String message) {
        // Failure and error only stop the spinners and leave the list and page unchanged, so the
        // next trigger retries the same page.
        swipeRefreshLayout.setRefreshing(false);
        hideloadingFailed();

    }

    @Override
    public void getFollowUsersNoteListSuccess(FollowUsersListBean noteListBean) {
        swipeRefreshLayout.setRefreshing(false);
        hideloading();
        if (noteListBean != null) {
            // Clearing happens before the size check, so a refresh or search that returns nothing
            // empties the list and falls into the empty branch.
            if (isclear) listBeans.clear();
            if (noteListBean.getData().size() > 0) {
                if (no_data_image.getVisibility() == View.VISIBLE) {
                    no_data_image.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                // Because page advances only here, an empty or failed response leaves it pointing
                // at the page that produced nothing.
                page++;
                listBeans.addAll(noteListBean.getData());
                subscribeAdapter.notifyDataSetChanged();


            } else {
                // A page above 1 means earlier pages already loaded, so an empty result shows an
                // end-of-list message; on page 1 the list is hidden and the no-data image is shown
                // instead.
                if (page != 1)
                    hideloadingCustom("没有更多文章了", 3);
                else {
                    recyclerView.setVisibility(View.GONE);
                    no_data_image.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void getFollowUsersNoteListError() {
        swipeRefreshLayout.setRefreshing(false);
        hideloadingFailed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_follow_users_note;
    }
}
