/*
 * Shows a target user's profile and lets the signed-in user rate and comment on that user. start
 * passes the target id as the "toUserId" extra. onCreate binds the views and, when the id is
 * present, calls loadUserInfo to fill the profile header. The submit button checks the text box
 * and hands the rating and text to postComment, which closes the screen when the server accepts
 * the comment.
 */
package com.welvivex.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.welvivex.R;
import com.welvivex.user.UserBean;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.session.UserSession;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.MessageDialog;

import java.util.ArrayList;

public class AddCommentActivity extends BaseActivity {
    private String toUserId;
    /**
     * The extra key must match the one read in onCreate.
     */
    public static void start(Context context,String id){
        Intent intent = new Intent(context,AddCommentActivity.class);
        intent.putExtra("toUserId",id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welvivex_add_comment_person_acitivity);
        // Binding must follow setContentView, because ButterKnife finds the annotated views in the
        // layout that was just set.
        ButterKnife.bind(this);
        toUserId=getIntent().getStringExtra("toUserId");
        // With no id the header stays as laid out, but the screen still opens and accepts input.
        if(!TextUtils.isEmpty(toUserId)) {
            loadUserInfo(toUserId);
        }
    }

    @Bind(R.id.person_item_icon)
    ImageView personItemIcon;
    @Bind(R.id.person_item_name)
    TextView personItemName;
    @Bind(R.id.person_identyti)
    TextView personIdentyti;
    @Bind(R.id.person_item_zw)
    TextView personItemZw;

    @Bind(R.id.ratingbar_star)
    RatingBar ratingbarStar;
    @Bind(R.id.add_comment)
    EditText addComment;
    private void loadUserInfo(String userId){
        ServerRequest request = new ServerRequest(Request.Method.GET, "http://app.example/service/personal_center.asmx/GetUserInfo?", new Object[]{
                "userId", userId});

        // The request is asynchronous, and views change only when the server reports success, so a
        // failed load leaves the header unchanged.
        request.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult result) {
                if (result.isContinue) {
                    UserBean u = JSON.parseObject(result.bodyData.optString("data").toString(), UserBean.class);
                    if (u.userLabels == null) u.userLabels = new ArrayList<>();
                    // The server's photo path is appended to the host, and the launcher icon shows
                    // until the image loads.
                    Glide.with(context).load("http://app.example" + u.getPhotoUrl()).placeholder(R.drawable.ic_launcher).into(personItemIcon);
                    personItemName.setText(u.getName());
                    // Builds "school/department": school "A" with department "B" gives "A/B", a
                    // department alone gives "/B", and neither gives empty text.
                    StringBuffer stringBuffer=new StringBuffer();
                    if(!TextUtils.isEmpty(u.getSchool())) {
                        stringBuffer.append(u.getSchool());
                    }
                    if(!TextUtils.isEmpty(u.getDepartment())) {
                        stringBuffer.append("/"+u.getDepartment());
                    }
                    personItemZw.setText(stringBuffer);
                    // The identity label is shown only when the user has a student id.
                    if(  !TextUtils.isEmpty(u.getStudentId())){
                        personIdentyti.setVisibility(View.VISIBLE);
                    }else{
                        personIdentyti.setVisibility(View.GONE);
                    }
                }

            }
        };
        request.startVolley();

    }
    private void postComment(String fromUserId,String toUserId,String level,String content) {
        ServerRequest request = new ServerRequest("http://app.example/service/consult.asmx/ConsultComment", new Object[]{
                "fromUserId", fromUserId,
                "toUserId", toUserId,"level",level,"content",content});

        request.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult result) {
                // On success a dialog appears and the activity finishes; otherwise the screen
                // stays open with the text intact.
                if (result.isContinue) {
                    new MessageDialog().show("提交成功");
                    finish();
                }
                // The keyboard is hidden whether or not isContinue is set.
                hideSoftInputFromWindow();
            }
        };
        request.startVolley();

    }
    @OnClick({R.id.ratingbar_star, R.id.btn_login_2})
    public void onViewClicked(View view) {
        // Only the submit button has a case, so rating bar clicks reach here and do nothing.
        switch (view.getId()) {
            case R.id.btn_login_2:
                if(TextUtils.isEmpty(addComment.getText().toString())){
                    new MessageDialog().show("请输入内容");
                }else{
                    // The rating is doubled and truncated to an int before sending: 3.5 stars
                    // gives "7", and 2.25 gives "4".
                    postComment(UserSession.getInstance().userId, toUserId, (int)(ratingbarStar.getRating()*2) + "", addComment.getText().toString());
                }
                break;
        }
    }
}
