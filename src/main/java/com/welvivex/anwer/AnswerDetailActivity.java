/*
 * Shows one answer fetched from the server and lets the user act on it. The answer id arrives as
 * an intent extra; onCreate binds the views and calls loadAnswer, whose callback fills answerBean,
 * the header texts, the ask button label and the rich content fragment. onViewClicked does nothing
 * until answerBean is set, then routes each button to the author's profile, editing, comments, a
 * share dialog or sendThumbs, sending users without a session to LoginActivity for the actions
 * that need one. thumbsState is shared by the load callback, the click handler and the thumbs
 * callback, and decides whether the next tap likes or unlikes.
 */
package com.welvivex.anwer;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.welvivex.R;
import com.welvivex.comment.ask.AnswerCommentDetailActivity;
import com.welvivex.person.PersonActivity;
import com.welvivex.question.answer.AnserQuestionActivity;
import com.welvivex.user.LoginActivity;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.session.UserSession;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.view.RequestStarter;
import com.zalrotro.common.utilis.img.CircleImageView;
import com.zalrotro.common.web.AnserRichViewFragment;
import com.zalrotro.share.ui.ShareFragmentHorizontalDialog;
import com.umeng.socialize.UMShareAPI;

import org.json.JSONObject;

public class AnswerDetailActivity extends BaseActivity {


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
     * Set only when the loaded answer has content; it is placed in contentframe_article.
     */
    private AnserRichViewFragment richViewFragment;

    /**
     * Null until loadAnswer's response arrives, and it gates every click in onViewClicked.
     */
    private AnswerBean answerBean;

    /**
     * Raw value of the "aticleBean" extra; it is sent to the server as the answer id.
     */
    String articleBean;


    /**
     * The string passed here is used as the answer id, stored under the key "aticleBean" that
     * onCreate reads back with the same spelling.
     */
    public static void startArticleActivity(Context context, String juanBean) {
        Intent it = new Intent(context, AnswerDetailActivity.class);
        it.putExtra("aticleBean", juanBean);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reading the extra before super.onCreate works because getIntent already holds the launch
        // intent.
        articleBean = getIntent().getStringExtra("aticleBean");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.welvivex_acitivity_article_detail);
        ButterKnife.bind(this);
        setTitle("答案详情");
        // With a missing or empty extra no request is made, answerBean stays null and every button
        // stays inert.
        if (!TextUtils.isEmpty(articleBean)) {
            loadAnswer(articleBean);
        }

    }

    /**
     * 获取答案
     */
    private void loadAnswer(String answerId) {

        // Parameters go in as name/value pairs in one array, here answerId followed by the id.
        ServerRequest serverRequest = new ServerRequest(0, "http://answers.example/service/problem.asmx/GetAnswerInfo?",
                new Object[]{"answerId", answerId});
        serverRequest.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult result) {
                // Only a result flagged isContinue is parsed; otherwise the screen keeps its empty
                // views.
                if (result.isContinue) {
                    JSONObject js = result.bodyData.optJSONObject("data");
                    // fastjson maps the "data" object onto AnswerBean by property name.
                    answerBean = JSON.parseObject(js.toString(), AnswerBean.class);
                    if (answerBean != null) {
                        // When the logged-in user wrote this answer the ask button offers editing,
                        // and onViewClicked makes the same comparison to open the editor instead
                        // of the profile.
                        if (UserSession.getInstance().userId.equals(answerBean.getCreateBy())) {
                            articleAsk.setText("编辑答案");
                        }else {
                            articleAsk.setText("咨询");
                        }
                        // Seeds the like toggle from the server, where 0 is read by onViewClicked
                        // as not yet liked.
                        thumbsState = answerBean.getIsThumbs();
                        articleTile.setText(answerBean.getTitle());
                        // The photo url comes back relative, so the host is prefixed.
                        setImageBitmapCircle(page1ItemIcon, "http://answers.example" + answerBean.getUserPhotoUrl());
                        page1ItemTitle.setText(answerBean.getCreateByUser());
                        // Builds "school/department": with both present it gives e.g. "A/B", with
                        // only a department "/B", and with neither an empty string.
                        StringBuffer stringBuffer = new StringBuffer();
                        if (!TextUtils.isEmpty(answerBean.getUserSchool())) {
                            stringBuffer.append(answerBean.getUserSchool());
                        }
                        if (!TextUtils.isEmpty(answerBean.getUserDepartment())) {
                            stringBuffer.append("/" + answerBean.getUserDepartment());
                        }
                        page1ItemName.setText(stringBuffer);
                        // The rich fragment is created only when there is content to show, so
                        // contentframe_article may stay empty.
                        if (!TextUtils.isEmpty(answerBean.getContent())) {
                            richViewFragment = AnserRichViewFragment.newInstance(answerBean);
                            replaceFragment(richViewFragment, R.id.contentframe_article);
                        }

                        if (answerBean.getIsBuyAnswer() == 0) {
                            articleBuy.setVisibility(View.GONE);
                        }else {
                            articleBuy.setVisibility(View.GONE);
                        }
                    }
                }
            }
        };
        // The request starts only after the listener is attached, so the response cannot arrive
        // with no listener set.
        RequestStarter rqst = new RequestStarter(this);
        rqst.startControl(serverRequest);


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the Umeng share SDK so share flows launched from the share
        // dialog receive their outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 0 means the next tap on good sends a like (type 1), and any other value sends an unlike
     * (type 0); after loading, only sendThumbs's success callback changes it.
     */
    int thumbsState = 0;

    @OnClick({R.id.page1_item_icon, R.id.article_ask, R.id.article_button_good
            , R.id.article_button_comment, R.id.article_button_share})
    public void onViewClicked(View view) {

        // Taps before the answer has loaded, or after a failed load, are ignored because every
        // branch needs answerBean.
        if (answerBean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.page1_item_icon:
                // Opening the author's profile needs no login, unlike the other branches.
                PersonActivity.start(context, answerBean.getCreateBy());
                break;
            case R.id.article_ask:
                if (!TextUtils.isEmpty(UserSession.getInstance().userId)) {
                    // The author gets AnserQuestionActivity with the current content, parent id
                    // and answer id for editing; anyone else is taken to the author's profile.
                    if (UserSession.getInstance().userId.equals(answerBean.getCreateBy())){
                        AnserQuestionActivity.startAct(context, answerBean.getCreateBy(), answerBean.getContent(),
                                answerBean.getParentId(),answerBean.getId());
                    }else {
                        PersonActivity.start(context, answerBean.getCreateBy());
                    }
                } else {
                    startActivity(LoginActivity.class);
                }
                break;


            case R.id.article_button_good:

                if (!TextUtils.isEmpty(UserSession.getInstance().userId)) {
                    // Trace: with thumbsState 0 this sends type 1; once the server confirms, the
                    // callback sets thumbsState to 1, so the next tap sends type 0.
                    if (thumbsState == 0) {
                        sendThumbs(answerBean.getId(), answerBean.getUserId(), 1);
                    } else {
                        sendThumbs(answerBean.getId(), answerBean.getUserId(), 0);
                    }
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.article_button_comment:
                if (!TextUtils.isEmpty(UserSession.getInstance().userId)) {
                    AnswerCommentDetailActivity.starActivity(context,answerBean);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;


            case R.id.article_button_share:
                if (!TextUtils.isEmpty(UserSession.getInstance().userId)) {
                    ShareFragmentHorizontalDialog shareFragmentHorizontalDialog = ShareFragmentHorizontalDialog.newInstance(answerBean.getTitle(),
                            "看看这个回答", "http://answers.example/appproblemInfo.aspx?problemId=" + answerBean.getId()
                            , "http://answers.example/upload/photo/logo.png", "web", false);

                    // The class name serves as the dialog's fragment tag.
                    shareFragmentHorizontalDialog.show(getSupportFragmentManager(), getClass().toString());
                } else {
                    startActivity(LoginActivity.class);
                }

                break;
            default:
                break;


        }

    }

    /**
     * 点赞
     */
    private void sendThumbs(final String problemId, String toUserId, final int type) {
        // problemId actually receives the answer's id from onViewClicked, and type is sent as the
        // text "1" or "0".
        ServerRequest serverRequest = new ServerRequest(0, "http://answers.example/service/problem.asmx/ThumbsUp?",
                new Object[]{"problemId", problemId, "toUserId", toUserId, "type", type + ""});
        serverRequest.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult result) {
                // State and icon change only after a confirmed response, so a failed request
                // leaves the button as it was.
                if (result.isContinue) {
                    if (type == 1) {
                        thumbsState = 1;
                        Drawable img = getResources().getDrawable(R.drawable.good_selet);
                        // setCompoundDrawables draws nothing without bounds, so the drawable is
                        // sized to its intrinsic minimum before being placed left of the text.
                        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                        articleButtonGood.setCompoundDrawables(img, null, null, null);
                    } else {
                        thumbsState = 0;
                        Drawable img = getResources().getDrawable(R.drawable.welvivex_article_good);
                        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                        articleButtonGood.setCompoundDrawables(img, null, null, null);
                    }
                }


            }
        };
        // Sent directly through startVolley rather than through a RequestStarter as loadAnswer
        // does.
        serverRequest.startVolley();
    }

}
