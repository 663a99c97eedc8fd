/*
 * Shows one question with its answers: the question is bound into a list header from the first
 * page of the response, and the answers fill the paged list below. getServerControl requests a
 * page for the stored question id, getList binds the header on page 1 and returns the answers, and
 * serverFinish then decides from the loaded answers and the logged-in user whether the add-answer
 * button is shown. Tapping that button fetches the user's profile and checks it before opening the
 * answer screen. A bus subscription reloads from page 1 on a login event, and onResume and onPause
 * together time the visit and report it as a browse record.
 */
package com.welvivex.question;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvivex.R;
import com.welvivex.anwer.AnswerBean;
import com.welvivex.ask.AskBean;
import com.welvivex.person.PersonActivity;
import com.welvivex.question.addquestion.AddQuestionActivity;
import com.welvivex.question.answer.AnserQuestionActivity;
import com.welvivex.user.LoginActivity;
import com.welvivex.user.UserBean;
import com.welvivex.user.set.IdentityActivity;
import com.zalrotro.common.adapter.ListDataAdapter;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.base.BaseListViewActivity;
import com.zalrotro.common.event.RxBus;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.MessageDialog;
import com.zalrotro.common.account.UserPrefs;
import com.zalrotro.common.session.UserSession;
import com.zalrotro.share.ui.ShareFragmentHorizontalDialog;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

public class QuestionDetailActivity extends BaseListViewActivity {
    /**
     * The question id from the "question_id" extra. It is used in every page request, in the
     * answer screen's intent and in the browse record.
     */
    private String questionId;
    /**
     * Set when the first page arrives and null until then, which is why onPause and fClick check
     * it.
     */
    private AskBean question;
    private WebView contentView;
    private View addAnswerView;
    private Subscription loginSubscription;

    /**
     * Whatever the parameter name, the value is stored as the question_id extra that
     * inflaterLayout reads back.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, QuestionDetailActivity.class);
        intent.putExtra("question_id", userId);
        context.startActivity(intent);
    }


    @Override
    public void inflaterLayout() {
        setContentView(R.layout.welvivex_activity_question_detail);
        questionId = getIntent().getStringExtra("question_id");
        setTitle("问题详情");
        titleFragment.setrightTitleImage(R.drawable.welvivex_question_share);
    }

    @Override
    public void findView() {
        super.findView();
        addAnswerView = findViewById(R.id.add_quetions);
        addAnswerView.setOnClickListener(this);
        // The header is inflated and added once, before any data arrives; bindQuestion fills it in
        // later from the first page.
        headerView = View.inflate(QuestionDetailActivity.this, R.layout.welvivex_activity_question_detai_top, null);
        listView.addHeaderView(headerView);

        // Listens for string events on the shared bus. The subscription is kept so that onDestroy
        // can release it.
        loginSubscription = RxBus.getDefault().toObservable(String.class).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                // On the login event, the list restarts at page 1 so the next request goes out
                // with the logged-in user's id instead of "0".
                if (s.equals("LOGINOU_SUCESS")) {
                    pageNo=1;
                    requestData(false);
                }
            }
        });
    }

    View headerView;

    private void bindQuestion(final AskBean ask, View view) {
        TextView tileView = (TextView) view.findViewById(R.id.quetsiont_tile);
        tileView.setText(ask.getTitle());
        TextView createBy = (TextView) view.findViewById(R.id.page1_item_title);
        createBy.setText(ask.getCreateByUser());
        TextView seekTextView = (TextView) view.findViewById(R.id.ask_seek);
        // The question's owner sees an edit label and everyone else a consult label; the click
        // handler repeats the same test to pick its action.
        if (UserSession.getInstance().userId.equals(ask.getCreateBy())) {
            seekTextView.setText("编辑问题");
        } else {
            seekTextView.setText("咨询");
        }
        seekTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no logged-in user, either action leads to the login screen first.
                if (!TextUtils.isEmpty(UserSession.getInstance().userId)) {
                    if (UserSession.getInstance().userId.equals(ask.getCreateBy())) {
                        AddQuestionActivity.startAct(context, ask.getTitle(), ask.getContent(), ask.getId());
                    } else {
                        PersonActivity.start(context, ask.getCreateBy());
                    }
                } else {
                    startActivity(LoginActivity.class);
                }
            }
        });

        // The subtitle is the school, then the department after a slash, with empty parts skipped;
        // school A and department B give "A/B".
        StringBuffer stringBuffer = new StringBuffer();

        if (!TextUtils.isEmpty(ask.getUserSchool())) {
            stringBuffer.append(ask.getUserSchool());
        }
        if (!TextUtils.isEmpty(ask.getUserDepartment())) {
            stringBuffer.append("/" + ask.getUserDepartment());
        }
        TextView ivRole = (TextView) view.findViewById(R.id.page1_item_name);
        ivRole.setText(stringBuffer);
        ImageView iconView = (ImageView) view.findViewById(R.id.page1_item_icon);
        setImageBitmapCircle(iconView, "http://service.example" + ask.getUserPhotoUrl());
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PersonActivity.start(context, ask.getCreateBy());
            }
        });
        // Wraps the question's HTML body in a page with a device-width viewport and images capped
        // at full width, so large images scale down to fit the WebView.
        String htmlContent = "<html><head><meta name='viewport' content='width=device-width, initial-scale=1.0, user-scalable=no'> " +
                "<style>*{margin:0 auto; padding:0;}img{max-width: 100%; width:auto; height:auto;}</style></head><body>" + ask.getContent() + "</body></html>";
        contentView = (WebView) view.findViewById(R.id.tv_answer_content);
        contentView.loadData(htmlContent, "text/html; charset=UTF-8", null);
    }

    @Override
    public ArrayList getList(JSONObject body) {
        // Only the first page binds the question header, while every page supplies answers from
        // data.answer.
        if (pageNo == 1) {
            String problem = body.optJSONObject("data").optJSONObject("problem").toString();

            if (!isNull(problem)) {
                question = JSON.parseObject(problem, AskBean.class);
                if (question != null) {
                    bindQuestion(question, headerView);
                }
            }

        }
        return ((ArrayList<AnswerBean>) JSON.parseArray(body.optJSONObject("data").optJSONArray("answer").toString(), AnswerBean.class));
    }

    @Override
    public ServerRequest getServerControl() {
        // Visitors who are not logged in are sent with user id "0".
        return new ServerRequest(0, "http://service.example/service/problem.asmx/GetProblemInfo?", new Object[]{
                "page", pageNo, "problemId", questionId, "userId", (TextUtils.isEmpty(UserSession.getInstance().userId) ? "0" : UserSession.getInstance().userId)}
        );
    }

    @Override
    public ListDataAdapter getAdapter() {
        return new AnswerAdapter(context, R.layout.welvivex_ask_answer_item);
    }

    @Override
    public void serverFinish(ServerResult result) {
        // The base class handles the result first, and the checks below then read the answers held
        // in the adapter.
        super.serverFinish(result);
        // Visibility changes only after a successful load while a user id is stored; otherwise the
        // button keeps its current state.
        if (result.isContinue && !TextUtils.isEmpty(UserPrefs.getUserID())) {
            if (!TextUtils.isEmpty(question.getCreateBy())) {
                // The question's owner never gets the add-answer button.
                if (question.getCreateBy().equals(UserPrefs.getUserID())) {
                    addAnswerView.setVisibility(View.GONE);
                } else {
                    boolean isContainsYourAnswer = false;
                    // Scans every loaded answer, and the button is hidden if any of them was
                    // written by the current user.
                    for (AnswerBean bean : (ArrayList<AnswerBean>) adapter.getData()) {
                        if (bean.getUserId().equals(UserPrefs.getUserID())) {
                            isContainsYourAnswer = true;
                        }
                    }
                    if (isContainsYourAnswer) {
                        addAnswerView.setVisibility(View.GONE);
                    } else {
                        addAnswerView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // When the question has no owner id, the button is shown.
                addAnswerView.setVisibility(View.VISIBLE);
            }

        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_quetions:
                // Answering needs a stored user id; without one, the login screen opens.
                if (TextUtils.isEmpty(UserPrefs.getUserID())) {
                    startActivity(LoginActivity.class);
                } else {
                   checkAndAnswer();
                }
                break;
        }
    }

    private void checkAndAnswer(){
        // Fetches the current user's profile from the server so the identity check below runs
        // against its response.
        ServerRequest serverRequest = new ServerRequest(0, "http://service.example/service/personal_center.asmx/GetUserInfo?",
                new Object[]{"userId", UserSession.getInstance().userId});
        serverRequest.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult result) {
                if (result.isContinue) {
                    UserBean user = JSON.parseObject(result.bodyData.optString("data").toString(), UserBean.class);
                    // An empty authenticate field lets the user answer, and the answer screen gets
                    // the question id and the owner's id as toUserId. Any other value shows a
                    // prompt and opens the identity screen.
                    if (TextUtils.isEmpty(user.getAuthenticate())) {
                        Intent intent = new Intent(context, AnserQuestionActivity.class);
                        intent.putExtra("question_id", questionId);
                        intent.putExtra("toUserId",question.getCreateBy());
                        startActivity(intent);
                    } else {
                        new MessageDialog().show("请进行认身份认证");
                        ((BaseActivity) context).startActivity(IdentityActivity.class);
                    }
                }
            }
        };
        serverRequest.startVolley();
    }


    long resumeTime =0;
    @Override
    protected void onResume() {
        super.onResume();
        // Marks the start of the viewing interval that onPause measures.
        resumeTime=Calendar.getInstance().getTimeInMillis();
    }

    @Override
    protected void onDestroy() {
        if (loginSubscription != null) {
            loginSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    // reports how many seconds the question was on screen
    @Override
    protected void onPause() {
        super.onPause();
        long time=Calendar.getInstance().getTimeInMillis();
        System.out.print(time-resumeTime);
        // Milliseconds are truncated to whole seconds; 125400 ms between resume and pause gives
        // 125.
        int browseTime= (int) (time-resumeTime)/1000;
        // No record is sent until the question has loaded, because the record needs the owner's
        // id.
        if (question != null) {
            addBrowseRecord(questionId,"0",browseTime+"",question.getCreateBy());
        }
        Log.d("dev2",""+browseTime);
    }


    private void addBrowseRecord(String productId,String productType,String browseTime,String toUserId){
        // The record names the question as the product, with product type "0", the browse time in
        // seconds as text and the question's owner as toUserId. The listener ignores the result.
        ServerRequest serverRequest=new ServerRequest("http://service.example/service/note.asmx/AddBrowseRecord",new Object[]{"toUserId",toUserId,"productId",productId,"productType",productType,"browseTime",browseTime});
        serverRequest.resultListener=new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult result) {

            }
        };
        serverRequest.startVolley();
    }








    @Override
    public void fClick(int resId) {
        super.fClick(resId);
        switch (resId) {
            case R.id.title_right:
                // Sharing waits until the question has loaded, since the dialog needs its title
                // and id.
                if (question == null) {
                    break;
                }
                // Logged-in users get the share dialog with the question's title and a page link
                // built from its id; other users are sent to the login screen.
                if (!TextUtils.isEmpty(UserSession.getInstance().userId)) {
                    ShareFragmentHorizontalDialog.newInstance(question.getTitle(), "看看这个问题，回答有收入", "http://service.example/appProblemInfo.aspx?problemId="
                            + question.getId(),"http://service.example/upload/photo/logo.png", "web", false).show(getSupportFragmentManager(), pageName);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
        }
    }
}
