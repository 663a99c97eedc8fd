/*
 * Shows one article comment with its replies in a pull-to-refresh list, and lets the user reply,
 * like, unlike, delete or report entries. initView reads the parent comment and note id from the
 * launching intent and copies the comment into a row that is kept at index 0. It then asks the
 * presenter for page 1, and the presenter's callbacks rebuild or extend the shared list and redraw
 * the adapter. Row taps arrive through RvOnItemClickWithType, which records the tapped position in
 * index fields. Later callbacks read those fields, so each acts on the row chosen by the most
 * recent tap.
 */
package com.welvivex.Activity.Article;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvivex.Activity.Article.ReportComment.ReportCommentActivity;
import com.welvivex.R;
import com.welvivex.adapter.ArticleDetailCommentReplyAdapter;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.ArticleInfoBean;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.GetCommentReplyListBean;
import com.welvivex.bean.SaveCommentBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class AritcleCommentReplyActivity extends BaseActivity<ArticleCommentReplyListPresenter> implements ArticleCommentReplyListView, RVOnItemOnClickWithType, View.OnClickListener {
    Toolbar common_toolbar;
    TextView txt_toolbar_title, txt_toolbar_save;
    RecyclerView recyclervie;
    SwipeRefreshLayout swift;
    LinearLayout ll_comment;
    EditText edit_aritcle;
    TextView txt_aritcle_send;
    private List<GetCommentReplyListBean.DataBean> list;
    private ArticleDetailCommentReplyAdapter articleDetailCommentReplyAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Type codes the adapter passes to RvOnItemClickWithType: COMMENT_CODE opens the reply bar,
     * LOVE_CODE toggles the like and TXT_CODE opens the action popup.
     */
    public static final int COMMENT_CODE = 0x1;
    public static final int LOVE_CODE = 0x2;
    public static final int TXT_CODE = 0x3;
    private InputMethodManager mInputMethodManager;

    /**
     * When true, the next successful list response replaces the list and re-inserts the parent row
     * at index 0; when false, it appends to what is already there.
     */
    private boolean isclear = true;
    /**
     * Next page to request; it is reset to 1 on refresh or after a reply, and incremented only
     * when a response returns at least one item.
     */
    private int page = 1;
    /**
     * Id of the comment whose replies are listed; it stays 0 if the intent carries no comment.
     */
    private int parentId = 0;
    private int userId = 0;
    private int noteId = 0;
    /**
     * Position of the last tapped row of any type; the send button uses that row's author as the
     * reply target.
     */
    private int item_index = 0;
    private int commentUserId = 0;
    private int deleteComment_index = 0;
    private int thumb_index = 0;
    /**
     * Blocks repeated load-more requests while one is in flight; every list callback clears it.
     */
    private boolean isLoadingMore = false;
    private PopupWindow popupWindow;
    /**
     * Static, so the value is shared by all instances of this activity and outlives the screen.
     */
    public static ArticleInfoBean.DataBean.CommentsBean beans;
    private GetCommentReplyListBean.DataBean dataBean;
    /**
     * Result code sent back with the commentCount extra.
     */
    public static final int ARTICLEDETAILCOMMENT_CODE = 999;

    /**
     * Starts the screen for a result with request code 123; the caller gets
     * ARTICLEDETAILCOMMENT_CODE when the user leaves by the toolbar arrow or the back key.
     */
    public static void startAction(Activity activity, int noteId, ArticleInfoBean.DataBean.CommentsBean resultBean) {
        Intent intent = new Intent(activity, AritcleCommentReplyActivity.class);
        intent.putExtra("DATABEAN", resultBean);
        intent.putExtra("NOTEID", noteId);
        activity.startActivityForResult(intent, 123);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_aritcle_comment_reply;
    }

    @Override
    public void initView() {
        txt_toolbar_title = findViewById(R.id.txt_toolbar_title);
        txt_toolbar_save = findViewById(R.id.txt_toolbar_save);
        common_toolbar = findViewById(R.id.common_toolbar);
        swift = findViewById(R.id.swift);
        recyclervie = findViewById(R.id.topic_list);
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
                // Reports the item count less one, because the first row is the parent comment
                // itself, not a reply.
                intent.putExtra("commentCount", articleDetailCommentReplyAdapter.getItemCount() - 1);
                setResult(ARTICLEDETAILCOMMENT_CODE, intent);
                finish();
            }
        });
        noteId = getIntent().getIntExtra("NOTEID", 0);
        // Signed-in user's id, compared with each row's author to decide whether the popup offers
        // delete or report and reply.
        userId = SharedPreferencesUtil.getInstance().getInt("ID");
        beans = getIntent().getParcelableExtra("DATABEAN");
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        list = new ArrayList<>();
        articleDetailCommentReplyAdapter = new ArticleDetailCommentReplyAdapter(AritcleCommentReplyActivity.this, list, AritcleCommentReplyActivity.this);
        linearLayoutManager = new LinearLayoutManager(AritcleCommentReplyActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclervie.setLayoutManager(linearLayoutManager);
        recyclervie.setAdapter(articleDetailCommentReplyAdapter);
        swift.setRefreshing(true);
        // Converts the intent's comment into the list row type so that it can be shown as the
        // first row above its replies.
        dataBean = new GetCommentReplyListBean.DataBean();
        if (beans != null) {
            dataBean.setId(beans.getId());
            dataBean.setContent(beans.getContent());
            dataBean.setIsThumbsUp(beans.getIsThumbsUp());
            dataBean.setFromUserId(beans.getFromUserId());
            dataBean.setNoteId(beans.getNoteId());
            dataBean.setStatusX(beans.getStatusX());
            dataBean.setParentId(beans.getParentId());
            dataBean.setUserPhoto(beans.getUserPhoto());
            dataBean.setFromUserName(beans.getFromUserName());
            dataBean.setCreateTime(beans.getCreateTime());
            parentId = dataBean.getId();
        }
        // Initial fetch of page 1; isclear starts true, so the response replaces the list.
        presenter.getCommentReplyList(page, parentId, userId);
        swift.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1 and asks for the list to be replaced.
                page = 1;
                isclear = true;
                swift.setRefreshing(true);
                presenter.getCommentReplyList(page, parentId, userId);
            }
        });
        recyclervie.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstIndex = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastIndex = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                int totalItemCount = articleDetailCommentReplyAdapter.getItemCount();
                // Loads more only when the last row is fully visible, the list is not empty, the
                // first row is scrolled off screen and no request is pending. With 10 rows and row
                // 9 fully visible, 9 + 1 == 10, so page is fetched again with appending.
                if (lastIndex + 1 == totalItemCount) {
                    if (totalItemCount != 0) {
                        if (firstIndex != 0 && !isLoadingMore) {
                            isLoadingMore = true;
                            showloading();
                            isclear = false;
                            presenter.getCommentReplyList(page, parentId, userId);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void getCommentReplyListFail(int httpStatus, String reason) {
        isLoadingMore = false;
        swift.setRefreshing(false);
        hideloadingFailed();
    }

    @Override
    public void getCommentReplyListSuccess(GetCommentReplyListBean getCommentReplyListBean) {
        isLoadingMore = false;
        swift.setRefreshing(false);
        hideloading();
        if (getCommentReplyListBean != null) {
            if (getCommentReplyListBean.getData().size() > 0) {
                // The page only advances on a non-empty result, so an empty page is requested
                // again on the next scroll to the end.
                page++;
                if (isclear) {
                    list.clear();
                    list.addAll(getCommentReplyListBean.getData());
                    // The parent comment is put back at the top after the fresh replies are added.
                    list.add(0, dataBean);
                } else {
                    list.addAll(getCommentReplyListBean.getData());
                }
                articleDetailCommentReplyAdapter.notifyDataSetChanged();
            } else {
                // An empty refresh still shows the parent comment alone; an empty appended page
                // leaves the list as it is.
                if (isclear) {
                    list.clear();
                    list.add(0, dataBean);
                    articleDetailCommentReplyAdapter.notifyDataSetChanged();
                }
                // The "no more data" message appears only once page has advanced past 1, that is,
                // after at least one non-empty page.
                if (page != 1) {
                    hideloadingCustom("没有更多数据了", 3);
                }
            }
        }
    }

    @Override
    public void getCommentReplyListError() {
        isLoadingMore = false;
        swift.setRefreshing(false);
        hideloadingFailed();
    }

    @Override
    public void saveCommentFail(int httpStatus, String reason) {
        hideloadingCustom("回复失败,请重试", 3);
    }

    @Override
    public void saveCommentSuccess(SaveCommentBean saveCommentBean) {
        if (saveCommentBean != null) {
            hideloadingCustom("回复成功", 2);
            // After a reply the list is cut down to the parent row, and page 1 is fetched with
            // appending, so the fresh replies land below it. isclear is false here because the
            // parent row is already in place.
            page = 1;
            isclear = false;
            list.clear();
            list.add(0, dataBean);
            articleDetailCommentReplyAdapter.notifyDataSetChanged();
            edit_aritcle.setText("");
            edit_aritcle.clearFocus();
            mInputMethodManager.hideSoftInputFromWindow(edit_aritcle.getWindowToken(), 0); //强制隐藏键盘
            ll_comment.setVisibility(View.GONE);
            presenter.getCommentReplyList(page, parentId, userId);
        }
    }

    @Override
    public void saveCommentError() {
        hideloadingCustom("回复失败,请重试", 3);
    }

    @Override
    public void deleteComment(int httpStatus, String reason) {
        hideloadingCustom("删除失败", 3);
    }

    @Override
    public void deleteCommentSuccess(BaseBean baseBean) {
        hideloadingCustom("删除成功", 2);
        edit_aritcle.setText("");
        edit_aritcle.clearFocus();
        // Removes the row recorded when the user tapped their own comment.
        list.remove(deleteComment_index);
        articleDetailCommentReplyAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteCommentError() {
        hideloadingCustom("删除失败", 3);
    }

    @Override
    public void commentThumbsUpFail(int httpStatus, String reason) {
        hideloadingCustom("点赞失败", 3);
    }

    @Override
    public void commentThumbsUpSuccess(BaseBean baseBean) {
        hideloadingCustom("点赞成功", 2);
        // Updates the row whose like was requested last.
        list.get(thumb_index).setIsThumbsUp(1);
        articleDetailCommentReplyAdapter.notifyItemChanged(thumb_index);

    }

    @Override
    public void commentThumbsUpError() {
        hideloadingCustom("点赞失败", 3);
    }

    @Override
    public void cancelCommentThumbsUpFail(int httpStatus, String reason) {
        hideloadingCustom("取消点赞失败", 3);
    }

    @Override
    public void cancelCommentThumbsUpSuccess(BaseBean baseBean) {
        hideloadingCustom("取消点赞成功", 2);
        list.get(thumb_index).setIsThumbsUp(0);
        articleDetailCommentReplyAdapter.notifyItemChanged(thumb_index);
    }

    @Override
    public void cancelCommentThumbsUpError() {
        hideloadingCustom("取消点赞失败", 3);
    }

    private String str_con;

    @Override
    public void RvOnItemClickWithType(int type, int pos) {
        item_index = pos;
        switch (type) {
            case COMMENT_CODE:
                commentUserId = list.get(pos).getFromUserId();
                showCommentView();
                break;
            case LOVE_CODE:
                // Recorded so that the like or unlike callback updates the same row after the
                // request returns.
                thumb_index = pos;
                if (list.get(pos).getIsThumbsUp() == 0) {
                    presenter.commentThumbsUp(list.get(pos).getId(), noteId, list.get(pos).getToUserId());
                } else {
                    presenter.cancelCommentThumbsUp(list.get(pos).getId());
                }
                break;
            case TXT_CODE:
                // A row written by the current user offers only delete; any other row offers
                // report and reply, and its text is passed on for the report.
                if (userId == list.get(pos).getFromUserId()) {
                    deleteComment_index = pos;
                    showCommentDialog(list.get(pos).getId(), true, "");
                } else {
                    showCommentDialog(list.get(pos).getId(), false, list.get(pos).getContent());
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_aritcle_send:
                str_con = edit_aritcle.getText().toString();
                if (!str_con.isEmpty()) {
                    // Every reply is filed under parentId, the comment shown at the top, and is
                    // addressed to the author of the last tapped row.
                    presenter.saveComment(noteId, list.get(item_index).getFromUserId(), parentId, str_con);
                } else {
                    hideloadingCustom("请填写内容", 3);
                }
                break;
        }
    }

    public void showCommentView() {
        ll_comment.setVisibility(View.VISIBLE);
        edit_aritcle.setFocusable(true);
        edit_aritcle.setFocusableInTouchMode(true);
        edit_aritcle.requestFocus();
        edit_aritcle.findFocus();
        mInputMethodManager.showSoftInput(edit_aritcle, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View focusView = getCurrentFocus();
            if (CommonMethod.isShouldHideInput(focusView, event)) {
                // Acts only when the keyboard was actually hidden. The bar is then closed and the
                // touch is consumed, so the tap does not also reach the view under it.
                if (mInputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0)) {
                    edit_aritcle.clearFocus();
                    ll_comment.setVisibility(View.GONE);
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }


    public void showCommentDialog(int commynity_id, boolean tag, String txt) {

        View contentView = getLayoutInflater().inflate(R.layout.view_comment_list, null, false);
        TextView txt_jubao = contentView.findViewById(R.id.txt_jubao);
        TextView txt_reply = contentView.findViewById(R.id.txt_reply);
        TextView txt_delete = contentView.findViewById(R.id.txt_delete);
        // For the user's own comment, only the delete entry stays visible.
        if (tag) {
            txt_delete.setVisibility(View.VISIBLE);
            txt_jubao.setVisibility(View.GONE);
            txt_reply.setVisibility(View.GONE);
        }
        // Copies captured by the popup's click listeners.
        int commID = commynity_id;
        String con = txt;
        txt_jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReportCommentActivity.startAction(AritcleCommentReplyActivity.this, commID,con,1);
                popupWindow.dismiss();
            }
        });
        txt_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // Waits 200 ms so that the focusable popup is gone before the edit box requests
                // focus and the keyboard.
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
            public void onClick(View view) {
                popupWindow.dismiss();
                presenter.deleteComment(commID);

            }
        });

        //创建一个POPWindow,并且指定宽高
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置点击弹窗外隐藏自身
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Focusable, so the popup takes key events such as back while it is shown.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        //最外层的activity在new popupwindow时用下面这句
        if (Build.VERSION.SDK_INT >= 19) {
            // The popup is shown at the bottom and the activity window is dimmed to 0.7 alpha only
            // on API 19 and above.
            popupWindow.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.BOTTOM, 0, 0);
            // 获取当前Activity的LayoutParams对象
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // 设置屏幕透明度
            params.alpha = 0.7f;
            // 让设置的屏幕透明度生效
            getWindow().setAttributes(params);

        }
        //popupWindow消失监听方法
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 当PopupWindow消失时, 恢复其为原来的颜色
                popupWindow.setFocusable(false);
                // Restores full opacity when the popup closes, however it was dismissed.
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open reply bar; only a second press returns the reply count and
            // finishes.
            if (ll_comment.getVisibility() == View.VISIBLE) {
                ll_comment.setVisibility(View.GONE);
            } else {
                Intent intent = new Intent();
                intent.putExtra("commentCount", articleDetailCommentReplyAdapter.getItemCount() - 1);
                setResult(ARTICLEDETAILCOMMENT_CODE, intent);
                finish();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
