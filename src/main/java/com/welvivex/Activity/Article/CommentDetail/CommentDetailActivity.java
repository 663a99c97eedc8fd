/*
 * Shows one comment, its parent comment if there is one, and the note it belongs to, and lets the
 * user post a reply to it. initView binds the views, reads the comment id from the intent and asks
 * the presenter for the detail while a loading state shows. getCommentDetailSuccess fills the
 * views and stores noteId, parentId and fromUserId, which the send button later passes to
 * presenter.saveComment. The reply panel opens on a tap of the reply text, and closes after a
 * successful save or when a tap outside the input hides the keyboard.
 */
package com.welvivex.Activity.Article.CommentDetail;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welvivex.Activity.Article.ArticleInfoActivity;
import com.welvivex.R;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.CommentDetail;
import com.welvivex.bean.SaveCommentBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.http.Imagehelper;
import com.welvivex.utils.DateUtil;
import com.welvivex.utils.MaxTextLengthFilter;
import com.welvivex.view.view.CircleImageView;

/**
 * 评论详情（回复）
 */

public class CommentDetailActivity extends BaseActivity<CommentDetailPresenter> implements CommentDetailView, View.OnClickListener {
    /**
     * Intent extra key: startAction writes the comment id under it, and initView reads it back.
     */
    public static final String COMMENTID = "COMMENTID";

    TextView txtParentCommentReplycontent;
    Toolbar commonToolbar;
    TextView txtToolbarTitle;
    CircleImageView imgUsericon;
    TextView txtUsername;
    TextView txtDate;
    TextView txtReply;
    TextView txtCommentContent;
    View commonLineBottom;
    ImageView airticleIcon;
    TextView airticleTitle;
    TextView airticleNickName;
    TextView airticleReadCount;
    RelativeLayout articleRela;
    LinearLayout ll_comment;
    EditText edit_aritcle;
    TextView txt_aritcle_send;
    ConstraintLayout constraintLayout;
    private InputMethodManager mInputMethodManager;
    /**
     * These three ids hold 0 until getCommentDetailSuccess sets them from a loaded, non-null bean;
     * the send button uses whatever they hold at that moment.
     */
    private int noteId;
    private int parentId;
    private int fromUserId;
    private int commentId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_detail;
    }

    @Override
    public void initView() {
        txtParentCommentReplycontent = (TextView) findViewById(R.id.txt_comment_replycontent);
        txtToolbarTitle = (TextView) findViewById(R.id.txt_toolbar_title);
        commonToolbar = (Toolbar) findViewById(R.id.common_toolbar);
        imgUsericon = (CircleImageView) findViewById(R.id.img_usericon);
        txtUsername = (TextView) findViewById(R.id.txt_username);
        txtDate = (TextView) findViewById(R.id.txt_date);
        txtReply = (TextView) findViewById(R.id.txt_reply);
        txtCommentContent = (TextView) findViewById(R.id.txt_comment_content);
        commonLineBottom = findViewById(R.id.common_line_bottom);
        airticleIcon = (ImageView) findViewById(R.id.airticle_icon);
        airticleTitle = (TextView) findViewById(R.id.airticle_title);
        airticleNickName = (TextView) findViewById(R.id.airticle_nickName);
        airticleReadCount = (TextView) findViewById(R.id.airticle_read_count);
        articleRela = (RelativeLayout) findViewById(R.id.article_rela);
        ll_comment = findViewById(R.id.ll_comment);
        edit_aritcle = findViewById(R.id.edit_aritcle);
        txt_aritcle_send = findViewById(R.id.txt_aritcle_send);
        constraintLayout = findViewById(R.id.collap);
        imgUsericon.setOnClickListener(this);
        txtReply.setOnClickListener(this);
        articleRela.setOnClickListener(this);
        txt_aritcle_send.setOnClickListener(this);
        commonToolbar.setNavigationIcon(R.drawable.ab_back);
        txtToolbarTitle.setText("评论详情");
        commonToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The id defaults to 0 when the intent carries no extra under COMMENTID.
        commentId = getIntent().getIntExtra(COMMENTID, 0);

        // Limits the reply text through MaxTextLengthFilter with a length of 200.
        edit_aritcle.setFilters(new InputFilter[]{new MaxTextLengthFilter(200)});
        // Loading is shown before the request, and each of the three detail callbacks ends it,
        // either through hideloading or hideloadingFailed.
        showloading();
        presenter.getCommentDetail(commentId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_reply:
                showCommentView();
                break;
            case R.id.article_rela:
                ArticleInfoActivity.startAction(CommentDetailActivity.this, noteId);
                break;
            case R.id.txt_aritcle_send:
                // Only a truly empty string is rejected here; text made only of spaces still gets
                // sent.
                String atr_contant = edit_aritcle.getText().toString();
                if (!atr_contant.isEmpty()) {
                    // fromUserId is passed as the toUserId argument, so the reply goes to the
                    // author of the comment shown on this screen.
                    presenter.saveComment(noteId, fromUserId, parentId, atr_contant);
                } else {
                    // Empty input sends nothing and shows a prompt through hideloadingCustom
                    // instead.
                    hideloadingCustom("请填写内容", 3);
                }
                break;
        }
    }

    /**
     * 显示评论输入框并弹出软键盘
     */

    public void showCommentView() {
        ll_comment.setVisibility(View.VISIBLE);
        // The field has to be made focusable, also in touch mode, before requestFocus can give it
        // focus; the keyboard is then requested with flag 2, which is
        // InputMethodManager.SHOW_FORCED.
        edit_aritcle.setFocusable(true);
        edit_aritcle.setFocusableInTouchMode(true);
        edit_aritcle.requestFocus();
        edit_aritcle.findFocus();
        mInputMethodManager.showSoftInput(edit_aritcle, 2);
    }

    /**
     * 获取评论详情失败
     *
     * @param code
     * @param msg
     */
    @Override
    public void getCommentDetailFail(int code, String msg) {
        hideloadingFailed();
    }

    /**
     * 获取评论信息
     *
     * @param bean
     */
    @Override
    public void getCommentDetailSuccess(CommentDetail bean) {
        hideloading();
        // A null bean leaves the views unfilled and the ids at 0.
        if (bean != null) {
            noteId = bean.getData().getNote().getId();
            // A top-level comment (parentId 0) becomes the parent of the new reply, while a reply
            // passes on its own parent. For example, comment 57 with parentId 0 gives 57, and
            // comment 60 with parentId 57 also gives 57, so every reply stays under one top-level
            // comment.
            parentId = bean.getData().getComment().getParentId()==0?bean.getData().getComment().getId():bean.getData().getComment().getParentId();
            fromUserId = bean.getData().getComment().getFromUserId();
            Imagehelper helper = Imagehelper.getInstance();
            helper.settingWithPath(this, bean.getData().getComment().getUserPhoto());
            helper.toImageView(imgUsericon);
            txtUsername.setText(bean.getData().getComment().getUserName());
            // The creation time is shown as month-day only, using the "MM-dd" pattern.
            txtDate.setText(DateUtil.string2DateString(bean.getData().getComment().getCreateTime(), "MM-dd"));
            txtCommentContent.setText("回复: " + bean.getData().getComment().getContent());
            // The divider and the "@name: content" line show only when the response includes a
            // parent comment; otherwise both are removed from the layout.
            if (bean.getData().getParentComment() != null) {
                commonLineBottom.setVisibility(View.VISIBLE);
                txtParentCommentReplycontent.setVisibility(View.VISIBLE);
                txtParentCommentReplycontent.setText("@" + bean.getData().getParentComment().getUserName() + ": " + bean.getData().getParentComment().getContent());
            } else {
                commonLineBottom.setVisibility(View.GONE);
                txtParentCommentReplycontent.setVisibility(View.GONE);
            }
            // The same Imagehelper instance is reused for the note author's photo, so
            // settingWithPath must come before toImageView each time.
            helper.settingWithPath(this, bean.getData().getNote().getUserPhoto());
            helper.toImageView(airticleIcon);
            airticleNickName.setText(bean.getData().getNote().getCreateUser());
            airticleTitle.setText(bean.getData().getNote().getTitle());
            airticleReadCount.setText(bean.getData().getNote().getBrowseRecord() + "阅读");
        }

    }

    /**
     * Entry point for other screens: it puts the comment id under COMMENTID and starts this
     * activity.
     */
    public static void startAction(Context context, int commentId) {
        final Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra(COMMENTID, commentId);
        context.startActivity(intent);
    }

    @Override
    public void getCommentDetailError() {
        hideloadingFailed();
    }

    /**
     * 评论失败
     *
     * @param code
     * @param msg
     */
    @Override
    public void saveCommentFail(int code, String msg) {
        hideloadingCustom("回复失败,请重试", 3);
    }

    /**
     * 评论成功
     *
     * @param bean
     */
    @Override
    public void saveCommentSuccess(SaveCommentBean bean) {
        // The success prompt shows even when bean is null, but the input is cleared and the panel
        // closed only for a non-null bean.
        hideloadingCustom("回复成功", 2);
        if (bean != null) {
            edit_aritcle.clearFocus();
            edit_aritcle.setText("");
            // The keyboard is hidden using the field's window token before the panel is set to
            // GONE.
            mInputMethodManager.hideSoftInputFromWindow(edit_aritcle.getWindowToken(), 0);
            ll_comment.setVisibility(View.GONE);
        }
    }

    @Override
    public void saveCommentError() {
        hideloadingCustom("回复失败,请重试", 3);
    }

    /**
     * 点击输入框以外区域时隐藏软键盘并收起评论栏
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so each touch gesture is tested once, when it starts.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

            if (CommonMethod.isShouldHideInput(v, ev)) {
                // hideSoftInputFromWindow returns true only if the keyboard was actually hidden.
                // In that case the panel closes and the event is consumed, so that tap does not
                // also reach the views beneath it.
                if (mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0)) {
                    edit_aritcle.clearFocus();
                    ll_comment.setVisibility(View.GONE);
                    return true;
                }
            }

        }
        return super.dispatchTouchEvent(ev);
    }
}
