/*
 * Shows the articles of one topic as a vertical list, passing the banner image and view count to
 * the adapter. On opening it reads the topic id from the intent, records a browse with the server
 * and loads page 1. Scrolling to the bottom loads further pages, while pull-to-refresh and a child
 * result of 237 reload from page 1. The write button routes by login and authentication state to
 * login, an authentication prompt, a review notice or the article editor.
 */
package com.welvivex.Activity.List.TopicList;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvivex.Activity.Article.ArticleInfoActivity;
import com.welvivex.Activity.PersonalCenter.Setting.Authentication.AuthenticationActivity;
import com.welvivex.Activity.TestAddAritcle.TestRichTextActivityTwo;
import com.welvivex.Activity.User.UserLogin.UserLoginActivity;
import com.welvivex.R;
import com.welvivex.adapter.TopicArticleListAdapter;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.TopicArticleListBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.view.popup.AuthenticationPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题文章列表
 */
public class TopicListActivity extends BaseActivity<TopicListPresenter> implements TopicListView {

    RecyclerView topicList;
    TextView txt_toolbar_title;
    Toolbar toolbar;
    SwipeRefreshLayout swipeRefreshLayout;
    ImageView imageView;
    /**
     * Callers use REQUEST_CODE through startForResult. RESULT_CODE is set on opening, so the
     * caller receives it however the screen is closed.
     */
    public static final int REQUEST_CODE = 482;
    public static final int RESULT_CODE = 483;
    private List<TopicArticleListBean.DataBean.NoteListBean> topicArticlelist = new ArrayList<>();
    private TopicArticleListAdapter topicArticleListAdapter;
    private static final String SPECIALID = "specialId";
    LinearLayoutManager linearLayoutManager;
    /**
     * Next page to fetch. It becomes -1 once an empty page arrives, which stops scroll loading
     * until a refresh or a 237 result resets it to 1.
     */
    private int page = 1;
    /**
     * Header values for the adapter; every non-empty response replaces them.
     */
    private int pageviews = 1;
    private String headBgUrl = "";
    private AuthenticationPopupWindow authenticationPopupWindow;
    RelativeLayout all;
    private int specialId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_topic_list;
    }

    public static void start(Context context, int specialId) {
        Intent intent = new Intent(context, TopicListActivity.class);
        intent.putExtra(SPECIALID, specialId);
        context.startActivity(intent);
    }

    public static void startForResult(Activity context, int specialId) {
        Intent intent = new Intent(context, TopicListActivity.class);
        intent.putExtra(SPECIALID, specialId);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void initView() {

        swipeRefreshLayout = findViewById(R.id.swipeRf);
        toolbar = findViewById(R.id.common_toolbar);
        txt_toolbar_title = findViewById(R.id.txt_toolbar_title);
        topicList = findViewById(R.id.topic_list);
        imageView = findViewById(R.id.iv_woyeyaoxie);
        all = findViewById(R.id.all);


        // Set before anything else so that every way of finishing returns RESULT_CODE to the
        // caller.
        setResult(RESULT_CODE);

        toolbar.setNavigationIcon(R.drawable.ab_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        topicList.setLayoutManager(linearLayoutManager);
        // This is 0 when the extra is missing. The browse record is then skipped, but articles are
        // still requested with id 0.
        specialId = getIntent().getIntExtra(SPECIALID, 0);
        if (specialId != 0) {
            presenter.addBrowseRecord(specialId);
        }
        txt_toolbar_title.setText("文章专题");

        imageView.setVisibility(View.VISIBLE);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A user who is not logged in is sent to login. For logged-in users, an
                // authenticate value of 1 opens the editor, 0 shows the prompt, and any other
                // value is treated as under review.
                if (!CommonMethod.isLogin()) {
                    //表示未登录
                    UserLoginActivity.startAction(TopicListActivity.this);
                } else {
                    //已登录，表示是用户

                    if (CommonMethod.isAuthenticate() != 1) {

                        if (CommonMethod.isAuthenticate() == 0) {
                            //表示用户未认证，弹出认证提示

                            showAuthen();

                        } else {
                            //表示用户身份信息审核中
                            hideloadingCustom("身份信息正在审核中...", 3);
                        }
                    } else {

                        // The topic id goes to the editor, so a new article is tied to this topic.
                        TestRichTextActivityTwo.startActionByTopic(TopicListActivity.this, TestRichTextActivityTwo.TOPIC_CODE, specialId);

                    }

                }
            }
        });

        topicArticleListAdapter = new TopicArticleListAdapter(this, topicArticlelist, headBgUrl, pageviews);


        topicArticleListAdapter.setOnClickItemListener(new TopicArticleListAdapter.OnClickItemListener() {
            @Override
            public void onClickItem(int i) {
                // The adapter's position is used directly as an index into topicArticlelist.
                ArticleInfoActivity.startAction(TopicListActivity.this, topicArticlelist.get(i).getId());
            }
        });
        topicList.setAdapter(topicArticleListAdapter);

        // Loads the first page; later pages come from the scroll listener.
        presenter.getTopicArticleData(page, specialId);

        topicList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstCompletelyVisiblePosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();

                int itemCount = topicArticleListAdapter.getItemCount();
                // Same bottom-of-list test as the grid screen: the last item is fully visible and
                // the list is longer than one screen.
                if (lastCompletelyVisibleItemPosition + 1 == itemCount && itemCount != 0 && firstCompletelyVisiblePosition != 0) {

                    // -1 means an empty page has already arrived, so no more requests are sent.
                    if (page == -1) {
                        return;
                    }

                    presenter.getTopicArticleData(page, getIntent().getIntExtra(SPECIALID, 0));
                }
            }
        });


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 also lifts the -1 stop, and the next success clears the list.
                page = 1;
                presenter.getTopicArticleData(page, getIntent().getIntExtra(SPECIALID, 0));
            }
        });
    }

    @Override
    public void getTopicArticleDataFail(int errCode, String errMsg) {
        swipeRefreshLayout.setRefreshing(false);

    }

    @Override
    public void getTopicArticleDataSuccess(TopicArticleListBean bean) {

        swipeRefreshLayout.setRefreshing(false);
        // Only a non-empty page updates the screen; getData() is assumed non-null whenever bean
        // is.
        if (bean != null && bean.getData().getNoteList().size() > 0) {

            // The server's colour string must be in a form Color.parseColor accepts, otherwise it
            // throws IllegalArgumentException.
            swipeRefreshLayout.setBackgroundColor(Color.parseColor(bean.getData().getBackgroundColor()));

            // On page 1 the list is cleared, so a refresh replaces the articles instead of
            // duplicating them.
            if (page == 1) {
                topicArticlelist.clear();
            }
            headBgUrl = bean.getData().getBannerImg();
            pageviews = bean.getData().getBrowseRecordCount();
            topicArticlelist.addAll(bean.getData().getNoteList());
            // The adapter gets the same list object plus the latest banner and view count.
            topicArticleListAdapter.changeData(topicArticlelist, headBgUrl, pageviews);
            page++;
        }

        // An empty page, including an empty first page, stops further loading.
        if (bean != null && bean.getData().getNoteList().size() == 0) {
            noMoreData();
        }

    }

    private void noMoreData() {
        page = -1;
        Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getTopicArticleDataError() {
        swipeRefreshLayout.setRefreshing(false);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen returning 237 triggers a reload from page 1; the request code is not
        // checked.
        if (resultCode == 237) {
            //刷新操作
            swipeRefreshLayout.setRefreshing(true);
            page = 1;
            presenter.getTopicArticleData(page, specialId);
        }
    }

    /**
     * Builds a new popup on each call and centres it over the root layout. Choosing to
     * authenticate opens AuthenticationActivity and dismisses the popup; back does nothing.
     */
    public void showAuthen() {
        authenticationPopupWindow = new AuthenticationPopupWindow(this, new AuthenticationPopupWindow.GoListener() {
            @Override
            public void gotoAuthentication() {
                AuthenticationActivity.startAction(TopicListActivity.this, 0);
                if (authenticationPopupWindow != null) {

                    authenticationPopupWindow.dismiss();
                }
            }

            @Override
            public void back() {

            }
        });
        authenticationPopupWindow.showAtLocation(all, Gravity.CENTER, 0, 0);


    }
}
