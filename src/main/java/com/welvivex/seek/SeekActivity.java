/*
 * Screen that sends a consult message to one user passed in the starting Intent. It shows that
 * user's photo and name, and the message is typed into the id1 field. A submit tap checks the text
 * and the session, then posts sender and receiver details to the consult service. A reply with
 * isContinue set shows a confirmation dialog and closes the screen.
 */
package com.welvivex.seek;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvivex.R;
import com.welvivex.user.UserBean;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.session.UserSession;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.MessageDialog;
import com.zalrotro.common.utilis.img.CircleImageView;

public class SeekActivity extends BaseActivity  {

    @Bind(R.id.page1_item_icon)
    CircleImageView page1ItemIcon;
    @Bind(R.id.page1_item_title)
    TextView page1ItemTitle;
    @Bind(R.id.id1)
    EditText id1;
    @Bind(R.id.addcomment_submit)
    TextView addcommentSubmit;
    private UserBean user;

    /**
     * The bean travels as the "data" extra and is read back with getSerializableExtra, so UserBean
     * must be Serializable.
     */
    public static void startSeek(Context context, UserBean userBean) {

        Intent intent = new Intent(context, SeekActivity.class);
        intent.putExtra("data", userBean);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welvivex_seek_activity);

        // Binding must follow setContentView, because the bound ids only exist once the layout is
        // set.
        ButterKnife.bind(this);
        setTitle("咨询问题");
        // With no "data" extra, user is null and the header stays blank. A later submit would then
        // fail at user.getId().
        user = (UserBean) getIntent().getSerializableExtra("data");
        if (user != null) {

            // getPhotoUrl is appended to the server host, so it is expected to be a path starting
            // with "/".
            setImageBitmapCircle(page1ItemIcon, "http://app-server.example" + user.getPhotoUrl());
            page1ItemTitle.setText(user.getName());
        }
    }

    @Override
    public void initClick() {
        // This activity becomes the submit view's click listener. A view holds only one click
        // listener, so whichever of this and the ButterKnife binding is set last receives the
        // taps.
        findViewById(R.id.addcomment_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.addcomment_submit:

                String count = id1.getText().toString().trim();

                break;

        }
    }

    @OnClick(R.id.addcomment_submit)
    public void onViewClicked() {

        // Only zero-length text is refused. Text made only of spaces passes and is sent untrimmed.
        if (TextUtils.isEmpty(id1.getText().toString())){
            new MessageDialog().show("请输入咨询信息");


            return;
        }

        // With no user id in the session, the tap does nothing. No request is sent and no message
        // is shown.
        if (!TextUtils.isEmpty(UserSession.getInstance().userId)){

            sendConsult(UserSession.getInstance().userId,user.getId()+"",user.getPhone(),id1.getText().toString(),UserSession.getInstance().phone,UserSession.getInstance().userName);
        }

    }

    private void sendConsult(String fromUserId,String toUserId,String toUserPhone,String content,String fromUserPhone,String fromUserName){

        // Parameters are given as alternating name and value pairs. For example, "toUserId" is
        // followed by the receiver's id as text.
        ServerRequest serverRequest = new ServerRequest("http://app-server.example/service/consult.asmx/AddConsult", "toUserId", toUserId, "fromUserId", fromUserId, "toUserPhone", toUserPhone, "content", content, "fromUserPhone", fromUserPhone
                , "fromUserName", fromUserName);

                serverRequest.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult result) {
                // The screen only closes when isContinue is set. Otherwise it stays open with the
                // typed text intact.
                if (result.isContinue) {

                    new MessageDialog().show("邀请发送成功，等待对方确认！");
                    finish();
                }
            }
        };
        // The result listener is attached before the request starts, so the reply is always
        // delivered to it.
        serverRequest.startVolley();

    }


}
