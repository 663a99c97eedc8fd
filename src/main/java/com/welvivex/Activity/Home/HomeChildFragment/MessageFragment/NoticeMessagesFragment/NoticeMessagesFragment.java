/*
 * Shows the signed-in user's notice categories in a pull-to-refresh list, with an avatar that
 * opens the home drawer and a red dot mirrored from HomeActivity. Loads come from onResume, from a
 * swipe and from a timer task, each only when CommonMethod.isLogin is true, and all go through the
 * presenter. Replies land in the three view callbacks. These stop the spinner and either refill
 * the list and sum its per-item counts into NoticeCount for the home badge, or show the empty
 * background. Tapping a row opens NoticeNoteThumbsUpListActivity with a code chosen from the row's
 * title.
 */
package com.welvivex.Activity.Home.HomeChildFragment.MessageFragment.NoticeMessagesFragment;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvivex.Activity.Home.HomeActivity;
import com.welvivex.Activity.Home.HomeChildFragment.MessageFragment.NoticeMessagesFragment.NoticeNoteThumbsUpList.NoticeNoteThumbsUpListActivity;
import com.welvivex.R;
import com.welvivex.adapter.NoticeAdapter;
import com.welvivex.base.BaseFragment;
import com.welvivex.bean.NoticeMessageListBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.common.RVOnItemOnClick;
import com.welvivex.http.Imagehelper;
import com.welvivex.utils.SharedPreferencesUtil;
import com.welvivex.utils.StatusBarUtil;
import com.welvivex.view.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NoticeMessagesFragment extends BaseFragment<NoticeMessageListPresenter>
        implements NoticeMessageListView, RVOnItemOnClick {
    /**
     * Static, so the latest total is shared across instances; it is set only by the fail and
     * success callbacks, and a failure or an empty reply resets it to 0.
     */
    public static int NoticeCount = 0;
    /**
     * These titles are matched exactly against each row's title in RvOnItemClick to choose the
     * type code for the detail screen.
     */
    public static final String THUMBSUP = "点赞";
    public static final String COLLECT = "收藏";
    public static final String COMMENT = "评论";
    public static final String SUBSCRIBE = "订阅";
    public static final String EVALUATE = "评价";
    public static final String SYSTEM = "系统消息";
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    RelativeLayout emptyBg;
    TextView red_dot;
    CircleImageView user_photo;
    LinearLayout messages_list_layout;

    private LinearLayoutManager linearLayoutManager;
    private NoticeAdapter noticeAdapter;
    private List<NoticeMessageListBean.DataBean> list;
    /**
     * Avatar path seen on the last onResume, so the image is reloaded only when the stored
     * PHOTOURL value changes.
     */
    private String photoUrl = "";

    @Override
    public int getContentViewId() {
        return R.layout.fragment_notice;
    }

    @Override
    public void getNoticeMsgListFail(int status, String msg) {
        swipeRefreshLayout.setRefreshing(false);
        NoticeCount = 0;
        list.clear();
        noticeAdapter.notifyDataSetChanged();
        emptyBg.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void getNoticeMsgListSuccess(NoticeMessageListBean result) {
        swipeRefreshLayout.setRefreshing(false);
        // Both are set visible first, and the else branch below reverses this when there is
        // nothing to show.
        emptyBg.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // An empty result clears the list and NoticeCount and shows the empty background.
        if (result != null && result.getData().size() > 0) {
            // The adapter was built around this same list object, so the list is refilled in place
            // rather than replaced.
            list.clear();
            list.addAll(result.getData());
            noticeAdapter.notifyDataSetChanged();

            // Sums every item's count. With counts 2, 0 and 5 the total is 7, which becomes
            // NoticeCount and then the badge number.
            int count = 0;
            for (int i = 0; i < result.getData().size(); i++) {
                int c = result.getData().get(i).getCount();
                count += c;
            }
            NoticeCount = count;
        } else {
            list.clear();
            noticeAdapter.notifyDataSetChanged();
            NoticeCount = 0;
            emptyBg.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        // Runs on every success, so the badge shows the count of the latest reply.
        HomeActivity.setBadgeNumber(NoticeCount);
    }

    @Override
    public void getNoticeMsgListError() {
        // Only stops the spinner, so the rows and NoticeCount from the last good reply stay on
        // screen.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When signed out, no request is made and the list is hidden, but rows loaded earlier stay
        // in the adapter.
        if (CommonMethod.isLogin()) {
            presenter.getNoticeMsgList();
        } else {
            emptyBg.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        if (!(SharedPreferencesUtil.getInstance().getString("PHOTOURL")).equals(photoUrl)) {
            Imagehelper.getInstance().settingWithPath(getActivity(), SharedPreferencesUtil.getInstance().getString("PHOTOURL"), R.mipmap.avatar, R.mipmap.avatar).toImageView(user_photo);
        }
        photoUrl = SharedPreferencesUtil.getInstance().getString("PHOTOURL");
        // The red dot copies HomeActivity's static flag on every resume.
        if (HomeActivity.redDotIsShow) {
            red_dot.setVisibility(View.VISIBLE);
        } else {
            red_dot.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        user_photo = (CircleImageView) mRootView.findViewById(R.id.user_photo);
        swipeRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.swift);
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.topic_list);
        emptyBg = (RelativeLayout) mRootView.findViewById(R.id.emptyBg);
        red_dot = (TextView) mRootView.findViewById(R.id.red_dot);
        messages_list_layout = (LinearLayout) mRootView.findViewById(R.id.messages_list_layout);

        // On API 23 and above the top padding equals the status bar height, which keeps the
        // content below the bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            messages_list_layout.setPadding(0, StatusBarUtil.getStatusBarHeight(getContext()),0,0);
        }

        // The list must exist before the adapter is created, because the adapter is given this
        // instance and later callbacks clear and refill it.
        list = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        noticeAdapter = new NoticeAdapter(getActivity(), list, this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(noticeAdapter);
        // The spinner starts on for the first load, and one of the three callbacks turns it off.
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe while signed out shows the empty background without sending a request.
                if (CommonMethod.isLogin()) {
                    swipeRefreshLayout.setRefreshing(true);
                    presenter.getNoticeMsgList();
                } else {
                    emptyBg.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });

        user_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeActivity) getActivity()).openDrawerLayout();
            }
        });

        // Poll the notice list every 3 minutes
        timer.schedule(task, 3 * 60 * 1000, 3 * 60 * 1000);
    }

    /**
     * The Timer is created with the fragment and cancelled in onDestroy. The task below is
     * scheduled on it once, in initAllMembersView, and its first run also waits 180000 ms.
     */
    Timer timer = new Timer();

    final int period = 3;
    /**
     * Runs on the Timer's own background thread. It only starts a request when signed in, and the
     * reply reaches the view through the presenter's attach checks.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {

            if (CommonMethod.isLogin()) {
                presenter.getNoticeMsgList();
            }

        }
    };

    @Override
    public void onDestroy() {
        // A cancelled Timer cannot take new tasks, so the field is cleared, and the null check
        // skips cancel once it has been cleared.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public void RvOnItemClick(int i) {
        // i indexes the same list the adapter shows, and a title matching none of the constants
        // opens nothing. Thumbs-up maps to 1, collect 2, subscribe 3, comment 4, evaluate 5 and
        // system 6, so a row titled COMMENT starts the screen with 4.
        String str = list.get(i).getTitle();
        if (THUMBSUP.equals(str)) {
            NoticeNoteThumbsUpListActivity.startAction(getActivity(), 1);
        } else if (COLLECT.equals(str)) {
            NoticeNoteThumbsUpListActivity.startAction(getActivity(), 2);
        } else if (EVALUATE.equals(str)) {
            NoticeNoteThumbsUpListActivity.startAction(getActivity(), 5);
        } else if (COMMENT.equals(str)) {
            NoticeNoteThumbsUpListActivity.startAction(getActivity(), 4);
        } else if (SUBSCRIBE.equals(str)) {
            NoticeNoteThumbsUpListActivity.startAction(getActivity(), 3);
        } else if (SYSTEM.equals(str)) {
            NoticeNoteThumbsUpListActivity.startAction(getActivity(), 6);
        }
    }
}
