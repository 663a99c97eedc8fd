/*
 * Lists the comments on one answer page by page and lets the user add one. starActivity passes the
 * AnswerBean as an extra, and inflaterLayout reads it back. getServerControl builds each page
 * request, and getList parses the response's "data" array into CommentBean items. onViewClicked
 * validates the typed text and posts it through postComment, which closes the screen on success.
 */
package com.welvivex.comment.ask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.welvivex.R;
import com.welvivex.anwer.AnswerBean;
import com.welvivex.comment.CommentAdapter;
import com.welvivex.comment.CommentBean;
import com.zalrotro.common.adapter.ListDataAdapter;
import com.zalrotro.common.base.BaseListViewActivity;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.MessageDialog;

import java.util.ArrayList;

import org.json.JSONObject;

public class AnswerCommentDetailActivity extends BaseListViewActivity<CommentBean> {
    @Bind(R.id.search_text)
    EditText searchText;
    private AnswerBean answer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife finds searchText in the current content view, so the layout from
        // inflaterLayout must already be set when this runs.
        ButterKnife.bind(this);
    }

    public static void starActivity(Context context, AnswerBean answerBean) {
        Intent intent = new Intent(context, AnswerCommentDetailActivity.class);
        // The key "mAticleBean" must match the one read in inflaterLayout.
        intent.putExtra("mAticleBean", answerBean);
        context.startActivity(intent);
    }

    @Override
    public void inflaterLayout() {
        setContentView(R.layout.activity_theme_comment);
        // answer is null if the extra was absent, and both the list request and the post
        // dereference it.
        answer = (AnswerBean) getIntent().getSerializableExtra("mAticleBean");
        setTitle("答案评论");
    }

    @Override
    public ArrayList<CommentBean> getList(JSONObject result) {
        // A missing "data" array gives an empty page instead of a parse failure.
        if (result.optJSONArray("data") == null) {
            return new ArrayList<>();
        }
        return (ArrayList) JSON.parseArray(result.optJSONArray("data").toString(), CommentBean.class);
    }

    @Override
    public ServerRequest getServerControl() {
        // The answer's id is sent as problemId, and pageNo selects the page.
        return new ServerRequest(Request.Method.GET, "http://app.example/service/problem.asmx/GetCommentList?", new Object[]{"problemId", answer.getId(), "page", pageNo});
    }

    @Override
    public ListDataAdapter getAdapter() {
        return new CommentAdapter(this, null, R.layout.welvivex_item_comment_list);
    }

    @OnClick(R.id.add_comment)
    public void onViewClicked() {
        // Empty text only shows a prompt. Otherwise the answer's id goes out as problemId, with
        // "0" as parentId and the answer's author as recipient.
        if(TextUtils.isEmpty(searchText.getText().toString())){
            new MessageDialog().show("请输入内容");
        }else{
            postComment(answer.getId() + "", "0", searchText.getText().toString(),answer.getUserId()+"");
        }
    }

    private void postComment(String problemId, String parentId, String content, String toUserId) {
        ServerRequest request = new ServerRequest("http://app.example/service/problem.asmx/SaveComment", new Object[]{
                "problemId", problemId, "parentId",parentId,"content",content,"toUserId",toUserId});

        request.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult result) {
                // On success a dialog appears and the activity finishes; the keyboard is hidden
                // whether or not isContinue is set.
                if (result.isContinue) {
                    new MessageDialog().show("提交成功");
                    finish();
                }
                hideSoftInputFromWindow();
            }
        };
        request.startVolley();

    }
}
