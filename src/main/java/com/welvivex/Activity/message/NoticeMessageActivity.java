package com.welvivex.Activity.message;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvivex.Activity.Home.HomeActivity;
import com.welvivex.Activity.Home.HomeChildFragment.MessageFragment.NoticeMessagesFragment.NoticeMessageListPresenter;
import com.welvivex.Activity.Home.HomeChildFragment.MessageFragment.NoticeMessagesFragment.NoticeMessageListView;
import com.welvivex.Activity.Home.HomeChildFragment.MessageFragment.NoticeMessagesFragment.NoticeNoteThumbsUpList.NoticeNoteThumbsUpListActivity;
import com.welvivex.R;
import com.welvivex.adapter.NoticeAdapter;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.NoticeMessageListBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.common.RVOnItemOnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one row per notice category and keeps NoticeCount, the static unread total that feeds the
 * home badge.
 */
public class NoticeMessageActivity extends BaseActivity<NoticeMessageListPresenter> implements NoticeMessageListView, RVOnItemOnClick {
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    RelativeLayout emptyBg;
    LinearLayout messages_list_layout;

    TextView txt_toolbar_title;

    Toolbar common_toolbar;

    private LinearLayoutManager linearLayoutManager;
    private NoticeAdapter noticeAdapter;
    private List<NoticeMessageListBean.DataBean> list;
    /**
     * This is static, so every instance shares it and it outlives the activity. A failed load sets
     * it back to 0.
     */
    public static int NoticeCount = 0;//统计所有消息的未读消息

    public static final String THUMBSUP = "点赞";
    public static final String COLLECT = "收藏";
    public static final String EVALUATE = "评价";
    public static final String COMMENT = "评论";
    public static final String SUBSCRIBE = "订阅";
    public static final String SYSTEM = "系统消息";
    private String photoUrl = "";

    public static void startAction(Context context) {
        Intent intent = new Intent(context, NoticeMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_message;
    }

    @Override
    public void initView() {
        swipeRefreshLayout = findViewById(R.id.swift);
        recyclerView = findViewById(R.id.topic_list);
        emptyBg = findViewById(R.id.emptyBg);
        messages_list_layout = findViewById(R.id.messages_list_layout);

        txt_toolbar_title = findViewById(R.id.txt_toolbar_title);
        common_toolbar = findViewById(R.id.common_toolbar);
        common_toolbar.setNavigationIcon(R.drawable.ab_back);

        txt_toolbar_title.setText("我的消息");
        common_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //准备数据
        list = new ArrayList<>();
        //消息列表

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置适配器
        noticeAdapter = new NoticeAdapter(this, list, this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(noticeAdapter);

        // The spinner starts here because the first load is sent from onResume, not from initView.
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A logged-out user gets the empty background and no request is sent.
                if (CommonMethod.isLogin()){
                    swipeRefreshLayout.setRefreshing(true);
                    //获取消息列表信息
                    presenter.getNoticeMsgList();
                } else {
                    emptyBg.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Maps a row's title to a type code. A title that matches none of the constants does nothing.
     */
    @Override
    public void RvOnItemClick(int position) {
        String title = list.get(position).getTitle();
        if (THUMBSUP.equals(title)){
            NoticeNoteThumbsUpListActivity.startAction(this,1);
        } else if(COLLECT.equals(title)){
            NoticeNoteThumbsUpListActivity.startAction(this,2);
        } else if(EVALUATE.equals(title)){
            NoticeNoteThumbsUpListActivity.startAction(this,5);
        } else if(COMMENT.equals(title)){
            NoticeNoteThumbsUpListActivity.startAction(this,4);
        } else if(SUBSCRIBE.equals(title)){
            NoticeNoteThumbsUpListActivity.startAction(this,3);
        } else if (SYSTEM.equals(title)){
            NoticeNoteThumbsUpListActivity.startAction(this,6);
        }
    }

    /**
     * 获取消息列表失败的反馈
     *
     * @param errorCode
     * @param errorMessage
     */
    @Override
    public void getNoticeMsgListFail(int errorCode, String errorMessage) {
        swipeRefreshLayout.setRefreshing(false);
        // The badge is not updated on this path. Only the success callback calls
        // HomeActivity.setBadgeNumber.
        NoticeCount = 0;
        list.clear();
        noticeAdapter.notifyDataSetChanged();
        emptyBg.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * 获取消息列表成功的反馈
     */
    @Override
    public void getNoticeMsgListSuccess(NoticeMessageListBean result) {
        swipeRefreshLayout.setRefreshing(false);
        emptyBg.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // A null or empty result clears the rows and NoticeCount and shows the empty background.
        if (result != null && result.getData().size() > 0) {
            list.clear();
            list.addAll(result.getData());
            noticeAdapter.notifyDataSetChanged();

            int totalSize = 0;
            // The total is the sum of every category's count. For example, counts 2, 0 and 3 give
            // 5.
            for (int i = 0; i < result.getData().size(); i++) {
                int count = result.getData().get(i).getCount();
                totalSize = totalSize + count;
            }
            NoticeCount = totalSize;
        } else {
            list.clear();
            noticeAdapter.notifyDataSetChanged();
            NoticeCount = 0;
            emptyBg.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        HomeActivity.setBadgeNumber(NoticeCount);
    }

    /**
     * Runs on the first start and on every return to this screen, so the list and the badge are
     * refetched each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //获取消息列表信息
        presenter.getNoticeMsgList();
    }

    @Override
    public void getNoticeMsgListError() {
        swipeRefreshLayout.setRefreshing(false);
    }
}
