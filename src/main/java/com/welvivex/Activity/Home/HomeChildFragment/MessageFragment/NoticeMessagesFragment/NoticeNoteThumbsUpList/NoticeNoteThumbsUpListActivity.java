/*
 * Shows one category of notice messages as a paged, pull-to-refresh list, with the category fixed
 * by the TYPE extra that startAction puts in the launching intent. initView reads that category
 * and asks the presenter for page 1. Every successful reply goes to refreshData, which replaces or
 * appends rows and advances page, while each fail and error callback stops the spinner through
 * hideloadingFailed. Swipe refresh, the scroll listener and onItemLoaded share page, isclear and
 * isLoadingMore to decide which page to request and whether its reply replaces the rows. Row taps
 * arrive in RvOnItemClickWithType, which opens another screen or sends a follow request whose
 * reply updates a single row.
 */
package com.welvivex.Activity.Home.HomeChildFragment.MessageFragment.NoticeMessagesFragment.NoticeNoteThumbsUpList;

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
import com.welvivex.Activity.Article.CommentDetail.CommentDetailActivity;
import com.welvivex.Activity.EvaluateReplyDetail.EvaluateReplyDetailActivity;
import com.welvivex.Activity.ExperienceTalk.TalkInfo.TalkInfoActivity;
import com.welvivex.Activity.Material.MaterialInfo.MaterInfoActivity;
import com.welvivex.Activity.PersonalCenter.MyRelease.MyReleaseActivity;
import com.welvivex.Activity.PresonalPage.PresonalPageActivity;
import com.welvivex.Activity.advice.myAdvide.MyAdvideActivity;
import com.welvivex.R;
import com.welvivex.adapter.NoticeListAdapter;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.FollowSomeOneBean;
import com.welvivex.bean.NoticeListBean;
import com.welvivex.common.AdapterItemLoaded;
import com.welvivex.common.CommonMethod;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.http.Httphelper;
import com.welvivex.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class NoticeNoteThumbsUpListActivity extends BaseActivity<NoticeNoteThumbsUpListPresenter> implements NoticeNoteThumbsUpListView, RVOnItemOnClickWithType, AdapterItemLoaded {
    ImageView noDataMessage;
    ImageView noDataImage;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    Toolbar toolbar;
    TextView txt_toolbar_title;
    public static final String TYPE = "TYPE";
    /**
     * Category codes passed as TYPE; each one selects the presenter call, the toolbar title and
     * the empty-list image used below.
     */
    public static final int THUMBSUP_CODE = 1;
    public static final int COLLECT_CODE = 2;
    public static final int SUBSCRIBE_CODE = 3;
    public static final int COMMENT_CODE = 4;
    public static final int EVALUETE_CODE = 5;
    public static final int SYSTEM = 6;

    /**
     * Category read from the intent in initView; it stays 0, which matches no code, if the extra
     * is absent.
     */
    private int type = 0;
    /**
     * Next page to request: it starts at 1, is reset to 1 on refresh, and is advanced only when a
     * reply carries rows, so after the first filled reply it is 2.
     */
    private int page = 1;
    /**
     * When true, the next non-empty reply replaces the rows instead of being appended; refresh
     * sets it and both load-more paths clear it.
     */
    private boolean isclear = true;
    /**
     * True from a next-page request until its answer, so scrolling at the bottom asks for that page
     * once.
     */
    private boolean isLoadingMore = false;
    private LinearLayoutManager linearLayoutManager;
    private NoticeListAdapter noticeListAdapter;
    /**
     * Backing list shared with the adapter, so it is changed in place and each change is followed
     * by a notify call.
     */
    private List<NoticeListBean.DataBean> list;
    /**
     * Current user's id from shared preferences, sent with follow requests and to the my-release
     * screen.
     */
    private int userId;
    private int isFollowed = 0; // 0-取关 1-关注
    /**
     * Row whose follow request is in flight, or -1 when none; a new follow or unfollow tap is
     * ignored until this is back to -1.
     */
    private int followPosition = -1;



    /**
     * Opens this screen; type should be one of the category codes above, otherwise no list is
     * requested.
     */
    public static void startAction(Context context , int type){
        Intent intent = new Intent(context , NoticeNoteThumbsUpListActivity.class);
        intent.putExtra(TYPE , type);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_note;
    }

    @Override
    public void initView() {
        swipeRefreshLayout = findViewById(R.id.swift);
        toolbar = findViewById(R.id.common_toolbar);
        txt_toolbar_title = findViewById(R.id.txt_toolbar_title);
        recyclerView = findViewById(R.id.topic_list);
        noDataImage = findViewById(R.id.no_data_image);
        noDataMessage = findViewById(R.id.no_data_message);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ab_back); //设置返回键图标
        //设置返回键点击事件
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The category has to be read before the adapter is built, because the adapter is given it
        // too.
        type = getIntent().getIntExtra(TYPE , 0);
        list = new ArrayList<>();
        userId = SharedPreferencesUtil.getInstance().getInt("ID");
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        noticeListAdapter = new NoticeListAdapter(this, list, type,this, this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(noticeListAdapter);
        // Page 1 is requested right away for the chosen category; for a type that matches no case
        // nothing is sent and the title stays empty.
        swipeRefreshLayout.setRefreshing(true);
        String title = "";
        switch (type){
            case THUMBSUP_CODE:
                presenter.getNoticeThumbsUpList(page);
                title = "点赞";
                break;
            case COLLECT_CODE:
                presenter.getNoticeCollectedList(page);
                title = "收藏";
                break;
            case SUBSCRIBE_CODE:
                presenter.getNoticeSubscribeList(page);
                title = "订阅";
                break;
            case COMMENT_CODE:
                presenter.getNoticeCommentdList(page);
                title = "评论";
                break;
            case EVALUETE_CODE:
                presenter.getEvaluateMsgList(page);
                title = "评价";
                break;
            case SYSTEM:
                presenter.getSystemList(page);
                title = "系统消息";
                break;
        }
        txt_toolbar_title.setText(title);
        // Pull-to-refresh starts over at page 1 with isclear set, so the reply replaces the
        // current rows.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                isclear = true;
                page = 1;
                bindData();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                int totalItemCount = noticeListAdapter.getItemCount();
                // This fires when the last row is fully shown. The firstVisibleItem check keeps a
                // list that still shows its top row from paging here, and isLoadingMore stops
                // repeated scroll events from asking for the same page twice.
                if (lastVisibleItem + 1 == totalItemCount) {
                    if (totalItemCount != 0 && firstVisibleItem != 0 && !isLoadingMore){
                        isLoadingMore = true;
                        isclear = false;
                        showloading();
                        bindData();
                    }
                }
            }
        });
    }

    /**
     * The fail and error callbacks below only stop the spinner and go through hideloadingFailed,
     * leaving the rows and page as they were, so the same page can be requested again.
     */
    @Override
    public void getNoticeThumbsUpListFail(int code, String msg) {
        swipeRefreshLayout.setRefreshing(false);
        hideloadingFailed();
    }

    @Override
    public void getNoticeThumbsUpListSuccess(NoticeListBean bean) {
        refreshData(bean);
    }

    @Override
    public void getNoticeThumbsUpListError() {
        swipeRefreshLayout.setRefreshing(false);
        hideloadingFailed();
    }

    @Override
    public void getNoticeCollectListFail(int code, String msg) {
        swipeRefreshLayout.setRefreshing(false);
        hideloadingFailed();
    }

    @Override
    public void getNoticeCollectListSuccess(NoticeListBean bean) {
        refreshData(bean);
    }

    @Override
    public void getNoticeCollectListError() {
        swipeRefreshLayout.setRefreshing(false);
        hideloadingFailed();
    }

    @Override
    public void getNoticeSubscribeListFail(int code, String msg) {
        swipeRefreshLayout.setRefreshing(false);
        hideloadingFailed();
    }

    @Override
    public void getNoticeSubscribeListSuccess(NoticeListBean bean) {
        refreshData(bean);
    }

    @Override
    public void getNoticeSubscribeListError() {
        swipeRefreshLayout.setRefreshing(false);
        hideloadingFailed();
    }

    @Override
    public void getNoticeCommentListFail(int code, String msg) {
        swipeRefreshLayout.setRefreshing(false);
        hideloadingFailed();
    }

    @Override
    public void getNoticeCommentListSuccess(NoticeListBean bean) {
        refreshData(bean);
    }

    @Override
    public void getNoticeCommentListError() {
        swipeRefreshLayout.setRefreshing(false);
        hideloadingFailed();
    }

    @Override
    public void getNoticeEvaluateListFail(int code, String msg) {
        swipeRefreshLayout.setRefreshing(false);
        hideloadingFailed();
    }

    @Override
    public void getNoticeEvaluatetListSuccess(NoticeListBean bean) {
        refreshData(bean);
    }

    @Override
    public void getNoticeEvaluateListError() {
        swipeRefreshLayout.setRefreshing(false);
        hideloadingFailed();
    }

    @Override
    public void followSomeOneFail(int code, String msg) {
        // Clearing followPosition lets the user tap follow again; the row keeps its old state.
        followPosition = -1;
    }

    /**
     * Writes the requested state from isFollowed (1 follow, 0 unfollow) into the row saved at tap
     * time, then redraws only that row.
     */
    @Override
    public void followSomeOneSuccess(FollowSomeOneBean bean) {
        if (isFollowed == 0){
            list.get(followPosition).setIsFollow(0);
        }else {
            list.get(followPosition).setIsFollow(1);
        }
        noticeListAdapter.notifyItemChanged(followPosition);
        followPosition = -1;
    }

    @Override
    public void followSomeOneError() {
        followPosition = -1;
    }

    @Override
    public void getNoticeSystemFail(int code, String msg) {
        swipeRefreshLayout.setRefreshing(false);
        hideloadingFailed();
    }

    @Override
    public void getNoticeSystemSuccess(NoticeListBean bean) {
        refreshData(bean);
    }

    @Override
    public void getNoticeSystemError() {
        swipeRefreshLayout.setRefreshing(false);
        hideloadingFailed();
    }


    /**
     * Every fail and error callback ends here, so a failed page can be asked for again.
     */
    @Override
    public void hideloadingFailed() {
        isLoadingMore = false;
        super.hideloadingFailed();
    }

    /**
     * Handles every successful list reply: it clears the loading state, then either adds rows or,
     * on an empty reply, decides what to show from how far paging has got.
     */
    public void refreshData(NoticeListBean bean) {
        isLoadingMore = false;
        hideloading();
        swipeRefreshLayout.setRefreshing(false);
        if (bean != null) {
            // A non-empty reply advances page. For example, page 1 returning 10 rows gives 10 rows
            // and page 2; a load-more reply of 10 more then gives 20 rows and page 3.
            if (bean.getData().size() > 0) {
                CommonMethod.gone(noDataImage, noDataMessage);
                if (isclear) {
                    list.clear();
                }
                if (bean.getData().size() > 0) {
                    page++;
                    list.addAll(bean.getData());
                    noticeListAdapter.notifyDataSetChanged();
                }
            } else {
                // An empty reply while page is still 1 means nothing has loaded since the last
                // refresh, so the rows are emptied and the empty-state views are shown.
                if (page == 1){
                    list.clear();
                    noticeListAdapter.notifyDataSetChanged();
                    CommonMethod.visible(noDataImage, noDataMessage);
                    int imgNum = -1;
                    // System messages have no case here, so imgNum stays -1 and no image is loaded
                    // for them.
                    switch (type){
                        case THUMBSUP_CODE:
                            imgNum = R.drawable.no_notice_notethumbsup_list;
                            break;
                        case COLLECT_CODE:
                            imgNum = R.drawable.no_notice_collect_list;
                            break;
                        case SUBSCRIBE_CODE:
                            imgNum = R.drawable.no_subscribe_list;
                            break;
                        case COMMENT_CODE:
                            imgNum = R.drawable.no_comment_list;
                            break;
                        case EVALUETE_CODE:
                            imgNum = R.drawable.no_eavluate_list;
                            break;
                    }
                    if (imgNum != -1) {
                        Httphelper.getLocalImageToImageView(this, imgNum, noDataMessage);
                    }
                }else if (page == 2){

                }else {
                    hideloadingCustom("没有更多数据了" , 3);
                }
            }
        }
    }

    /**
     * Requests the current page for this screen's category, using the same category-to-call
     * mapping as initView.
     */
    public void bindData() {
        if (this.type == THUMBSUP_CODE) {
            presenter.getNoticeThumbsUpList(page);
        } else if ( this.type == COLLECT_CODE) {
            presenter.getNoticeCollectedList(page);
        } else if ( this.type == SUBSCRIBE_CODE) {
            presenter.getNoticeSubscribeList(page);
        } else if ( this.type == COMMENT_CODE){
            presenter.getNoticeCommentdList(page);
        }else if ( this.type == SYSTEM){
            presenter.getSystemList(page);
        }else if ( this.type == EVALUETE_CODE){
            presenter.getEvaluateMsgList(page);
        }
    }

    @Override
    public void RvOnItemClickWithType(int type, int possion) {
        // Kind 6 opens the user's own release screen with a tab number chosen by the row's message
        // type (1, 2 and 3 give 0, 2 and 4), or opens the advice screen for message type 4.
        if (type == 6){
            if (list.get(possion).getMsgType() == 1){
                MyReleaseActivity.startAction(this ,0 ,userId);
            }else if (list.get(possion).getMsgType() == 2){
                MyReleaseActivity.startAction(this ,2 , userId);
            }else if (list.get(possion).getMsgType() == 3){
                MyReleaseActivity.startAction(this ,4 , userId);
            }else if (list.get(possion).getMsgType() == 4){
                startActivity(new Intent(this ,MyAdvideActivity.class));
            }
        }else if (type == 2){
            ArticleInfoActivity.startAction(this , list.get(possion).getNoteId());
        }else if (type == 3){
            PresonalPageActivity.startAction(this , list.get(possion).getFromUserId());
        }else if (type == -3 && followPosition == -1){
            followPosition = possion;
            isFollowed = 1;
            presenter.followSomeOne(userId , list.get(possion).getFromUserId() , 1);
        }else if (type == -4 && followPosition == -1){
            followPosition = possion;
            isFollowed = 0;
            presenter.followSomeOne(userId , list.get(possion).getFromUserId() , 0);
        }else if (type == 4){
            CommentDetailActivity.startAction(this,list.get(possion).getCommentId());
        }else if (type == 5){
            // Kind 5 opens the reply detail with a third argument set from the row's product type:
            // 12 gives 1, 14 gives 2 and 0 gives 3; other product types open nothing.
            if (list.get(possion).getProductType() == 12 ){
                EvaluateReplyDetailActivity.startAction(this,list.get(possion).getFromUserName(),list.get(possion).getEvaluateId(),1,list.get(possion).getProductId());
            }else if (list.get(possion).getProductType() == 14){
                EvaluateReplyDetailActivity.startAction(this,list.get(possion).getFromUserName(),list.get(possion).getEvaluateId(),2,list.get(possion).getProductId());
            }else if (list.get(possion).getProductType() == 0){
                EvaluateReplyDetailActivity.startAction(this,list.get(possion).getFromUserName(),list.get(possion).getEvaluateId(),3,list.get(possion).getProductId());
            }
        }else if (type == 1){
            if (list.get(possion).getProductType() == 1){
                ArticleInfoActivity.startAction(this,list.get(possion).getProductId());
            }else if (list.get(possion).getProductType() == 12){
                TalkInfoActivity.start(this,list.get(possion).getProductId());
            }else if (list.get(possion).getProductType() == 14){
                MaterInfoActivity.start(this,list.get(possion).getProductId());
            }
        }
    }

    @Override
    public void onItemLoaded() {
        if (page == 2 && !isLoadingMore && linearLayoutManager.findLastCompletelyVisibleItemPosition() == noticeListAdapter.getItemCount() - 2) {
            isLoadingMore = true;
            isclear = false;
            if (this.type == THUMBSUP_CODE) {
                presenter.getNoticeThumbsUpList(page);
            } else if ( this.type == COLLECT_CODE) {
                presenter.getNoticeCollectedList(page);
            } else if ( this.type == SUBSCRIBE_CODE) {
                presenter.getNoticeSubscribeList(page);
            } else if ( this.type == COMMENT_CODE){
                presenter.getNoticeCommentdList(page);
            }else if ( this.type == SYSTEM){
                presenter.getSystemList(page);
            }else if ( this.type == EVALUETE_CODE){
                presenter.getEvaluateMsgList(page);
            }
        }
    }
}
