/*
 * Shows one note in full: the cover, title, author, counters and HTML body in the header, a paged
 * comment list below it, and an optional advert, and lets the user like, collect, share, subscribe
 * to the author, comment, reply and delete. initView binds the views and asks the presenter for
 * page 1, and the presenter answers through the ArticleInfoView callbacks, which update the shared
 * fields and views. Each action first records what it is about to change (a row index, a target
 * state or a view tag), then calls the presenter, and the matching success or failure callback
 * reads that record back. Time between onResume and onPause is reported as a browse record.
 */
package com.welvivex.Activity.Article;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvivex.Activity.Article.ReportComment.ReportCommentActivity;
import com.welvivex.Activity.ExperienceTalk.TalkInfo.TalkInfoActivity;
import com.welvivex.Activity.Material.MaterialInfo.MaterInfoActivity;
import com.welvivex.Activity.PresonalPage.PresonalPageActivity;
import com.welvivex.Activity.TestAddAritcle.TestRichTextActivityTwo;
import com.welvivex.Activity.User.UserLogin.UserLoginActivity;
import com.welvivex.Activity.WebView.WebViewActivity;
import com.welvivex.R;
import com.welvivex.adapter.ArticleDetailAdapter;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.AdvertBean;
import com.welvivex.bean.ArticleInfoBean;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.DeleteNoteBean;
import com.welvivex.bean.FollowSomeOneBean;
import com.welvivex.bean.SaveCommentBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;
import com.welvivex.utils.HuaWeiBottomUiFit;
import com.welvivex.utils.ScreenUtils;
import com.welvivex.utils.SharedPreferencesUtil;
import com.welvivex.utils.StatusBarUtil;
import com.welvivex.utils.Utils;
import com.welvivex.view.dialog.NoticeDialog;
import com.welvivex.view.popup.RedEnvolopePopupWindow;
import com.welvivex.view.view.CircleImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.xiaokun.dialogtiplib.dialog_tip.TipLoadDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章详情
 */
public class ArticleInfoActivity extends BaseActivity<ArticleInfoPresenter> implements RVOnItemOnClickWithType, ArticleInfoView, View.OnClickListener {

    /**
     * Header views, found by id in initView; nothing else assigns them, so they are only usable
     * after initView has run.
     */
    ImageView img_aritcle_top_bg;

    TextView txt_aritcle_title;
    CircleImageView img_aritcle_usericon;
    TextView txt_aritcle_username;
    TextView txt_aritcle_sub;
    TextView txt_aritcle_sub_bottom;
    RecyclerView recyclervie;
    private ArticleDetailAdapter articleDetailAdapter;
    /**
     * Click type codes the adapter can pass to RvOnItemClickWithType; the switch there compares
     * against the literal values 1 to 4, so changing a constant here does not change the switch.
     */
    public static final int TXT_CODE = 3;
    public static final int IMG_COMMENT_CODE = 1;
    public static final int BY_REPLY_CODE = 2;
    public static final int BY_COMMENT_CODE = 1;
    public static final int MORE_CODE = 4;
    public static final int LOVE_CODE = 2;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Read from the NOTEID extra that startAction puts in; it stays 0 when the extra is missing,
     * and the own-note menu then refuses to delete.
     */
    private int noteId = 0;//笔记id
    ImageView img_back, img_comment_list, img_collected, img_share, img_love;
    TextView comment_count, collection_count, share_count, love_count;
    AppBarLayout appbar_layout;
    NestedScrollView nes;
    LinearLayout ll_comment;
    EditText edit_aritcle;
    TextView txt_aritcle_send;
    WebView webview;
    /**
     * Next comment page to request. It starts at 1 and is increased only when a response brings at
     * least one comment, so after an empty page the same page is asked for again on the next
     * scroll to the bottom.
     */
    private int page = 1;
    private int userId = 0;//用户id
    private int noteUserId = 0;//笔记用户id
    /**
     * True for the first load and for pull-to-refresh, where the note header is refilled and the
     * list replaced; false for scroll loading, where comments are appended and the header is left
     * alone.
     */
    private boolean isclear = true;//是否清空列表
    /**
     * Besides the view state, this picks the request sent by the like button (1 to like, 0 to
     * unlike) and the success or failure message.
     */
    private int aritcle_IsLove = 0;//该笔记是否喜欢，0未喜欢，1喜欢
    private List<ArticleInfoBean.DataBean.CommentsBean> commentsList;
    private int love_index = 0;//点赞当前下标
    private int deleteComment_index = 0;//删除评论下标
    /**
     * Author of the note, filled on a full load; the follow, collect and like requests, the browse
     * record and the own-note check all use it.
     */
    private int toUserId = 0;//信息是谁发的
    /**
     * Zero marks a top-level comment, any other value is the comment being answered; the send
     * click derives the comment type 1 or 2 from it.
     */
    private int commentId = 0;//是否是回复
    private String content_str = "";//评论内容
    /**
     * User the next comment is addressed to: the note author for a top-level comment, or the
     * writer of the chosen comment for a reply.
     */
    private int commentUserId = 0;
    FrameLayout frame_all;
    private String title = "";
    private String content_info = "";
    ImageView img_no_comment;
    private String cover_img = "";
    /**
     * Local counters, seeded on a full load and changed by each successful action so the bottom
     * bar updates without reloading the note.
     */
    private int commentCount;
    private int collectionCount;
    private int shareCount;

    private int thumbsUpCount;

    private LinearLayoutManager linearLayoutManager;
    ImageView have_a_talk;
    /**
     * Row whose replies were opened in the reply screen; onActivityResult writes the returned
     * reply count back into this row.
     */
    private int detailIndex;
    TextView sub_text_time;
    LinearLayout ll_some;
    /**
     * Set by the subscribe click to the state being requested (0 to unsubscribe, 1 to subscribe)
     * before the request; the follow callbacks read it to pick the button look and the message.
     */
    private int isFollowed = 0;//被关注人是否被关注,0没关注，1已关注，
    TextView advertTitleText;
    TextView advertContetText;
    RelativeLayout advertRel;
    private boolean comment = false;
    /**
     * Start time in milliseconds taken in onResume; onPause turns the difference into whole
     * seconds in browseTime.
     */
    private long goTime;
    private int browseTime = 0;
    /**
     * Id of the loaded note; it stays 0 until a full load succeeds, and onPause sends whatever
     * value it holds at that moment.
     */
    private int aritcleId = 0;
    /**
     * Shared by the comment action menu and the own-note menu; each show replaces it, and
     * onDismissListener acts on the one shown last.
     */
    private PopupWindow popupWindow;
    CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Row a reply is being written for; while it is -1 the reply branch of saveCommentSuccess
     * leaves the list untouched.
     */
    private int commonIndex = -1;
    /**
     * Selects which branch saveCommentSuccess takes: true updates the row at commonIndex, false
     * inserts a new top-level comment.
     */
    private boolean isReplay = false;

    /**
     * Opens this screen for one note; the id travels in the NOTEID extra, which initView reads
     * back with a default of 0.
     */
    public static void startAction(Context context, int nodeId) {
        Intent intent = new Intent(context, ArticleInfoActivity.class);
        intent.putExtra("NOTEID", nodeId);
        context.startActivity(intent);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_aritcledetail;
    }

    @Override
    public void initView() {
        // Views are looked up with casts; the id for each must exist in activity_aritcledetail or
        // the later listener calls fail.
        img_aritcle_top_bg = (ImageView) findViewById(R.id.img_aritcle_top_bg);
        txt_aritcle_title = (TextView) findViewById(R.id.txt_aritcle_title);
        img_aritcle_usericon = (CircleImageView) findViewById(R.id.img_aritcle_usericon);
        txt_aritcle_username = (TextView) findViewById(R.id.txt_aritcle_username);
        txt_aritcle_sub = (TextView) findViewById(R.id.txt_aritcle_sub);
        txt_aritcle_sub_bottom = (TextView) findViewById(R.id.txt_aritcle_sub_bottom);
        recyclervie = (RecyclerView) findViewById(R.id.recyclerview);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swift);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_comment_list = (ImageView) findViewById(R.id.img_comment_list);
        img_collected = (ImageView) findViewById(R.id.img_collected);
        img_share = (ImageView) findViewById(R.id.img_share);
        comment_count = (TextView) findViewById(R.id.comment_count);
        collection_count = (TextView) findViewById(R.id.collection_count);
        share_count = (TextView) findViewById(R.id.share_count);
        love_count = (TextView) findViewById(R.id.love_count);
        appbar_layout = (AppBarLayout) findViewById(R.id.appbar_layout);
        nes = (NestedScrollView) findViewById(R.id.nes);
        ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
        edit_aritcle = (EditText) findViewById(R.id.edit_aritcle);
        txt_aritcle_send = (TextView) findViewById(R.id.txt_aritcle_send);
        webview = (WebView) findViewById(R.id.webview);
        img_love = (ImageView) findViewById(R.id.img_love);
        frame_all = (FrameLayout) findViewById(R.id.frame_all);
        img_no_comment = (ImageView) findViewById(R.id.img_no_comment);
        ll_some = (LinearLayout) findViewById(R.id.ll_some);
        have_a_talk = (ImageView) findViewById(R.id.have_a_talk);
        sub_text_time = (TextView) findViewById(R.id.sub_text_time);
        advertTitleText = findViewById(R.id.txt_aritcle_advertTitleText);
        advertContetText = findViewById(R.id.txt_aritcle_advertContetText);
        advertRel = findViewById(R.id.txt_aritcle_advertRel);
        collapsingToolbarLayout = findViewById(R.id.collap);

        img_aritcle_usericon.setOnClickListener(this);
        txt_aritcle_sub.setOnClickListener(this);
        txt_aritcle_sub_bottom.setOnClickListener(this);
        img_back.setOnClickListener(this);
        img_comment_list.setOnClickListener(this);
        img_collected.setOnClickListener(this);
        img_share.setOnClickListener(this);
        txt_aritcle_send.setOnClickListener(this);
        have_a_talk.setOnClickListener(this);
        img_love.setOnClickListener(this);
        edit_aritcle.setHint("请输入评论，广告及联系方式会被和谐哦");
        // Identity comes from the intent for the note and from stored preferences for the viewer;
        // both are needed before the first request below.
        noteId = getIntent().getIntExtra("NOTEID", 0);
        userId = SharedPreferencesUtil.getInstance().getInt("ID");
        // The input method manager is kept in a field because showCommentView, dispatchTouchEvent
        // and saveCommentSuccess all use it, so none of them may run before this line.
        mInputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        commentsList = new ArrayList<>();
        // The adapter holds the same list object as commentsList, so every change below is made to
        // that list in place and followed by a notify call rather than by replacing the list.
        articleDetailAdapter = new ArticleDetailAdapter(ArticleInfoActivity.this, commentsList, this);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclervie.setLayoutManager(linearLayoutManager);
        recyclervie.setAdapter(articleDetailAdapter);
        // The spinner is shown before the first request and cleared by the success, fail and error
        // callbacks alike.
        swipeRefreshLayout.setRefreshing(true);
        presenter.getArticleInfo(page, noteId, userId);
        // Tag 0 means not collected. The collect handlers cast the tag to int, so it must hold an
        // Integer before any click or callback reads it.
        img_collected.setTag(0);
        // With nested scrolling off the list is laid out inside the NestedScrollView and scrolls
        // with it, which is why loading more is driven by the outer scroll listener rather than by
        // the RecyclerView.
        recyclervie.setNestedScrollingEnabled(false);
        appbar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh is enabled only while the app bar is fully expanded (offset 0);
                // at any other offset a downward drag scrolls the layout instead of starting a
                // refresh.
                if (verticalOffset == 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page and isclear makes the response replace the header and the whole
                // list instead of appending to it.
                page = 1;
                isclear = true;
                presenter.getArticleInfo(page, noteId, userId);
            }
        });
        nes.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The bottom is reached when the scroll position equals the content height minus
                // the viewport height; for content 3000 px tall in an 1800 px viewport that is
                // scrollY 1200.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    // After a first page with comments page is already 2, so this early return
                    // applies only when rows exist while page is still 1, for example a comment
                    // posted locally onto an empty note.
                    if (commentsList.size() > 0 && page == 1) {//第一页不加载
                        return;
                    }
                    showloading();
                    // Scroll loading keeps the header and appends; isclear stays false until the
                    // next refresh sets it back.
                    isclear = false;
                    presenter.getArticleInfo(page, noteId, userId);
                }
            }
        });
        edit_aritcle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only a warning is shown here; the text is not cut, and the send click checks the
                // 200 character limit again before posting.
                if (charSequence.toString().length() > 200) {
                    hideloadingCustom("评论内容不能大于200字", 3);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // On API 23 and above the collapsing toolbar keeps a minimum height equal to the status
        // bar height; below that it may collapse fully.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //获取状态栏高度
            collapsingToolbarLayout.setMinimumHeight(StatusBarUtil.getStatusBarHeight(this));
            //华为底部虚拟按钮
            if (Utils.checkDeviceHasNavigationBar(this)) {
                HuaWeiBottomUiFit.assistActivity(this, frame_all);
            }
        } else {
            collapsingToolbarLayout.setMinimumHeight(0);
        }
        // A background color of 0 is fully transparent, so the page background behind the WebView
        // shows until the HTML paints its own.
        webview.setBackgroundColor(0);
        // The advert request is separate from the note request, and either may finish first;
        // neither depends on the other's fields.
        requestGetNoteAdvert();
    }

    //获取笔记页面广告
    public void requestGetNoteAdvert() {
        // The advert request sends an empty JSON object as its body.
        JsonObject object = new JsonObject();
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/note.asmx/GetNoteAdvert";
        Httphelper<AdvertBean> httphelper = new Httphelper<AdvertBean>(new Httplistener() {
            @Override
            public void onFail(int code, String cause) {
                advertRel.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(BaseBean bean) {
                // The advert is made visible before parsing, and each failure path below hides it
                // again, including a JSONException from a missing key.
                advertRel.setVisibility(View.VISIBLE);
                AdvertBean bean1 = (AdvertBean) bean;
                try {
                    // The payload is a JSON string inside the bean; title, content, type and value
                    // are read from it, with type and value given as text.
                    JSONObject jsonObject = new JSONObject(bean1.data);
                    String title = jsonObject.getString("title");
                    String content = jsonObject.getString("content");
                    int type = Integer.parseInt(jsonObject.getString("type"));
                    // A negative type hides the advert and leaves no click listener attached.
                    if (type < 0) {
                        advertRel.setVisibility(View.GONE);
                        return;
                    }
                    String value = jsonObject.getString("value");
                    advertTitleText.setText(title);
                    advertContetText.setText(content);
                    advertRel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Type 0 opens value in the web view screen; the other types treat
                            // value as an id, parsed only when the advert is tapped.
                            if (type == 0) {
                                WebViewActivity.startAction(ArticleInfoActivity.this, type, "", value);
                            } else {
                                int id = Integer.parseInt(value);
                                // Type 1 opens another instance of this screen, 4 a talk and 5 a
                                // material; any other non-negative type parses the id and then
                                // does nothing.
                                if (type == 1) {
                                    ArticleInfoActivity.startAction(ArticleInfoActivity.this, id);
                                } else if (type == 4) {
                                    TalkInfoActivity.start(ArticleInfoActivity.this, id);
                                } else if (type == 5) {
                                    MaterInfoActivity.start(ArticleInfoActivity.this, id);
                                }
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    advertRel.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError() {
                advertRel.setVisibility(View.GONE);
            }
        }, AdvertBean.class);
        httphelper.getAsynHttp(url, object.toString());
    }


    @Override
    public void getArticleInfoFail(int code, String cause) {
        hideloadingCustom(cause, 3);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void getArticleInfoSuccess(ArticleInfoBean articleInfoBean) {
        hideloading();
        swipeRefreshLayout.setRefreshing(false);
        if (articleInfoBean != null) {
            if (isclear) {
                // noteUserId and toUserId both hold the author id: noteUserId is used as the
                // target of top-level comments, toUserId for likes, follows, collects and the
                // own-note check.
                noteUserId = articleInfoBean.getData().getNoteInfo().getUserId();
                aritcle_IsLove = articleInfoBean.getData().getNoteInfo().getIsThumbsUp();
                aritcleId = articleInfoBean.getData().getNoteInfo().getId();
                toUserId = articleInfoBean.getData().getNoteInfo().getUserId();
                title = articleInfoBean.getData().getNoteInfo().getTitle();
                content_info = articleInfoBean.getData().getNoteInfo().getContent();
                cover_img = articleInfoBean.getData().getNoteInfo().getCoverImg();

                thumbsUpCount = articleInfoBean.getData().getNoteInfo().getThumbsUp();
                commentCount = articleInfoBean.getData().getNoteInfo().getCommentCount();
                collectionCount = articleInfoBean.getData().getNoteInfo().getCollectionCount();
                shareCount = articleInfoBean.getData().getNoteInfo().getShareCount();
                Httphelper.getHttpImageToImageViewWithHead(this, articleInfoBean.getData().getNoteInfo().getCoverImg(), img_aritcle_top_bg);

                txt_aritcle_title.setText(articleInfoBean.getData().getNoteInfo().getTitle());
                Httphelper.getHttpImageToImageViewWithHead(this, articleInfoBean.getData().getNoteInfo().getUserPhoto(), img_aritcle_usericon);
                txt_aritcle_username.setText(articleInfoBean.getData().getNoteInfo().getUserName());
                // Only the first ten characters of the creation time are shown after the prefix,
                // so the server must send at least ten characters here.
                sub_text_time.setText("编辑于" + articleInfoBean.getData().getNoteInfo().getCreateTime().substring(0, 10));
                // The like icon and count color follow the server's flag; thumbsUpSuccess later
                // flips both together with aritcle_IsLove.
                if (aritcle_IsLove == 0) {
                    img_love.setImageDrawable(getResources().getDrawable(R.drawable.presslove_normal));
                    love_count.setTextColor(getResources().getColor(R.color.black));
                } else {
                    img_love.setImageDrawable(getResources().getDrawable(R.drawable.presslove_selected));
                    love_count.setTextColor(getResources().getColor(R.color.color_FF8A00));
                }
                // A zero counter is shown as empty text rather than "0", and the same rule is used
                // wherever a counter drops to zero or below.
                if (thumbsUpCount == 0) {
                    love_count.setText("");
                } else {
                    love_count.setText("" + thumbsUpCount);
                }
                if (commentCount == 0) {
                    comment_count.setText("");
                } else {
                    comment_count.setText("" + commentCount);
                }
                if (shareCount == 0) {
                    share_count.setText("");
                } else {
                    share_count.setText("" + shareCount);
                }
                if (collectionCount == 0) {
                    collection_count.setText("");
                } else {
                    collection_count.setText("" + collectionCount);
                }
                //自己不能关注自己
                if (articleInfoBean.getData().getNoteInfo().getUserId() == SharedPreferencesUtil.getInstance().getInt("ID")) {
                    txt_aritcle_sub.setVisibility(View.GONE);
                    txt_aritcle_sub_bottom.setVisibility(View.GONE);
                    img_share.setImageResource(R.drawable.more_icon);
                }
                // The subscribe buttons' text is the state the subscribe click reads later, so the
                // text set here must stay exactly "√ 订阅" or "+ 订阅".
                if (articleInfoBean.getData().getNoteInfo().getIsFollow() == 0) {
                    txt_aritcle_sub.setTextColor(mContext.getResources().getColor(R.color.color_main));
                    txt_aritcle_sub.setBackground(mContext.getResources().getDrawable(R.drawable.bg_home_teacher));
                    txt_aritcle_sub_bottom.setTextColor(mContext.getResources().getColor(R.color.color_main));
                    txt_aritcle_sub_bottom.setBackground(mContext.getResources().getDrawable(R.drawable.bg_home_teacher));
                    txt_aritcle_sub.setText("+ 订阅");
                    txt_aritcle_sub_bottom.setText("+ 订阅");
                } else {
                    txt_aritcle_sub.setTextColor(mContext.getResources().getColor(R.color.color_E6E6E6));
                    txt_aritcle_sub.setBackground(mContext.getResources().getDrawable(R.drawable.bg_home_teacher_ed));
                    txt_aritcle_sub_bottom.setTextColor(mContext.getResources().getColor(R.color.color_E6E6E6));
                    txt_aritcle_sub_bottom.setBackground(mContext.getResources().getDrawable(R.drawable.bg_home_teacher_ed));
                    txt_aritcle_sub.setText("√ 订阅");
                    txt_aritcle_sub.setBackground(mContext.getResources().getDrawable(R.drawable.bg_home_teacher_ed));
                    txt_aritcle_sub_bottom.setText("√ 订阅");
                    txt_aritcle_sub_bottom.setBackground(mContext.getResources().getDrawable(R.drawable.bg_home_teacher_ed));
                }
                // The collect tag is set from the server so the first collect click requests the
                // opposite state.
                if (articleInfoBean.getData().getNoteInfo().getIsCollection() == 0) {
                    img_collected.setTag(0);
                    img_collected.setImageResource(R.drawable.collected_normal);
                    collection_count.setTextColor(getResources().getColor(R.color.black));
                } else {
                    img_collected.setTag(1);
                    img_collected.setImageResource(R.drawable.collected);
                    collection_count.setTextColor(getResources().getColor(R.color.color_FF5252));
                }

                // The note body is wrapped in a minimal HTML page whose style keeps images within
                // the width, centered and at natural height, hides horizontal overflow and adds
                // side padding.
                String htmlString = "<a onselectstart = \"return false\"><html> <head> <meta name='content-type' content='text/html; charset=utf-8'> <style>html, body{width:100%;overflow: hidden !important;padding-right:14px;background-color:#F8F8F8;padding-left:8px;box-sizing: border-box;word-wrap: break-word;}img{display:block;max-width:100%;margin:0 auto;height:auto}</style> </head> <body>" + articleInfoBean.getData().getNoteInfo().getContent() + "</body></html></a>";
                webview.getSettings().setJavaScriptEnabled(true);
                Log.e("ceshi", "getArticleInfoSuccess: htmlString == " + htmlString);
                // The page is loaded from a string with no base URL, so relative links and image
                // paths in the content have nothing to resolve against.
                webview.loadDataWithBaseURL(null, htmlString, "text/html", "utf-8", null);
            }
            // A non-empty page moves page forward by one; for example a first load with ten
            // comments leaves page at 2 for the next scroll load.
            if (articleInfoBean.getData().getComments().size() > 0) {
                page++;
                if (isclear) {
                    commentsList.clear();
                    commentsList.addAll(articleInfoBean.getData().getComments());
                    articleDetailAdapter.notifyDataSetChanged();
                } else {
                    commentsList.addAll(articleInfoBean.getData().getComments());
                    articleDetailAdapter.notifyDataSetChanged();
                }
            } else {
                // An empty page after the first means the end of the comments; an empty first page
                // shows no message and only the placeholder below.
                if (page != 1) {
                    hideloadingCustom("没有更多评论了", 3);
                }
            }
            // The placeholder follows the adapter's item count after the merge, so it also covers
            // an empty first page.
            if (articleDetailAdapter.getItemCount() == 0) {
                img_no_comment.setVisibility(View.VISIBLE);
            } else {
                img_no_comment.setVisibility(View.GONE);
            }
        }

    }


    @Override
    public void getArticleInfoError() {
        hideloadingFailed();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void addBrowseRecordFail(int code, String cause) {

    }

    @Override
    public void addBrowseRecordSuccess(BaseBean baseBean) {

    }

    @Override
    public void addBrowseRecordError() {

    }


    @Override
    public void saveCommentFail(int code, String cause) {
        hideloadingCustom(cause, 3);
    }

    private RedEnvolopePopupWindow redEnvolopePopupWindow;

    @Override
    public void saveCommentSuccess(SaveCommentBean saveCommentBean) {
        if (saveCommentBean != null) {
            commentCount++;
            comment_count.setText(commentCount + "");
            if (isReplay) {
                // commonIndex is set by the row click that started the reply; it indexes
                // commentsList as it was then, so the list must not have changed in between.
                if (commonIndex != -1) {
                    hideloadingCustom("回复成功", 2);
                    commentsList.get(commonIndex).setReplyCount(commentsList.get(commonIndex).getReplyCount() + 1);
                    // The row's reply list is replaced by a list holding only the new reply, while
                    // the reply count is raised by one; for a row with 3 replies the count becomes
                    // 4 and one reply is listed.
                    List<ArticleInfoBean.DataBean.CommentsBean.ReplyListBean> beans = new ArrayList<>();
                    beans.add(getReplyBean(saveCommentBean));
                    commentsList.get(commonIndex).setReplyList(beans);
                    articleDetailAdapter.notifyItemChanged(commonIndex);
                }
            } else {
                hideloadingCustom("评论成功", 2);
                // New top-level comments go to position 0, matching the newest-first order the
                // user expects after posting.
                commentsList.add(0, getCommenrBean(saveCommentBean));
                articleDetailAdapter.notifyDataSetChanged();
                // getLocalVisibleRect returns false when no part of the WebView is on screen; the
                // scroll then moves to the WebView's bottom edge, where the comment list begins,
                // so the new first row is seen.
                Rect rect = new Rect(0, 0, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
                if (!webview.getLocalVisibleRect(rect)) {
                    int height = webview.getBottom();
                    nes.scrollTo(0, height);
                }
            }
            if (img_no_comment.getVisibility() == View.VISIBLE) {
                img_no_comment.setVisibility(View.GONE);
            }
            // Focus is cleared before the text, the keyboard is hidden by window token, and the
            // comment bar is closed, leaving the screen as it was before showCommentView.
            edit_aritcle.clearFocus();
            edit_aritcle.setText("");
            mInputMethodManager.hideSoftInputFromWindow(edit_aritcle.getWindowToken(), 0);
            ll_comment.setVisibility(View.GONE);
            // The popup is created only when the response carries a red envelope; it is kept in a
            // field because openSuccess calls back into it.
            if (saveCommentBean.getData().getHongbao() != null) {
                redEnvolopePopupWindow = new RedEnvolopePopupWindow(this, saveCommentBean.getData().getHongbao().getAmount(), new RedEnvolopePopupWindow.OpenListener() {
                    @Override
                    public void openRedEnpolope() {
                        // Opening sends the order code from the same save response, so the popup
                        // can only open the envelope it was shown for.
                        presenter.openRedEnvolope(saveCommentBean.getData().getHongbao().getOrderCode());
                    }

                    @Override
                    public void back() {

                    }
                });
                redEnvolopePopupWindow.showAtLocation(frame_all, Gravity.CENTER, 0, 0);
            }
        }
    }


    @Override
    public void saveCommentError() {
        hideloadingCustom("评论失败", 3);
    }

    @Override
    public void deleteComment(int code, String cause) {
        hideloadingCustom("删除评论失败", 3);
    }

    @Override
    public void deleteCommentSuccess(BaseBean baseBean) {
        hideloadingCustom("删除评论成功", 2);
        commentCount--;
        commentCount = commentCount - commentsList.get(deleteComment_index).getReplyCount();//子回复也要减去
        if (commentCount <= 0) {
            comment_count.setText("");
        } else {
            comment_count.setText(commentCount + "");
        }
        edit_aritcle.setText("");
        edit_aritcle.clearFocus();
        // The row is removed only after its reply count has been read; deleteComment_index must
        // still point at the deleted comment, which the action menu set when it opened.
        commentsList.remove(deleteComment_index);
        articleDetailAdapter.notifyDataSetChanged();

    }

    @Override
    public void deleteCommentError() {
        hideloadingCustom("删除评论失败", 3);
    }

    @Override
    public void commentThumbsUpFail(int code, String cause) {
        hideloadingCustom("点赞失败", 3);
    }

    @Override
    public void commentThumbsUpSuccess(BaseBean baseBean) {
        // love_index was set by the row click before the request, so the same row gets the liked
        // flag and a count one higher.
        commentsList.get(love_index).setIsThumbsUp(1);
        commentsList.get(love_index).setThumbsUpCount(commentsList.get(love_index).getThumbsUpCount() + 1);
        articleDetailAdapter.notifyItemChanged(love_index);
        hideloadingCustom("点赞成功", 2);
    }

    @Override
    public void commentThumbsUpError() {
        hideloadingCustom("点赞失败", 3);
    }

    @Override
    public void cancelCommentThumbsUpFail(int code, String cause) {
        hideloadingCustom("取消点赞失败", 3);
    }

    @Override
    public void cancelCommentThumbsUpSuccess(BaseBean baseBean) {
        // Mirrors the like path: the row at love_index is marked not liked and its count lowered
        // by one.
        hideloadingCustom("取消点赞成功", 2);
        commentsList.get(love_index).setIsThumbsUp(0);
        commentsList.get(love_index).setThumbsUpCount(commentsList.get(love_index).getThumbsUpCount() - 1);
        articleDetailAdapter.notifyItemChanged(love_index);
    }

    @Override
    public void cancelCommentThumbsUpError() {
        hideloadingCustom("取消点赞失败", 3);
    }

    @Override
    public void humtbsUpFail(int code, String cause) {
        // aritcle_IsLove is unchanged on failure, so it still tells whether a like or an unlike
        // was attempted.
        if (aritcle_IsLove == 0) {
            hideloadingCustom("点赞失败", 3);
        } else {
            hideloadingCustom("取消点赞失败", 3);
        }
    }

    @Override
    public void thumbsUpSuccess(BaseBean baseBean) {
        if (aritcle_IsLove == 0) {
            aritcle_IsLove = 1;
            thumbsUpCount++;
            img_love.setImageDrawable(getResources().getDrawable(R.drawable.presslove_selected));
            love_count.setText("" + thumbsUpCount);
            love_count.setTextColor(getResources().getColor(R.color.color_FF8A00));
            hideloadingCustom("点赞成功", 2);
        } else {
            hideloadingCustom("取消点赞成功", 2);
            thumbsUpCount--;
            if (thumbsUpCount <= 0) {
                love_count.setText("");
            } else {
                love_count.setText("" + thumbsUpCount);
            }
            love_count.setTextColor(Color.BLACK);
            aritcle_IsLove = 0;
            img_love.setImageDrawable(getResources().getDrawable(R.drawable.presslove_normal));
        }
    }

    @Override
    public void thumbsUpError() {
        if (aritcle_IsLove == 0) {
            hideloadingCustom("点赞失败", 3);
        } else {
            hideloadingCustom("取消点赞失败", 3);
        }
    }

    @Override
    public void followSomeOneFail(int code, String cause) {
        // isFollowed holds the requested state, so 0 here means an unsubscribe failed and 1 a
        // subscribe failed; the buttons keep their old look.
        if (isFollowed == 0) {//未关注
            hideloadingCustom("取消订阅失败", 3);
        } else {
            hideloadingCustom("订阅失败", 3);
        }
    }

    @Override
    public void followSomeOneSuccess(FollowSomeOneBean followSomeOneBean) {
        // Both subscribe buttons get the same text, color and background, which keeps the bottom
        // button's click correct, since it reads the top button's text.
        if (isFollowed == 0) {//未关注
            txt_aritcle_sub_bottom.setText("+ 订阅");
            txt_aritcle_sub.setText("+ 订阅");
            txt_aritcle_sub_bottom.setTextColor(mContext.getResources().getColor(R.color.color_main));
            txt_aritcle_sub.setTextColor(mContext.getResources().getColor(R.color.color_main));
            txt_aritcle_sub_bottom.setBackground(getResources().getDrawable(R.drawable.bg_home_teacher));
            txt_aritcle_sub.setBackground(getResources().getDrawable(R.drawable.bg_home_teacher));
            hideloadingCustom("取消订阅成功", 2);
        } else {
            txt_aritcle_sub_bottom.setText("√ 订阅");
            txt_aritcle_sub.setText("√ 订阅");
            txt_aritcle_sub_bottom.setBackground(getResources().getDrawable(R.drawable.bg_home_teacher_ed));
            txt_aritcle_sub.setBackground(getResources().getDrawable(R.drawable.bg_home_teacher_ed));
            txt_aritcle_sub_bottom.setTextColor(mContext.getResources().getColor(R.color.color_E6E6E6));
            txt_aritcle_sub.setTextColor(mContext.getResources().getColor(R.color.color_E6E6E6));
            hideloadingCustom("订阅成功", 2);
        }
    }

    @Override
    public void followSomeOneError() {
        if (isFollowed == 0) {//未关注
            hideloadingCustom("取消订阅失败", 3);
        } else {
            hideloadingCustom("订阅失败", 3);
        }
    }

    @Override
    public void collectArticleFail(int code, String cause) {
        // The click flipped the tag before the request, so after a failure the tag holds the
        // rejected state; the message is chosen from it, and the tag is flipped back to match the
        // icon still shown.
        if ((int) img_collected.getTag() == 0) {
            hideloadingCustom("取消收藏失败", 3);
        } else {
            hideloadingCustom("收藏失败", 3);
        }
        img_collected.setTag((int) img_collected.getTag() == 0 ? 1 : 0);
    }

    @Override
    public void collectArticleSuccess(BaseBean baseBean) {
        // The tag already holds the new state: 0 means an uncollect succeeded and the count falls
        // (4 to 3), 1 means a collect succeeded and the count rises (3 to 4).
        if ((int) img_collected.getTag() == 0) {
            collectionCount--;
            if (collectionCount <= 0) {
                collection_count.setText("");

            } else {
                collection_count.setText(collectionCount + "");
            }
            img_collected.setImageResource(R.drawable.collected_normal);
            collection_count.setTextColor(getResources().getColor(R.color.black));
            hideloadingCustom("取消收藏成功", 2);
        } else {
            hideloadingCustom("收藏成功", 2);
            collectionCount++;
            collection_count.setText(collectionCount + "");
            collection_count.setTextColor(getResources().getColor(R.color.color_FF5252));
            img_collected.setImageResource(R.drawable.collected);
        }
    }

    @Override
    public void collectArticleError() {
        // Same recovery as collectArticleFail: the message follows the attempted state and the tag
        // is restored.
        if ((int) img_collected.getTag() == 0) {
            hideloadingCustom("取消收藏失败", 3);
        } else {
            hideloadingCustom("收藏失败", 3);
        }
        img_collected.setTag((int) img_collected.getTag() == 0 ? 1 : 0);
    }

    @Override
    public void addShareCountFail(int code, String cause) {

    }

    @Override
    public void addShareCountSuccess(BaseBean baseBean) {

    }

    @Override
    public void addShareCountError() {

    }

    @Override
    public void deleteMyNoteFail(int code, String cause) {
        // A failed note delete only shows a message; the screen stays open.
        hideloadingCustom("删除失败", 3);
    }

    @Override
    public void deleteMyNoteSuccess(DeleteNoteBean baseBean) {
        if (baseBean != null) {
            hideloadingCustomWithDismiss("删除成功", 2, new TipLoadDialog.DismissListener() {
                @Override
                public void onDimissListener() {
                    finish();
                }
            });
        }
    }

    @Override
    public void deleteMyNoteError() {
        hideloadingCustom("删除失败", 3);
    }

    @Override
    public void openSuccess(BaseBean baseBean) {
        hideloading();
        redEnvolopePopupWindow.openSuccess();
    }

    @Override
    public void openFail(int code, String cause) {
        hideloading();
    }

    @Override
    public void openError() {
        hideloading();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_aritcle_sub://订阅按钮
                if (CommonMethod.isLogin()) {
                    // The current subscription state is read from the button text, not from
                    // isFollowed, so changes made by onActivityResult are picked up too.
                    if (txt_aritcle_sub.getText().equals("√ 订阅")) {
                        isFollowed = 0;
                        presenter.followSomeOne(userId, toUserId, 0);
                    } else {
                        isFollowed = 1;
                        presenter.followSomeOne(userId, toUserId, 1);
                    }
                } else {
                    UserLoginActivity.startAction(this);
                }
                break;
            case R.id.txt_aritcle_sub_bottom://订阅按钮
                if (CommonMethod.isLogin()) {
                    // The bottom button checks the top button's text; both are always updated
                    // together, so either gives the same state.
                    if (txt_aritcle_sub.getText().equals("√ 订阅")) {
                        isFollowed = 0;
                        presenter.followSomeOne(userId, toUserId, 0);
                    } else {
                        isFollowed = 1;
                        presenter.followSomeOne(userId, toUserId, 1);
                    }
                } else {
                    UserLoginActivity.startAction(this);
                }
                break;
            case R.id.img_aritcle_usericon://头像
                //转到用户个人页面
                PresonalPageActivity.startActionForResult(this, toUserId);

                break;
            case R.id.img_back://返回
                finish();
                break;
            case R.id.txt_aritcle_send://发送按钮
                // Whitespace-only text is refused, but the length limit counts the untrimmed text,
                // so 199 characters plus two spaces is over 200.
                str_con = edit_aritcle.getText().toString();
                if (TextUtils.isEmpty(str_con.trim())) {
                    hideloadingCustom("请输入评论内容", 3);
                    return;
                }
                if (str_con.length() > 200) {
                    hideloadingCustom("评论内容不能大于200字", 3);
                    return;
                }
                comment = true;
                showloadingCustom("正在发布评论,请稍候", 5);
                // commentUserId and commentId were set by whichever control opened the comment
                // bar; a commentId of 0 sends type 1, a top-level comment, and anything else sends
                // type 2, a reply.
                presenter.saveComment(noteId, commentUserId, commentId, str_con, commentId == 0 ? 1 : 2);
                break;
            case R.id.img_comment_list://评论列表
                // Opening the bar from the bottom bar always targets the note itself: the author
                // as recipient, no parent comment, top-level branch in saveCommentSuccess.
                commentUserId = noteUserId;
                commentId = 0;
                isReplay = false;
                if (CommonMethod.isLogin()) {
                    showCommentView();
                } else {
                    UserLoginActivity.startAction(this);
                }
                break;
            case R.id.img_collected://收藏
                if (CommonMethod.isLogin()) {
                    // The tag is flipped to the requested state before the request; the callbacks
                    // read it to decide what succeeded or flip it back on failure.
                    if ((int) img_collected.getTag() == 0) {
                        img_collected.setTag(1);
                        presenter.toCollect(userId, noteId, toUserId, 1);
                    } else {
                        img_collected.setTag(0);
                        presenter.toCollect(userId, noteId, toUserId, 0);
                    }
                } else {
                    UserLoginActivity.startAction(this);
                }
                break;
            case R.id.img_share:
                // Same own-note test as on load: the author id against the stored login id chooses
                // between the own-note menu and sharing.
                if (toUserId == SharedPreferencesUtil.getInstance().getInt("ID")) {
                    showDeleteNoteDialog();
                } else {
                    shareTo();
                }
                break;
            case R.id.img_love://点赞
                if (CommonMethod.isLogin()) {
                    // The request type is 1 to like and 0 to unlike, chosen from the current
                    // state; the state itself changes only in thumbsUpSuccess.
                    if (aritcle_IsLove == 0) {//未点赞
                        presenter.thumbsUp(1, noteId, userId, toUserId);
                    } else {
                        presenter.thumbsUp(0, noteId, userId, toUserId);
                    }
                } else {
                    UserLoginActivity.startAction(this);
                }
                break;
            case R.id.have_a_talk:
                // Same setup as the comment list button, so both entry points start a top-level
                // comment.
                commentUserId = noteUserId;
                commentId = 0;
                isReplay = false;
                if (CommonMethod.isLogin()) {
                    showCommentView();
                } else {
                    UserLoginActivity.startAction(this);
                }
                break;
        }
    }

    private void shareTo() {
        // On API 23 and above runtime permissions are requested with code 123; the request does
        // not block, so the share panel opens right after it whatever the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WRITE_APN_SETTINGS}, 123);
        }
        UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Log.e("share", "" + share_media.toString());
                presenter.addShareCount(noteId);
                shareCount++;
                share_count.setText(shareCount + "");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
            }
        };
        // The shared link carries the note id as a query parameter and uses the title cached on
        // the last full load.
        UMWeb web = new UMWeb(Constant.WELVIVEX_SERVICERS_URL + "/appNoteInfo.aspx?noteId=" + noteId);
        UMImage umImage = new UMImage(this, "https://images.example/upload/photo/share-logo.png");
        web.setTitle(title);
        web.setThumb(umImage);
        web.setDescription("看看这篇文章");
        // The share panel lists five targets and reports back through umShareListener;
        // onActivityResult forwards results to the share SDK so these callbacks can fire.
        new ShareAction(this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                .setCallback(umShareListener)
                .open();
    }


    private InputMethodManager mInputMethodManager;

    //展示评论输入框
    public void showCommentView() {
        // Showing the bar, making the field focusable in touch mode and requesting focus come
        // before showSoftInput, because the keyboard is shown for the focused field.
        ll_comment.setVisibility(View.VISIBLE);
        edit_aritcle.setFocusable(true);
        edit_aritcle.setFocusableInTouchMode(true);
        edit_aritcle.requestFocus();
        edit_aritcle.findFocus();
        mInputMethodManager.showSoftInput(edit_aritcle, 0x02);
    }

    /**
     * 触摸屏幕隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a touch is checked; CommonMethod.isShouldHideInput decides from the
        // focused view and the event whether the keyboard should close.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (CommonMethod.isShouldHideInput(v, ev)) {
                // The comment bar is closed only if the keyboard was actually hidden; returning
                // true then consumes the touch, so the tap that closes the keyboard does not also
                // click the view beneath.
                boolean isHid = mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                if (isHid) {
                    edit_aritcle.clearFocus();
                    ll_comment.setVisibility(View.GONE);
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void RvOnItemClickWithType(int type, int index) {
        // Index refers to commentsList as the adapter shows it, so every case reads the row
        // directly from that list.
        switch (type) {
            // Type 1 starts a reply to the row: the row's writer becomes the recipient and its id
            // the parent, and isReplay routes the save result to that row.
            case 1:
                commentUserId = commentsList.get(index).getFromUserId();
                commentId = commentsList.get(index).getId();
                commonIndex = index;
                isReplay = true;
                showCommentView();
                break;
            case 2://点赞评论
                // love_index is stored before the request so the like or unlike result updates
                // this row; the row's current flag picks which request is sent.
                love_index = index;
                if (commentsList.get(index).getIsThumbsUp() == 0) {
                    presenter.commentThumbsUp(commentsList.get(index).getId(), noteId, commentsList.get(index).getFromUserId());
                } else {
                    presenter.cancelCommentThumbsUp(commentsList.get(index).getId());
                }
                break;
            case 3:
                // Type 3 prepares a reply and opens the action menu; for the viewer's own comment
                // the menu offers delete and deleteComment_index is set, otherwise the content is
                // kept for reporting.
                commonIndex = index;
                isReplay = true;
                commentUserId = commentsList.get(index).getFromUserId();
                if (userId == commentsList.get(index).getFromUserId()) {
                    deleteComment_index = index;
                    commentId = commentsList.get(index).getId();
                    showCommentDialog(commentsList.get(index).getId(), true);
                } else {
                    commentId = commentsList.get(index).getId();
                    content_str = commentsList.get(index).getContent();
                    showCommentDialog(commentsList.get(index).getId(), false);
                }
                break;
            case 4:
                // detailIndex lets the reply screen's result (code 999) update this row's reply
                // count on return.
                detailIndex = index;
                AritcleCommentReplyActivity.startAction(this, noteId, commentsList.get(index));
                break;
        }
    }

    /**
     * Holds the text read by the send click; it is only read in that same click.
     */
    private String str_con;
    private PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // Dismissing either menu restores the full window alpha that the show code lowered to
            // 0.7, and drops the popup's focus.
            popupWindow.setFocusable(false);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1.0f;
            getWindow().setAttributes(lp);
        }
    };

    //评论操作对话框（举报、回复、删除）
    public void showCommentDialog(final int commID, boolean isdelete) {
        // The menu inflates view_comment_list and adapts its three entries; without isdelete the
        // entries keep the visibility given by the layout.
        View mView = getLayoutInflater().inflate(R.layout.view_comment_list, null, false);
        TextView txt_jubao = (TextView) mView.findViewById(R.id.txt_jubao);
        TextView txt_reply = (TextView) mView.findViewById(R.id.txt_reply);
        TextView txt_delete = (TextView) mView.findViewById(R.id.txt_delete);
        if (isdelete) {
            txt_delete.setVisibility(View.VISIBLE);
            txt_jubao.setVisibility(View.GONE);
            txt_reply.setVisibility(View.VISIBLE);
        }
        txt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The comment id comes from the method argument, while the row removed on success
                // comes from deleteComment_index set by the caller.
                presenter.deleteComment(commID);
            }
        });
        txt_reply.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The comment bar is shown 200 ms after the dismiss, so showCommentView runs after
                // the popup has gone; commentId, commentUserId and isReplay were already set when
                // the menu opened.
                edit_aritcle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showCommentView();
                    }
                }, 200);

            }
        });
        txt_jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reporting uses commentId and content_str from the row click, not the commID
                // argument; the two are set from the same row in the type 3 case.
                ReportCommentActivity.startAction(ArticleInfoActivity.this, commentId, content_str, 1);
                popupWindow.dismiss();
            }
        });
        // The popup is focusable with a background drawable set and no outside touch; it is shown
        // and the window dimmed only on API 19 and above, while the dismiss listener is attached
        // in every case.
        popupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popupWindow.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.BOTTOM, 0, 0);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.7f;
            getWindow().setAttributes(lp);
        }
        popupWindow.setOnDismissListener(onDismissListener);
    }

    //删除笔记对话框
    public void showDeleteNoteDialog() {
        // Reuses the comment menu layout for the own note: the report entry becomes share, the
        // reply entry becomes re-edit, and delete is made visible.
        View mView = getLayoutInflater().inflate(R.layout.view_comment_list, null, false);
        TextView txt_jubao = (TextView) mView.findViewById(R.id.txt_jubao);
        TextView txt_reply = (TextView) mView.findViewById(R.id.txt_reply);
        TextView txt_delete = (TextView) mView.findViewById(R.id.txt_delete);
        txt_delete.setVisibility(View.VISIBLE);
        txt_jubao.setText("分享");
        txt_reply.setText("重新编辑");
        txt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // noteId is 0 only when the NOTEID extra was missing; then no delete is offered to
                // the server and a failure message is shown.
                if (noteId != 0) {
                    showDelDialog(noteId);
                } else {
                    hideloadingCustom("删除失败", 3);
                }
            }
        });
        txt_reply.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Re-editing needs the content from a full load; with no content the menu just
                // closes.
                if (content_info == null) {
                    return;
                }
                // The editor receives the cached id, cover, title and content, and this screen
                // closes so the edited note is reloaded when opened again.
                TestRichTextActivityTwo.startReEditAction(ArticleInfoActivity.this, noteId, cover_img, title, content_info, "", TestRichTextActivityTwo.REEDIT_CODE);
                finish();
            }
        });
        txt_jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                shareTo();
            }
        });
        popupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popupWindow.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.BOTTOM, 0, 0);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.7f;
            getWindow().setAttributes(lp);
        }
        popupWindow.setOnDismissListener(onDismissListener);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The start time is taken on each resume, so every visible stretch is measured on its own.
        goTime = Calendar.getInstance().getTime().getTime();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The elapsed milliseconds are divided by 1000 and truncated: 95,400 ms becomes 95
        // seconds.
        browseTime = (int) ((Calendar.getInstance().getTime().getTime() - goTime) / 1000);
        // The record is sent on every pause with aritcleId, which is 0 if the note has not loaded
        // yet.
        presenter.addBrowseRecord(aritcleId, 1, browseTime, userId, toUserId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK gets the result before the null check, so share callbacks work even when
        // the result carries no data.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        switch (resultCode) {
            // Code 8882 comes back from the author page with the current isFollow value; only the
            // button look is updated, which is enough because the subscribe click reads the button
            // text.
            case 8882://关注
                int isfollow = data.getIntExtra("isFollow", 0);
                if (isfollow == 0) {//未关注
                    txt_aritcle_sub_bottom.setText("+ 订阅");
                    txt_aritcle_sub.setText("+ 订阅");
                    txt_aritcle_sub_bottom.setTextColor(mContext.getResources().getColor(R.color.color_main));
                    txt_aritcle_sub.setTextColor(mContext.getResources().getColor(R.color.color_main));
                    txt_aritcle_sub_bottom.setBackground(getResources().getDrawable(R.drawable.bg_home_teacher));
                    txt_aritcle_sub.setBackground(getResources().getDrawable(R.drawable.bg_home_teacher));
                } else {
                    txt_aritcle_sub_bottom.setText("√ 订阅");
                    txt_aritcle_sub.setText("√ 订阅");
                    txt_aritcle_sub_bottom.setBackground(getResources().getDrawable(R.drawable.bg_home_teacher_ed));
                    txt_aritcle_sub.setBackground(getResources().getDrawable(R.drawable.bg_home_teacher_ed));
                    txt_aritcle_sub_bottom.setTextColor(mContext.getResources().getColor(R.color.color_E6E6E6));
                    txt_aritcle_sub.setTextColor(mContext.getResources().getColor(R.color.color_E6E6E6));
                }
                break;
            // Code 999 carries the reply count from the reply screen, written into the row saved
            // in detailIndex.
            case 999:
                int commentCount = data.getIntExtra("commentCount", 0);
                commentsList.get(detailIndex).setReplyCount(commentCount);
                articleDetailAdapter.notifyItemChanged(detailIndex);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open comment bar; with the bar closed it finishes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ll_comment.getVisibility() == View.VISIBLE) {
                ll_comment.setVisibility(View.GONE);
            } else {
                finish();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 删除确认框
     */
    private void showDelDialog(final int noteId) {
        // Deletion needs a confirmation: yes sends deleteNote for the given id, no only closes the
        // dialog.
        final NoticeDialog noticeDialog = new NoticeDialog(this, "你确定要删除这篇文章吗?");
        noticeDialog.setOnClickListener(new NoticeDialog.OnClickListener() {
            @Override
            public void OnYesClick() {
                noticeDialog.dismiss();
                presenter.deleteNote(noteId);
            }

            @Override
            public void OnNoClick() {
                noticeDialog.dismiss();
            }
        });
        noticeDialog.show();
    }

    public ArticleInfoBean.DataBean.CommentsBean.ReplyListBean getReplyBean(SaveCommentBean bean) {
        // Copies the saved comment into a reply item for the list; with a null bean the item is
        // returned empty, with every field at its default.
        ArticleInfoBean.DataBean.CommentsBean.ReplyListBean replyListBean = new ArticleInfoBean.DataBean.CommentsBean.ReplyListBean();
        if (bean != null) {
            replyListBean.setId(bean.getData().getComment().getId());
            replyListBean.setContent(bean.getData().getComment().getContent());
            replyListBean.setCreateTime(bean.getData().getComment().getCreateTime());
            replyListBean.setFromUserId(bean.getData().getComment().getFromUserId());
            replyListBean.setFromUserName(bean.getData().getComment().getFromUserName());
            replyListBean.setNoteId(bean.getData().getComment().getNoteId());
            replyListBean.setParentId(bean.getData().getComment().getParentId());
            replyListBean.setStatusX(bean.getData().getComment().getStatusX());
            replyListBean.setToUserId(bean.getData().getComment().getToUserId());
            replyListBean.setToUserName(bean.getData().getComment().getToUserName());
            replyListBean.setUserDepartment(bean.getData().getComment().getUserDepartment());
            replyListBean.setUserEducation(bean.getData().getComment().getUserEducation());
            replyListBean.setUserGrade(bean.getData().getComment().getUserGrade());
            replyListBean.setUserName(bean.getData().getComment().getUserName());
            replyListBean.setUserPhoto(bean.getData().getComment().getUserPhoto());
            replyListBean.setUserSchool(bean.getData().getComment().getUserSchool());
        }
        return replyListBean;
    }

    public ArticleInfoBean.DataBean.CommentsBean getCommenrBean(SaveCommentBean bean) {
        // Builds a top-level list item from the saved comment with the same fields as getReplyBean
        // plus the comment's reply list; a null bean gives an empty item.
        ArticleInfoBean.DataBean.CommentsBean replyListBean = new ArticleInfoBean.DataBean.CommentsBean();
        if (bean != null) {
            replyListBean.setId(bean.getData().getComment().getId());
            replyListBean.setContent(bean.getData().getComment().getContent());
            replyListBean.setCreateTime(bean.getData().getComment().getCreateTime());
            replyListBean.setFromUserId(bean.getData().getComment().getFromUserId());
            replyListBean.setFromUserName(bean.getData().getComment().getFromUserName());
            replyListBean.setNoteId(bean.getData().getComment().getNoteId());
            replyListBean.setParentId(bean.getData().getComment().getParentId());
            replyListBean.setStatusX(bean.getData().getComment().getStatusX());
            replyListBean.setToUserId(bean.getData().getComment().getToUserId());
            replyListBean.setToUserName(bean.getData().getComment().getToUserName());
            replyListBean.setUserDepartment(bean.getData().getComment().getUserDepartment());
            replyListBean.setUserEducation(bean.getData().getComment().getUserEducation());
            replyListBean.setUserGrade(bean.getData().getComment().getUserGrade());
            replyListBean.setUserName(bean.getData().getComment().getUserName());
            replyListBean.setUserPhoto(bean.getData().getComment().getUserPhoto());
            replyListBean.setUserSchool(bean.getData().getComment().getUserSchool());
            replyListBean.setReplyList(bean.getData().getComment().getReplyList());
        }
        return replyListBean;
    }
}
