/*
 * Shows one article: the article details and a paged comment list are fetched from the server, the
 * body is rendered as HTML in a WebView, and the user can post comments or replies, like or
 * unlike, delete or report comments, open a comment's detail screen, copy the article link and
 * share it. Each request builds a JSON body and sends it through Httphelper. The result comes back
 * on one of the Httplistener fields, which update allList and tell NewsCommentAdapter to redraw.
 * Click handlers set the reply state (toUserId, parentId, commentIndex, isReplay), and toComment
 * reads it. Position fields are recorded before a request or child screen starts, so the later
 * callback knows which list entry to change.
 */
package com.welvivex.Activity.Article.news;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.Article.ReportComment.ReportCommentActivity;
import com.welvivex.R;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.NewsCommentBean;
import com.welvivex.bean.NewsInfoBean;
import com.welvivex.bean.SaveNewsCommentBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;
import com.welvivex.utils.ScreenUtils;
import com.welvivex.utils.SharedPreferencesUtil;
import com.welvivex.view.dialog.CopySuccessDialog;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives adapter item clicks through RvOnItemClickWithType as a type code plus position, and
 * send or share taps through onClick; both paths end in server requests or UI changes on allList.
 */
public class NewsInfoActivity extends BaseActivity implements RVOnItemOnClickWithType, View.OnClickListener {
    /**
     * Intent extra key; startAction writes the article id under it and initView reads it back with
     * 0 as the default.
     */
    private static final String NEWSID = "newsId";
    SmartRefreshLayout refreshLayout;
    Toolbar toolbar;
    WebView webview;//显示内容的webview
    TextView news_title;//新闻标题内容
    TextView news_source;//文章来源
    TextView news_date;//新增日期
    RecyclerView recycler_annex;//添加附件数据
    RecyclerView recycler_evaluete;//添加评论数据
    ImageView img_no_comment;
    LinearLayout ll_comment;//弹出评论视图
    EditText edit_aritcle;//发布评论内容
    TextView txt_aritcle_send;//发布评论
    NestedScrollView nes;

    private InputMethodManager mInputMethodManager;
    private NewsInfoBean newsInfoBean;
    /**
     * Next comment page to request. It starts at 1, rises by one after each non-empty page and is
     * forced to 2 whenever the list ends up empty.
     */
    private int page = 1;
    private int articleId;
    private int userId;
    private int toUserId;//回复的用户id
    private String content_str;
    private int parentId;//回复的评论id
    private int commentIndex;//回复在list中的位置
    private boolean isReplay;//是否属于回复
    private int deleteComment_index;//被删除的评论
    /**
     * Position of the comment whose detail screen was opened; onActivityResult writes the returned
     * counts into this entry.
     */
    private int detailIndex;
    private NewsCommentAdapter newsCommentAdapter;
    private List<NewsCommentBean.DataBean> allList = new ArrayList<>();
    /**
     * True makes the next comment page replace allList (first load or refresh); false appends it
     * (load more).
     */
    private boolean isclear = true;
    /**
     * Kept as a field so the listeners created inside showCommentDialog can dismiss the popup they
     * belong to.
     */
    private PopupWindow popupWindow;
    /**
     * Input text captured when send is tapped; toComment sends this copy as the content.
     */
    private String str_con;
    /**
     * Position of the comment being liked or unliked; the like callback reads and changes this
     * entry.
     */
    private int love_index;
    private int isThumbsUp;

    /**
     * Starts this screen for one article, passing its id as an int extra under NEWSID.
     */
    public static void startAction(Activity context, int newsId) {
        Intent intent = new Intent(context, NewsInfoActivity.class);
        intent.putExtra(NEWSID, newsId);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.refreshLayout_news);
        toolbar = findViewById(R.id.common_toolbar);
        webview = findViewById(R.id.webview);
        news_title = findViewById(R.id.news_title);
        news_source = findViewById(R.id.news_source);
        news_date = findViewById(R.id.news_date);
        recycler_annex = findViewById(R.id.recycler_annex);
        recycler_evaluete = findViewById(R.id.recycler_evaluete);
        img_no_comment = findViewById(R.id.img_no_comment);
        ll_comment = findViewById(R.id.ll_comment);
        edit_aritcle = findViewById(R.id.edit_aritcle);
        txt_aritcle_send = findViewById(R.id.txt_aritcle_send);
        findViewById(R.id.txt_toolbar_image_ll).setOnClickListener(this);
        txt_aritcle_send.setOnClickListener(this);
        nes = findViewById(R.id.nes);
        // A missing extra gives article id 0, which is then sent as-is in the first requests.
        articleId = getIntent().getIntExtra(NEWSID, 0);
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Puts the input into plain-comment mode: no focus, empty text, the default hint, keyboard
        // hidden and no reply target.
        edit_aritcle.clearFocus();
        edit_aritcle.setText("");
        edit_aritcle.setHint("说点什么吧");
        mInputMethodManager.hideSoftInputFromWindow(edit_aritcle.getWindowToken(), 0);
        toUserId = 0;
        parentId = 0;
        isReplay = false;
        // Current user's id from preferences; it is sent with each comment page and compared with
        // comment authors to choose between delete and report.
        userId = SharedPreferencesUtil.getInstance().getInt("ID");
        toolbar.setNavigationIcon(R.drawable.ab_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initRefreshAndLoadMore();
        // First load: the article and page 1 of the comments are requested together, and their
        // callbacks may arrive in either order.
        showloading();
        isclear = true;
        page = 1;
        requestArticle();
        requestComment(page);
        // The adapter wraps allList itself, so callbacks only change allList and then notify the
        // adapter.
        newsCommentAdapter = new NewsCommentAdapter(this, allList, this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycler_evaluete.setLayoutManager(manager);
        // The comment list does not scroll on its own; it scrolls as part of the surrounding
        // NestedScrollView.
        recycler_evaluete.setNestedScrollingEnabled(false);
        manager.setOrientation(RecyclerView.VERTICAL);
        recycler_evaluete.setAdapter(newsCommentAdapter);
    }

    /**
     * Pull-to-refresh resets to page 1 with isclear true and refetches both the article and
     * comments; load more keeps the list and asks for the current page.
     */
    private void initRefreshAndLoadMore() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isclear = true;
                page = 1;
                requestArticle();
                requestComment(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isclear = false;
                // page has already been advanced by the last non-empty response, so this fetches
                // the page after the ones shown.
                requestComment(page);
            }
        });
    }

    //加载新闻内容
    private void loadNews(String data) {
        // Wraps the server's HTML fragment in a full page whose CSS limits images and tables to
        // the screen width, hides horizontal overflow and adds side padding and a light
        // background.
        String content = "<a onselectstart = \"return false\"><html> <head><style>html, body{width:100%;overflow: hidden !important;padding-right:14px;background-color:#F8F8F8;padding-left:8px;box-sizing: border-box;word-wrap: break-word;}img{display:block;max-width:100%;margin:0 auto;height:auto}table{overflow:scroll;display:block;max-width:100%;margin:0 auto;height:auto}</style> </head> <body>" + data + "</body></html></a>";
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF -8");
        //加载需要显示的网页
        webview.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    @Override
    public void RvOnItemClickWithType(int type, int position) {
        switch (type) {
            case 1://回复
                // The reply target is the clicked comment: its author becomes toUserId, its id
                // becomes parentId, and commentIndex remembers where the reply goes on success.
                toUserId = allList.get(position).getFromUserId();//被回复人的户id
                parentId = allList.get(position).getId();
                commentIndex = position;
                isReplay = true;
                edit_aritcle.setHint("回复@" + allList.get(commentIndex).getFromUserName());
                showCommentView();
                break;
            case 2://点赞评论
                love_index = position;
                // Only recorded here; the like callback decides between like and unlike from the
                // list entry itself.
                isThumbsUp = allList.get(position).getIsThumbsup();
                commentThumbsUp(allList.get(position).getId());
                break;
            case 3://举报
                // On the user's own comment the menu offers delete and reply, otherwise report.
                // deleteComment_index is only set in the own-comment case.
                if (userId == allList.get(position).getFromUserId()) {//删除
                    deleteComment_index = position;
                    showCommentDialog(position, allList.get(position).getId(), true);
                } else {//举报
                    showCommentDialog(position, allList.get(position).getId(), false);
                }
                break;
            case 4:
                detailIndex = position;
                // The position is stored first so onActivityResult can update this row when the
                // detail screen returns with result code 999.
                NewsCommentDetailActivity.startAction(this, articleId, allList.get(position).getId(), allList.get(position));
                break;
            case 10://复制链接
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the article's web address, built from articleId, to the clipboard as a
                // raw URI, then shows a confirmation dialog.
                cmb.setPrimaryClip(ClipData.newRawUri("Label", Uri.parse("http://www.article-site.example/article/id-" + articleId + ".html")));
                CopySuccessDialog copySuccessDialog = new CopySuccessDialog(this);
                copySuccessDialog.show();
                break;

        }
    }

    /**
     * Builds a bottom popup from view_comment_list. When isdelete is true, delete and reply are
     * shown and report is hidden; otherwise the layout's own visibilities stand. Each listener
     * captures position and commID from this call.
     */
    public void showCommentDialog(final int position, final int commID, boolean isdelete) {
        View contentView = getLayoutInflater().inflate(R.layout.view_comment_list, null, false);
        TextView txt_jubao = contentView.findViewById(R.id.txt_jubao);
        TextView txt_reply = contentView.findViewById(R.id.txt_reply);
        TextView txt_delete = contentView.findViewById(R.id.txt_delete);
        if (isdelete) {
            txt_delete.setVisibility(View.VISIBLE);
            txt_jubao.setVisibility(View.GONE);
            txt_reply.setVisibility(View.VISIBLE);
        }
        txt_delete.setOnClickListener(new View.OnClickListener() {//删除
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                deleteComment(commID);
            }
        });
        txt_reply.setOnClickListener(new View.OnClickListener() {//回复
            @Override
            public void onClick(View view) {
                // Sets the same reply target as type 1. isReplay, the hint and the keyboard are
                // applied 200 ms after the popup is dismissed, so the input takes focus after the
                // focusable popup is gone.
                commentIndex = position;
                parentId = allList.get(position).getId();
                toUserId = allList.get(position).getFromUserId();
                popupWindow.dismiss();
                edit_aritcle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isReplay = true;
                        edit_aritcle.setHint("回复@" + allList.get(commentIndex).getFromUserName());
                        showCommentView();
                    }
                }, 200);
            }
        });
        txt_jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Report passes the comment id, its text and type 2 to the report screen.
                content_str = allList.get(position).getContent();
                ReportCommentActivity.startAction(NewsInfoActivity.this, commID, content_str,2);
                popupWindow.dismiss();
            }
        });
        // Full-width, content-height popup that takes focus; a background drawable is set and
        // outside touches are disabled.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        // Showing the popup and dimming the window to 0.7 alpha happen only on API 19 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            popupWindow.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.BOTTOM, 0, 0);
            final WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.alpha = 0.7f;
            getWindow().setAttributes(attributes);
        }
        // Dismissing the popup by any route restores the window alpha to 1.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.setFocusable(false);
                final WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = 1f;
                getWindow().setAttributes(attributes);
            }
        });
    }

    /**
     * Sends only the comment id; on success the callback removes allList[deleteComment_index], so
     * that index must still point at the same comment.
     */
    private void deleteComment(int id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("commentId", id);
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/article.asmx/DeleteArticleComment";
        new Httphelper<BaseBean>(deleteCommentHttplistener, BaseBean.class).getAsynHttp(url, jsonObject.toString());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_aritcle_send://发布评论
                str_con = edit_aritcle.getText().toString();
                if (TextUtils.isEmpty(str_con.trim())) {
                    hideloadingCustom("请输入评论内容", 3);
                } else {
                    // Length counts the untrimmed text, so 195 characters plus 10 trailing spaces
                    // (205) is refused.
                    if (str_con.length() > 200) {
                        hideloadingCustom("评论内容不能大于200字", 3);
                    } else {
                        showloadingCustom("正在发布评论,请稍候", 5);
                        toComment();
                    }
                }
                break;
            case R.id.txt_toolbar_image_ll://分享
                shareTo();
                break;
        }
    }

    /**
     * Makes the input focusable, focuses it and asks for the soft keyboard with SHOW_IMPLICIT.
     */
    public void showCommentView() {
        edit_aritcle.setFocusable(true);
        edit_aritcle.setFocusableInTouchMode(true);
        edit_aritcle.requestFocus();
        edit_aritcle.findFocus();
        mInputMethodManager.showSoftInput(edit_aritcle, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * On API 23 and above a set of permissions is requested with code 123, and the share panel
     * opens right away without waiting for the answer. The shared link is built from articleId.
     */
    private void shareTo() {

        if (Build.VERSION.SDK_INT >= 23) {
            String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS};
            ActivityCompat.requestPermissions(this, mPermissionList, 123);
        }
        UMShareListener shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Log.e("share", "" + share_media.toString());
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
            }
        };
        UMWeb web = new UMWeb("http://www.article-site.example/article/id-" + articleId + ".html");
        UMImage image = new UMImage(NewsInfoActivity.this, "https://img.article-site.example/upload/photo/logo.png");
        // If the article has not loaded yet, the shared link has no title.
        if (newsInfoBean != null) {
            web.setTitle(newsInfoBean.getData().getTitle());//标题
        }
        web.setThumb(image);  //缩略图
        web.setDescription("看看这篇资讯");//描述
        new ShareAction(NewsInfoActivity.this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                .setCallback(shareListener).open();
    }

    /**
     * toUserId and parentId are 0 unless a reply target was chosen, so the same request carries
     * both top-level comments and replies.
     */
    private void toComment() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("articleId", articleId);
        jsonObject.addProperty("toUserId", toUserId);
        jsonObject.addProperty("parentId", parentId);
        jsonObject.addProperty("content", str_con);
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/article.asmx/SaveArticleComment";
        new Httphelper<SaveNewsCommentBean>(saveCommentHttplistener, SaveNewsCommentBean.class).getAsynHttp(url, jsonObject.toString());
    }

    /**
     * The same request is sent for like and unlike; the callback flips the local state.
     */
    private void commentThumbsUp(int id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("commentId", id);
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/article.asmx/ArticleCommentThumbsup";
        new Httphelper<BaseBean>(commentThumbsUpHttplistener, BaseBean.class).getAsynHttp(url, jsonObject.toString());
    }

    private void requestArticle() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("articleId", articleId);
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/article.asmx/GetArticleInfo";
        new Httphelper<NewsInfoBean>(infoBeanHttplistener, NewsInfoBean.class).getAsynHttp(url, jsonObject.toString());
    }

    /**
     * The parameter shadows the page field; the body carries article id, page number and user id.
     */
    private void requestComment(int page) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("articleId", articleId);
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("userId", userId);
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/article.asmx/GetArticleCommentList";
        new Httphelper<NewsCommentBean>(commentHttplistener, NewsCommentBean.class).getAsynHttp(url, jsonObject.toString());
    }

    /**********************************************************************************
     * 数据请求回调
     **********************************************************************************/
    //文章详情
    Httplistener<NewsInfoBean> infoBeanHttplistener = new Httplistener<NewsInfoBean>() {
        @Override
        public void onSuccess(NewsInfoBean newsInfoBean) {
            // The loading view is hidden and the scroll view revealed 500 ms after success, posted
            // on nes.
            nes.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideloading();
                    nes.setVisibility(View.VISIBLE);
                }
            }, 500);
            NewsInfoActivity.this.newsInfoBean = newsInfoBean;
            // articleId is replaced by the id the server returns, and later requests and links use
            // that value.
            articleId = newsInfoBean.getData().getId();
            news_title.setText(newsInfoBean.getData().getTitle());
            news_source.setText("来源： " + newsInfoBean.getData().getSource());
            // Keeps the first ten characters of createTime and turns dashes into slashes:
            // "yyyy-MM-dd hh:mm" becomes "yyyy/MM/dd". A value shorter than ten characters would
            // throw.
            news_date.setText(newsInfoBean.getData().getCreateTime().substring(0, 10).replace("-", "/"));
            loadNews(newsInfoBean.getData().getContent());
            // annexTitle is a comma-separated list. "a,b" gives two rows in AnnexAdapter; a blank
            // value hides the attachment list.
            if (!newsInfoBean.getData().getAnnexTitle().trim().equals("")) {
                String[] arr = newsInfoBean.getData().getAnnexTitle().split(",");
                AnnexAdapter annexAdapter = new AnnexAdapter(NewsInfoActivity.this, arr, NewsInfoActivity.this);
                LinearLayoutManager manager = new LinearLayoutManager(NewsInfoActivity.this);
                recycler_annex.setLayoutManager(manager);
                recycler_annex.setNestedScrollingEnabled(false);
                manager.setOrientation(RecyclerView.VERTICAL);
                recycler_annex.setAdapter(annexAdapter);
            } else {
                recycler_annex.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFail(int errorNo, String errorMsg) {
            hideloadingCustom(errorMsg, 3);
            // The scroll view is revealed even on failure.
            nes.setVisibility(View.VISIBLE);
        }

        @Override
        public void onError() {
            hideloadingFailed();
            nes.setVisibility(View.VISIBLE);
        }
    };

    //评论列表
    Httplistener<NewsCommentBean> commentHttplistener = new Httplistener<NewsCommentBean>() {
        @Override
        public void onSuccess(NewsCommentBean newsCommentBean) {
            // Both indicators are finished whichever one started the request.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // A non-empty page advances page and then replaces or appends. An empty page shows "no
            // more" only when page is not 1.
            if (newsCommentBean != null && newsCommentBean.getData().size() > 0) {
                page++;
                if (isclear) {
                    allList.clear();
                    allList.addAll(newsCommentBean.getData());
                    newsCommentAdapter.notifyDataSetChanged();
                } else {
                    allList.addAll(newsCommentBean.getData());
                    newsCommentAdapter.notifyDataSetChanged();
                }
            } else {
                if (page != 1) {
                    hideloadingCustom("没有更多评论了", 3);
                }
            }
            // An empty list shows the placeholder and sets page to 2. Trace: a refresh returns
            // nothing, page goes from 1 to 2, and a later load more asks for page 2; if that is
            // empty too, the "no more" message appears.
            if (newsCommentAdapter.getItemCount() == 0) {
                page = 2;
                img_no_comment.setVisibility(View.VISIBLE);
            } else {
                img_no_comment.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFail(int errorNo, String errorMsg) {
            hideloadingCustom(errorMsg, 3);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

        @Override
        public void onError() {
            hideloadingFailed();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    };
    //文章回复
    Httplistener<SaveNewsCommentBean> saveCommentHttplistener = new Httplistener<SaveNewsCommentBean>() {
        @Override
        public void onSuccess(SaveNewsCommentBean saveNewsCommentBean) {
            // On success the input returns to plain-comment mode and the keyboard is hidden.
            if (saveNewsCommentBean != null) {
                edit_aritcle.clearFocus();
                edit_aritcle.setText("");
                edit_aritcle.setHint("说点什么吧");
                mInputMethodManager.hideSoftInputFromWindow(edit_aritcle.getWindowToken(), 0);
                // A reply raises the parent's reply count by one and makes the new reply its shown
                // reply; nothing changes when commentIndex is -1.
                if (isReplay) {
                    if (commentIndex != -1) {
                        hideloadingCustom("回复成功", 2);
                        allList.get(commentIndex).setReplyCount(allList.get(commentIndex).getReplyCount() + 1);
                        allList.get(commentIndex).setReply(getReplyBean(saveNewsCommentBean));
                        newsCommentAdapter.notifyItemChanged(commentIndex);
                    }
                } else {
                    hideloadingCustom("评论成功", 2);
                    // A new top-level comment goes to position 0.
                    allList.add(0, getCommenrBean(saveNewsCommentBean));
                    newsCommentAdapter.notifyDataSetChanged();
                    // getLocalVisibleRect returns false when no part of the WebView is on screen.
                    // In that case the view scrolls to the WebView's bottom edge, where the
                    // comment list and its new first item start.
                    Rect rect = new Rect(0, 0, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
                    boolean localVisibleRect = webview.getLocalVisibleRect(rect);
                    if (!localVisibleRect) {
                        int bottom = webview.getBottom();
                        nes.scrollTo(0, bottom);
                    }
                }

                // Reply state is cleared after either kind of post so the next send is a top-level
                // comment.
                toUserId = 0;
                parentId = 0;
                isReplay = false;
                if (img_no_comment.getVisibility() == View.VISIBLE) {
                    img_no_comment.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onFail(int errorNo, String errorMsg) {
            hideloadingCustom(errorMsg, 3);
        }

        @Override
        public void onError() {
            hideloadingFailed();
        }
    };

    //包装成回复bean
    public NewsCommentBean.DataBean getReplyBean(SaveNewsCommentBean saveNewsCommentBean) {
        NewsCommentBean.DataBean replyBean = new NewsCommentBean.DataBean();
        if (saveNewsCommentBean != null) {
            replyBean.setId(saveNewsCommentBean.getData().getId());
            replyBean.setContent(saveNewsCommentBean.getData().getContent());
            replyBean.setCreateTime(saveNewsCommentBean.getData().getCreateTime());
            replyBean.setFromUserId(saveNewsCommentBean.getData().getFromUserId());
            replyBean.setFromUserName(saveNewsCommentBean.getData().getFromUserName());
            replyBean.setParentId(saveNewsCommentBean.getData().getParentId());
            replyBean.setToUserId(saveNewsCommentBean.getData().getToUserId());
        }
        return replyBean;
    }

    //包装成评论bean
    public NewsCommentBean.DataBean getCommenrBean(SaveNewsCommentBean saveNewsCommentBean) {
        NewsCommentBean.DataBean replyBean = new NewsCommentBean.DataBean();
        if (saveNewsCommentBean != null) {
            replyBean.setId(saveNewsCommentBean.getData().getId());
            replyBean.setContent(saveNewsCommentBean.getData().getContent());
            replyBean.setCreateTime(saveNewsCommentBean.getData().getCreateTime());
            replyBean.setFromUserId(saveNewsCommentBean.getData().getFromUserId());
            replyBean.setFromUserName(saveNewsCommentBean.getData().getFromUserName());
            replyBean.setParentId(saveNewsCommentBean.getData().getParentId());
            replyBean.setToUserId(saveNewsCommentBean.getData().getToUserId());
            replyBean.setFromUserPhotoUrl(saveNewsCommentBean.getData().getFromUserPhotoUrl());
        }
        return replyBean;
    }

    //删除评论
    Httplistener<BaseBean> deleteCommentHttplistener = new Httplistener<BaseBean>() {
        @Override
        public void onSuccess(BaseBean baseBean) {
            // Removes by the stored position, then applies the same empty-list rule as the comment
            // callback, page 2 included.
            allList.remove(deleteComment_index);//删除评论
            newsCommentAdapter.notifyDataSetChanged();
            hideloadingCustom("删除成功", 2);
            if (newsCommentAdapter.getItemCount() == 0) {
                page = 2;
                img_no_comment.setVisibility(View.VISIBLE);
            } else {
                img_no_comment.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFail(int errorNo, String errorMsg) {
            hideloadingCustom("删除失败", 3);
        }

        @Override
        public void onError() {
            hideloadingCustom("删除失败", 3);
        }
    };

    //评论点赞
    Httplistener<BaseBean> commentThumbsUpHttplistener = new Httplistener<BaseBean>() {
        @Override
        public void onSuccess(BaseBean baseBean) {
            // Toggles from the entry's current state. Not liked with count 5 becomes liked with 6;
            // liked with 6 becomes not liked with 5.
            if (!(allList.get(love_index).getIsThumbsup() == 1)) {
                allList.get(love_index).setIsThumbsup(1);
                allList.get(love_index).setThumbsupCount(allList.get(love_index).getThumbsupCount() + 1);
                hideloadingCustom("点赞成功", 2);
            } else {
                allList.get(love_index).setIsThumbsup(0);
                allList.get(love_index).setThumbsupCount(allList.get(love_index).getThumbsupCount() - 1);
                hideloadingCustom("取消点赞成功", 2);
            }
            newsCommentAdapter.notifyItemChanged(love_index);
        }

        @Override
        public void onFail(int errorNo, String errorMsg) {
            hideloadingCustom("点赞失败", 3);
        }

        @Override
        public void onError() {
            hideloadingCustom("点赞失败", 3);
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {//隐藏软键盘
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (CommonMethod.isShouldHideInput(v, ev)) {
                toUserId = 0;
                parentId = 0;
                isReplay = false;
                boolean isHide = mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                if (isHide) {
                    edit_aritcle.clearFocus();
                    edit_aritcle.setHint("说点什么吧");
                    edit_aritcle.setText("");
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        switch (resultCode) {
            case 999:
                allList.get(detailIndex).setReplyCount(data.getIntExtra("commentCount", 0));
                allList.get(detailIndex).setThumbsupCount(data.getIntExtra("thumbUpCount", 0));
                allList.get(detailIndex).setIsThumbsup(data.getIntExtra("isThumbUp", 0));
                if (allList.get(detailIndex).getReplyCount() == 0) {
                    allList.get(detailIndex).setReply(null);
                }
                newsCommentAdapter.notifyItemChanged(detailIndex);
                break;

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_info;
    }
}
