/*
 * Shows one comment on an article with its paged replies, and lets the user reply to, like, report
 * or delete them. The head comment arrives as an Intent extra and is copied into dataBean. The
 * first page of replies puts dataBean at index 0 of allList, the list the adapter reads, so each
 * change to the list is followed by a notify call. Each server call goes through Httphelper with a
 * listener field, and those listeners use the page field and the index fields set by the tap
 * handlers before the request. On leaving, the reply count and the head comment's like state go
 * back to the caller as result extras.
 */
package com.welvivex.Activity.Article.news;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.Article.ReportComment.ReportCommentActivity;
import com.welvivex.R;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.ArticleDetailCommentBean;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.NewsCommentBean;
import com.welvivex.bean.SaveNewsCommentBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;
import com.welvivex.utils.SharedPreferencesUtil;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the adapter's row callback, which receives a type and a row index, and as the click
 * handler for the send button.
 */
public class NewsCommentDetailActivity extends BaseActivity implements RVOnItemOnClickWithType, View.OnClickListener {
    private static final String PARENT_ID = "parent_id";
    SmartRefreshLayout refreshLayout;
    TextView txt_toolbar_title, txt_toolbar_save, txt_aritcle_send;
    EditText edit_aritcle;
    LinearLayout ll_comment;
    Toolbar common_toolbar;
    RecyclerView recyclerView;
    /**
     * Backing list shared with the adapter; after the first page loads, index 0 holds dataBean and
     * the replies follow in the order the responses return them.
     */
    private List<ArticleDetailCommentBean.DataBean> allList;
    private int articleId;
    private int parentId;
    private int userId;
    /**
     * Next page to request: set to 1 on refresh and raised by one after each non-empty response,
     * so load-more simply requests the current value.
     */
    private int page = 1;
    /**
     * Target of the next reply; set from the tapped or long-pressed row's author and sent as it
     * is, staying 0 until a row has been chosen.
     */
    private int toUserId = 0;
    private NewsDetailCommentReplyAdapter articleDetailCommentReplyAdapter;
    /**
     * Row positions remembered between a tap and the matching server response: item_index is the
     * row whose author the reply hint shows, and love_index is the row the like response updates.
     */
    private int item_index, isThumbsUp, love_index;
    /**
     * Sent as the result code, rather than RESULT_OK, on every exit path that returns data.
     */
    public static final int ARTICLEDETAILCOMMENT_CODE = 999;
    private InputMethodManager mInputMethodManager;
    /**
     * Head comment built from the HEAD_BEAN extra; the same object is placed at index 0 of
     * allList, so likes toggled on row 0 also change the values returned from it on exit.
     */
    private ArticleDetailCommentBean.DataBean dataBean;

    private PopupWindow popupWindow;
    private int deleteComment_index;//要删除的评论位置
    private String content_str;//举报的内容
    /**
     * Text captured from the input when send is tapped; toComment posts this value, not the live
     * field.
     */
    private String str_con;

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_comment_detail;
    }

    /**
     * Starts this screen for a result with request code 123; the extra keys here must match the
     * ones initView reads back.
     */
    public static void startAction(Activity context, int articleId, int parentId, NewsCommentBean.DataBean headDataBean) {
        Intent intent = new Intent(context, NewsCommentDetailActivity.class);
        intent.putExtra("PARENT_ID", parentId);
        intent.putExtra("ARTICLE_ID", articleId);
        intent.putExtra("HEAD_BEAN", headDataBean);
        context.startActivityForResult(intent, 123);
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        txt_toolbar_title = findViewById(R.id.txt_toolbar_title);
        txt_toolbar_save = findViewById(R.id.txt_toolbar_save);
        common_toolbar = findViewById(R.id.common_toolbar);
        recyclerView = findViewById(R.id.recycler);
        ll_comment = findViewById(R.id.ll_comment);
        edit_aritcle = findViewById(R.id.edit_aritcle);
        txt_aritcle_send = findViewById(R.id.txt_aritcle_send);
        txt_aritcle_send.setOnClickListener(this);
        common_toolbar.setNavigationIcon(R.drawable.ab_back);
        txt_toolbar_title.setText("评论详情");
        common_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Subtracts one for the head row that the first page puts at index 0, if the
                // adapter's count follows allList; with the head and 3 replies this gives 3.
                intent.putExtra("commentCount", articleDetailCommentReplyAdapter.getItemCount() - 1);
                intent.putExtra("thumbUpCount", dataBean.getThumbsupCount());
                intent.putExtra("isThumbUp", dataBean.getIsThumbsup());
                // The caller is expected to read these three extras under this code.
                setResult(ARTICLEDETAILCOMMENT_CODE, intent);
                finish();
            }
        });
        // Must exist before the adapter is built, because the adapter is handed this list object
        // and later changes go through it.
        allList = new ArrayList<>();
        articleId = getIntent().getIntExtra("ARTICLE_ID", 0);
        parentId = getIntent().getIntExtra("PARENT_ID", 0);
        // Logged-in user id, compared with each row's author to decide whether the long-press menu
        // offers delete.
        userId = SharedPreferencesUtil.getInstance().getInt("ID");
        NewsCommentBean.DataBean headBeanData = getIntent().getParcelableExtra("HEAD_BEAN");
        dataBean = new ArticleDetailCommentBean.DataBean();
        // With no head extra, dataBean stays a blank bean but is still inserted as row 0.
        if (headBeanData != null) {
            dataBean.setArticleId(headBeanData.getArticleId());
            dataBean.setContent(headBeanData.getContent());
            dataBean.setCreateTime(headBeanData.getCreateTime());
            dataBean.setId(headBeanData.getId());
            dataBean.setIsThumbsup(headBeanData.getIsThumbsup());
            dataBean.setParentId(headBeanData.getParentId());
            dataBean.setReplyCount(headBeanData.getReplyCount());
            dataBean.setStatusX(headBeanData.getStatusX());
            dataBean.setThumbsupCount(headBeanData.getThumbsupCount());
            dataBean.setToUserId(headBeanData.getToUserId());
            dataBean.setToUserName(headBeanData.getToUserName());
            dataBean.setFromUserId(headBeanData.getFromUserId());
            dataBean.setFromUserName(headBeanData.getFromUserName());
            dataBean.setFromUserPhotoUrl(headBeanData.getFromUserPhotoUrl());
        }
        mInputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(manager);
        manager.setOrientation(OrientationHelper.VERTICAL);
        articleDetailCommentReplyAdapter = new NewsDetailCommentReplyAdapter(this, allList, this);
        recyclerView.setAdapter(articleDetailCommentReplyAdapter);
        initRefreshAndLoadMore();
        // request only fetches while allList is empty, which holds here, so the first page loads
        // at once.
        request();
    }

    private void initRefreshAndLoadMore() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, so onSuccess clears the list and adds the head row
                // again.
                page = 1;
                requestData(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // No increment here: page already points at the next page, because onSuccess
                // raised it.
                requestData(page);
            }
        });
    }
    /**
     * Loads page 1 with the loading indicator only while the list is empty, so calling it again
     * once data is shown does nothing.
     */
    public void request() {
        if (allList == null || allList.size() == 0) {
            page = 1;
            showloading();
            requestData(page);
        }
    }

    /**
     * The parameter shadows the page field only inside this method; the listener reads the field.
     */
    private void requestData(int page) {
        JsonObject json = new JsonObject();
        json.addProperty("page", page);
        json.addProperty("userId", userId);
        json.addProperty("parentId", parentId);
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/article.asmx/GetArticleCommentReplyList";
        new Httphelper<>(commentHttplistener, ArticleDetailCommentBean.class).getAsynHttp(url, json.toString());
    }

    /**
     * Serves both the first page and later pages and tells them apart by the page field, which
     * still holds the requested number when the reply arrives.
     */
    Httplistener<ArticleDetailCommentBean> commentHttplistener = new Httplistener<ArticleDetailCommentBean>() {
        @Override
        public void onFail(int state, String text) {
            hideloadingCustom(text, 3);
            // Both indicators are stopped whichever of refresh or load-more started the request.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

        @Override
        public void onSuccess(ArticleDetailCommentBean dataJson) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            hideloading();
            // An empty first page leaves the head row alone, and an empty later page leaves the
            // page number unchanged, so the next load-more asks for the same page again.
            if (dataJson != null && dataJson.getData().size() > 0) {
                if (page == 1) {
                    allList.clear();
                    // Replies are added first and the head is inserted at 0 afterwards, so a page
                    // of 10 replies yields 11 rows with the head on top.
                    allList.addAll(dataJson.getData());
                    allList.add(0, dataBean);
                    articleDetailCommentReplyAdapter.notifyDataSetChanged();
                } else {
                    allList.addAll(dataJson.getData());
                    articleDetailCommentReplyAdapter.notifyDataSetChanged();
                }
                // Example: the first load requests page 1 and succeeds, page becomes 2, and the
                // next load-more requests page 2.
                page++;
            } else {
                if (page != 1) {
                    hideloadingCustom("没有更多评论了", 3);
                } else {
                    // A first page with no replies still shows the head comment alone.
                    allList.clear();
                    allList.add(0, dataBean);
                    articleDetailCommentReplyAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onError() {
            hideloadingFailed();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    };

    @Override
    public void RvOnItemClickWithType(int type, int index) {
        // Stored for every type so that showCommentView can later put this row's author in the
        // hint.
        item_index = index;
        switch (type) {
            case 1://评论
                // Replies go to the author of the tapped row, while parentId stays that of this
                // screen.
                toUserId = allList.get(index).getFromUserId();
                showCommentView();
                break;

            case 2://点赞
                love_index = index;
                isThumbsUp = allList.get(index).getIsThumbsup();
                // The request carries only the comment id; the listener then flips the row's local
                // like state.
                commentThumbsUp(allList.get(index).getId());
                break;
            case 3: //长按评论弹出操作菜单
                content_str = allList.get(index).getContent();
                toUserId = allList.get(index).getFromUserId();
                // Only the user's own rows get delete rights; the row index then decides which
                // menu variant appears.
                if (userId == allList.get(index).getFromUserId()) {
                    deleteComment_index = index;
                    // For the user's own head comment the dialog ends up showing only reply,
                    // because the isOwner branch runs after the isdelete branch and overrides it.
                    if (index == 0) {
                        showCommentDialog(allList.get(index).getId(), true, true, content_str);//自己的评论下的头评论
                    } else {
                        showCommentDialog(allList.get(index).getId(), true, false, content_str);//自己的评论下的回复
                    }
                } else {
                    showCommentDialog(allList.get(index).getId(), false, false, content_str);//他人的评论，没有删除
                }
                break;

        }
    }

    /**
     * Builds a bottom popup menu for one comment: with isdelete alone only delete is visible, with
     * isOwner, which is passed true only for row 0, only reply is visible, and with both false the
     * layout's own visibility applies.
     */
    public void showCommentDialog(int commID, boolean isdelete, boolean isOwner, final String con) {
        View contentView = getLayoutInflater().inflate(R.layout.view_comment_list, null, false);
        TextView txt_jubao = (TextView) contentView.findViewById(R.id.txt_jubao);
        TextView txt_reply = (TextView) contentView.findViewById(R.id.txt_reply);
        TextView txt_delete = (TextView) contentView.findViewById(R.id.txt_delete);
        if (isdelete) {
            txt_delete.setVisibility(View.VISIBLE);
            txt_jubao.setVisibility(View.GONE);
            txt_reply.setVisibility(View.GONE);
        }
        if (isOwner) {//是主评论
            txt_delete.setVisibility(View.GONE);
            txt_jubao.setVisibility(View.GONE);
            txt_reply.setVisibility(View.VISIBLE);
        }
        txt_jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports by comment id, passing along the comment's text.
                ReportCommentActivity.startAction(NewsCommentDetailActivity.this, commID, con,2);
                popupWindow.dismiss();
            }
        });
        txt_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Opens the input bar 200 ms after the popup is dismissed, posting the call on the
                // input view's message queue.
                edit_aritcle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showCommentView();
                    }
                }, 200);
            }
        });
        txt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The request uses the clicked comment id, while the row removed on success is
                // deleteComment_index, which was set at long press.
                deleteComment(commID);
            }
        });
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // On API levels below KITKAT the popup is built but never shown, and the window is not
        // dimmed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popupWindow.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.BOTTOM, 0, 0);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Dims the activity window to 70% opacity while the menu is up; onDismiss sets it back
            // to 1.
            lp.alpha = 0.7f;
            getWindow().setAttributes(lp);
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.setFocusable(false);
                //恢复窗口背景透明度
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Sends the delete request; the list changes only in the listener's onSuccess.
     */
    private void deleteComment(int id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("commentId", id);
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/article.asmx/DeleteArticleComment";
        new Httphelper<>(deleteCommentHttplistener, BaseBean.class).getAsynHttp(url, jsonObject.toString());
    }

    Httplistener<BaseBean> deleteCommentHttplistener = new Httplistener<BaseBean>() {
        @Override
        public void onFail(int state, String text) {
            hideloadingCustom("删除失败", 3);
        }

        @Override
        public void onSuccess(BaseBean dataJson) {
            // Removes the row by the position remembered at long press, then redraws the whole
            // list.
            allList.remove(deleteComment_index);
            articleDetailCommentReplyAdapter.notifyDataSetChanged();
            hideloadingCustom("删除成功", 2);
            // When only the head row remains, no replies are left, so the screen closes and
            // returns the same extras as the back paths; for example, with the head and one reply,
            // deleting the reply drops the size from 2 to 1.
            if (allList.size() == 1) {
                Intent intent = new Intent();
                intent.putExtra("commentCount", articleDetailCommentReplyAdapter.getItemCount() - 1);
                intent.putExtra("thumbUpCount", allList.get(0).getThumbsupCount());
                intent.putExtra("isThumbUp", allList.get(0).getIsThumbsup());
                setResult(ARTICLEDETAILCOMMENT_CODE, intent);
                finish();
            }
        }

        @Override
        public void onError() {
            hideloadingCustom("删除失败", 3);
        }
    };

    public void showCommentView() {
        // The hint names the author of the row at item_index, so a row tap must have set
        // item_index before this runs.
        edit_aritcle.setHint("回复@" + allList.get(item_index).getFromUserName());
        edit_aritcle.setText("");
        ll_comment.setVisibility(View.VISIBLE);
        // Focus is first allowed and then requested on the input, before the keyboard is asked
        // for.
        edit_aritcle.setFocusable(true);
        edit_aritcle.setFocusableInTouchMode(true);
        edit_aritcle.requestFocus();
        edit_aritcle.findFocus();
        mInputMethodManager.showSoftInput(edit_aritcle, InputMethodManager.SHOW_IMPLICIT);//根据类型显示键盘
    }

    /**
     * Sends the like request for one comment id; the row is updated in
     * commentThumbsUpHttplistener.
     */
    private void commentThumbsUp(int id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("commentId", id);
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/article.asmx/ArticleCommentThumbsup";
        new Httphelper<>(commentThumbsUpHttplistener, BaseBean.class).getAsynHttp(url, jsonObject.toString());
    }

    Httplistener<BaseBean> commentThumbsUpHttplistener = new Httplistener<BaseBean>() {
        @Override
        public void onFail(int state, String text) {
            hideloadingCustom("点赞失败", 3);
        }

        @Override
        public void onSuccess(BaseBean dataJson) {
            // Success flips the local state instead of reading it from the response: a liked row
            // with 5 likes becomes unliked with 4, and an unliked row with 5 becomes liked with 6.
            if (allList.get(love_index).getIsThumbsup() == 1) {//原来是赞了，点取消
                allList.get(love_index).setIsThumbsup(0);
                allList.get(love_index).setThumbsupCount(allList.get(love_index).getThumbsupCount() - 1);
                hideloadingCustom("取消点赞成功", 2);
            } else {
                allList.get(love_index).setIsThumbsup(1);
                allList.get(love_index).setThumbsupCount(allList.get(love_index).getThumbsupCount() + 1);
                hideloadingCustom("点赞成功", 2);
            }
            // Only the changed row is redrawn.
            articleDetailCommentReplyAdapter.notifyItemChanged(love_index);
        }

        @Override
        public void onError() {
            hideloadingCustom("点赞失败", 3);
        }
    };


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only touch-downs are checked, so a tap outside the input can close the keyboard and the
        // reply bar.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (CommonMethod.isShouldHideInput(v, event)) {
                // hideSoftInputFromWindow returns true only when it changed the keyboard state; in
                // that case the touch is consumed here, otherwise it is dispatched as usual.
                if (mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0)) {
                    edit_aritcle.clearFocus();
                    ll_comment.setVisibility(View.GONE);
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open reply bar; only when the bar is hidden does it return the
        // result and finish, and super is not called for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ll_comment.getVisibility() == View.VISIBLE) {
                ll_comment.setVisibility(View.GONE);
            } else {
                Intent intent = new Intent();
                intent.putExtra("commentCount", articleDetailCommentReplyAdapter.getItemCount() - 1);
                // Values come from dataBean, the row-0 object, so likes toggled on the head row
                // are included.
                intent.putExtra("thumbUpCount", dataBean.getThumbsupCount());
                intent.putExtra("isThumbUp", dataBean.getIsThumbsup());
                setResult(ARTICLEDETAILCOMMENT_CODE, intent);
                finish();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_aritcle_send://发送评论
                str_con = edit_aritcle.getText().toString();
                // Text that is only whitespace is rejected; the length limit is then checked on
                // the untrimmed text, so 200 characters pass and 201 are refused.
                if (TextUtils.isEmpty(str_con.trim())) {
                    hideloadingCustom("请输入评论内容", 3);
                } else {
                    if (str_con.length() > 200) {
                        hideloadingCustom("评论内容不能大于200字", 3);
                    } else {
                        showloadingCustom("正在发布评论,请稍候", 5);
                        toComment();
                    }
                }
                break;
        }
    }

    /**
     * 去评论
     */
    private void toComment() {
        // Posts the reply under parentId to toUserId, the author chosen by the last row tap or
        // long press.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("articleId", articleId);
        jsonObject.addProperty("toUserId", toUserId);
        jsonObject.addProperty("parentId", parentId);
        jsonObject.addProperty("content", str_con);
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/article.asmx/SaveArticleComment";
        new Httphelper<>(saveCommentHttplistener, SaveNewsCommentBean.class).getAsynHttp(url, jsonObject.toString());
    }

    //保存评论或保存回复
    Httplistener<SaveNewsCommentBean> saveCommentHttplistener = new Httplistener<SaveNewsCommentBean>() {
        @Override
        public void onFail(int state, String text) {
            hideloadingCustom(text, 3);
        }

        @Override
        public void onSuccess(SaveNewsCommentBean dataJson) {
            // On a non-null response the bar and keyboard are closed, and autoRefresh starts a
            // pull refresh whose listener resets page to 1 and reloads, so the new reply is shown
            // from the server's data.
            if (dataJson != null) {
                edit_aritcle.clearFocus();
                edit_aritcle.setText("");
                mInputMethodManager.hideSoftInputFromWindow(edit_aritcle.getWindowToken(), 0);//隐藏键盘
                ll_comment.setVisibility(View.GONE);//隐藏输入框
                refreshLayout.autoRefresh();
            }
        }

        @Override
        public void onError() {
            hideloadingFailed();
        }
    };
}
