/*
 * Shows one article whose note id arrives as a launch extra. `onCreate` fetches the article with
 * the current user id ("0" when nobody is logged in) and then fills the header, picks the
 * ask-button label by authorship and hosts the body in a `WebRichViewFragment`. `article` stays
 * null until that load succeeds, and `onViewClicked` ignores every click until then. Like, ask,
 * comment and share send a logged-out user to login. A like toggles through `sendThumbsUp`, which
 * updates `thumbsUpState` and the icon only after the server confirms. The time between `onResume`
 * and `onPause` is posted as a browse record in whole seconds.
 */
package com.welvivex.article;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.welvivex.R;
import com.welvivex.comment.CommentDetailActivity;
import com.welvivex.person.PersonActivity;
import com.welvivex.question.addquestion.AddAriticlActivity;
import com.welvivex.user.LoginActivity;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.session.UserSession;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.RequestStarter;
import com.zalrotro.common.utilis.img.CircleImageView;
import com.zalrotro.common.web.WebRichViewFragment;
import com.zalrotro.share.ui.ShareFragmentHorizontalDialog;
import com.umeng.socialize.UMShareAPI;

import java.util.Calendar;

public class ArticleDetailActivity extends BaseActivity {
    @Bind(R.id.article_tile)
    TextView articleTile;
    @Bind(R.id.page1_item_icon)
    CircleImageView page1ItemIcon;
    @Bind(R.id.page1_item_title)
    TextView page1ItemTitle;
    @Bind(R.id.page1_item_name)
    TextView page1ItemName;
    @Bind(R.id.article_buy)
    TextView articleBuy;
    @Bind(R.id.article_button_good)
    TextView articleButtonGood;
    @Bind(R.id.article_ask)
    TextView articleAsk;
    @Bind(R.id.contentframe_article)
    FrameLayout contentframeArticle;
    @Bind(R.id.article_button_comment)
    TextView articleButtonComment;
    @Bind(R.id.article_button_share)
    TextView articleButtonShare;
    @Bind(R.id.buttom_view)
    LinearLayout buttomView;
    /**
     * Created only when the loaded article has non-empty content; otherwise the content frame
     * stays empty.
     */
    private WebRichViewFragment richFragment;
    /**
     * Set only by a successful load; the null checks in `onViewClicked` and `onPause` depend on
     * this.
     */
    private AticleBean article;
    /**
     * Id read from the launch extra; it is reused as the product id of the browse record.
     */
    String noteId;
    /**
     * Filled from the server on load and flipped only by a confirmed `sendThumbsUp`; its value
     * picks which type the next like tap sends.
     */
    int thumbsUpState=0;//0未点赞，1点赞
    /**
     * The string is stored under the key "aticleBean" and read back in `onCreate` as `noteId`, so
     * callers pass the note id here.
     */
    public static void startArticleActivity(Context context, String aticleBean) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("aticleBean", aticleBean);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        noteId = getIntent().getStringExtra("aticleBean");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welvivex_acitivity_article_detail);
        // Must come after `setContentView`; until then the bound fields are null.
        ButterKnife.bind(this);
        setTitle("文章详情");
        // With no id, no request is made, `article` stays null and every click is ignored.
        if (!TextUtils.isEmpty(noteId))
            loadNote(noteId);
    }

    private void loadNote(String noteId) {
        // Parameters are alternating key/value pairs. A logged-out user is sent as "0", which
        // keeps the key present.
        ServerRequest serverRequest = new ServerRequest(0, "http://app.example/service/note.asmx/GetNoteInfo?", new Object[]{"noteId", noteId, "userId", TextUtils.isEmpty(UserSession.getInstance().userId)?"0":UserSession.getInstance().userId});
        serverRequest.listener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(final ServerResult result) {
                // On a failed result nothing is updated and `article` stays null.
                if (result.isContinue) {
                    // fastjson maps the response's "data" object onto `AticleBean`.
                    article = JSON
                            .parseObject(result.bodyData.optJSONObject("data").toString(), AticleBean.class);
                    if (article != null) {
                        // The same author comparison is repeated in the `article_ask` branch of
                        // `onViewClicked`. The author gets the edit label, and every other user
                        // gets the consult label.
                        if (!TextUtils.isEmpty(UserSession.getInstance().userId)
                                && UserSession.getInstance().userId.equals(article.getCreateBy())){
                            articleAsk.setText("编辑文章");
                        }else {
                            articleAsk.setText("咨询");
                        }
                        // Only the state is taken here; the like icon changes only in
                        // `sendThumbsUp`'s callback.
                        thumbsUpState=article.getIsThumbsUp();//判断点赞状态
                        articleTile.setText(article.getTitle());
                        setImageBitmapCircle(page1ItemIcon, "http://app.example"
                                + article.getUserPhoto());
                        page1ItemTitle.setText(article.getUserName());
                        // School and department are joined with "/": "A" and "B" give "A/B", a
                        // department alone gives "/B", and neither gives an empty line.
                        StringBuffer buffer = new StringBuffer();
                        if (!TextUtils.isEmpty(article.getUserSchool())) {
                            buffer.append(article.getUserSchool());
                        }
                        if (!TextUtils.isEmpty(article.getUserDepartment())) {
                            buffer.append("/" + article.getUserDepartment());
                        }
                        page1ItemName.setText(buffer);
                        if (!TextUtils.isEmpty(article.getContent())) {
                            richFragment =  WebRichViewFragment.newInstance(article);
                            // Puts the rich-text fragment into the content frame bound above.
                            replaceFragment(richFragment, R.id.contentframe_article);
                        }
                        if(article.getIsBuyNote()==0){
                            articleBuy.setVisibility(View.GONE);
                        }else{
                            articleBuy.setVisibility(View.GONE);
                        }
                    }
                }
            }
        };
        // This request starts through `RequestStarter` bound to this activity, while the two
        // requests below call `startVolley` directly.
        new RequestStarter(this).startControl(serverRequest);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the Umeng share SDK so that it can finish callbacks from
        // the apps it opened for sharing.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    @OnClick({R.id.page1_item_icon, R.id.article_ask, R.id.article_button_good, R.id.article_button_comment, R.id.article_button_share})
    public void onViewClicked(View view) {
        // Clicks before the article loads, or after a failed load, do nothing.
        if (article == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.article_button_good://赞
                if (TextUtils.isEmpty(UserSession.getInstance().userId)) {
                    startActivity(LoginActivity.class);
                } else {
                    // State 0 sends type 1 (like) and anything else sends type 0. The state
                    // changes only when the server replies, so two taps before the reply send the
                    // same type twice.
                    if(thumbsUpState==0){
                        sendThumbsUp(article.getId(), article.getUserId(), 1);
                    }else{
                        sendThumbsUp(article.getId(), article.getUserId(), 0);
                    }
                }
                break;
            case R.id.page1_item_icon://进入个人详情
                // The profile is opened by `getCreateBy`, while the like request uses `getUserId`
                // as the recipient.
                PersonActivity.start(context, article.getCreateBy());
                break;
            case R.id.article_ask://咨询
                if (TextUtils.isEmpty(UserSession.getInstance().userId)) {
                    startActivity(LoginActivity.class);
                } else {
                    // The author opens the editor with the title, content and id; any other user
                    // is taken to the author's profile.
                    if(UserSession.getInstance().userId.equals(article.getCreateBy())){
                        AddAriticlActivity.startAct(context,article.getTitle(),article.getContent(),article.getId());
                    }else{
                        PersonActivity.start(context, article.getCreateBy());
                    }
                }
                break;
            case R.id.article_button_comment://评论
                if (TextUtils.isEmpty(UserSession.getInstance().userId)) {
                    startActivity(LoginActivity.class);
                } else {
                    CommentDetailActivity.starActivity(context, article);
                }
                break;
            case R.id.article_button_share://分享
                if (TextUtils.isEmpty(UserSession.getInstance().userId)) {
                    startActivity(LoginActivity.class);
                } else {
                    // The share dialog gets the title, a fixed subtitle, a page link built from
                    // the note id, a logo image and the type "web"; `pageName` from the base class
                    // is its fragment tag.
                    ShareFragmentHorizontalDialog.newInstance(
                            article.getTitle(),
                            "看看这篇文章",
                            "http://app.example/appNoteInfo.aspx?noteId="+article.getId(),
                            "http://app.example/upload/photo/logo.png",
                            "web",
                            false).show(getSupportFragmentManager(), pageName);
                }
                break;
        }
    }
    // 1点赞0取消点赞
    private void sendThumbsUp(String noteId, String toUserId, final int type) {
        // The type is sent as a string, "1" or "0".
        ServerRequest serverRequest = new ServerRequest(0, "http://app.example/service/note.asmx/ThumbsUp?",
                new Object[]{"noteId", noteId, "toUserId", toUserId, "type", "" + type});
        serverRequest.listener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult result) {
                // On failure nothing changes, so the next tap sends the same type again.
                if (result.isContinue) {
                    if(type==1) {
                        thumbsUpState=1;
                        Drawable drawable = getResources().getDrawable(R.drawable.good_selet);
                        // `setCompoundDrawables` draws using the drawable's bounds, so without
                        // `setBounds` the icon would have zero size.
                        drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        articleButtonGood.setCompoundDrawables(drawable, null, null, null);
                    }else {
                        thumbsUpState=0;
                        Drawable drawable = getResources().getDrawable(R.drawable.welvivex_article_good);
                        drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        articleButtonGood.setCompoundDrawables(drawable, null, null, null);
                    }
                }
            }
        };
        serverRequest.startVolley();
    }
    /**
     * Set on every resume, so each resume-to-pause span is measured on its own.
     */
    long startTime=0;
    @Override
    protected void onResume() {
        super.onResume();
        startTime = Calendar.getInstance().getTimeInMillis();
    }
    @Override
    protected void onPause() {
        super.onPause();
        long endTime = Calendar.getInstance().getTimeInMillis();
        System.out.print(endTime-startTime);
        // The cast applies to the difference before the division, so milliseconds are truncated to
        // whole seconds: 4500 ms gives 4, and under one second gives 0.
        int time =(int)(endTime-startTime)/1000;
        // A record is sent on every pause, but only once the article has loaded with an owner id,
        // because that id is the record's recipient.
        if(article!=null&& !TextUtils.isEmpty(article.getUserId())){
            sendBrowseRecord(noteId, "1", ""+time,article.getUserId());
        }
        Log.d("dev2",""+time);
    }

    // productType 1文章
    private void sendBrowseRecord(String productId, String productType, String browseTime,String toUserId) {
        // The listener is empty, so the server's answer to the browse record is ignored.
        ServerRequest serverRequest = new ServerRequest("http://app.example/service/note.asmx/AddBrowseRecord",
                new Object[]{"toUserId", toUserId,"productId", productId, "productType", productType,"browseTime", browseTime});
        serverRequest.listener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult result) {
            }
        };
        serverRequest.startVolley();
    }
}
