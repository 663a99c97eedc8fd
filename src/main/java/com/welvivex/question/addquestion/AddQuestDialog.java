/*
 * Shows a chooser dialog for publishing a question or an article, drawn as a white, untitled
 * window that resizes for the keyboard. Either choice first dismisses the dialog, and a user
 * without a stored id is sent to the login screen. A signed-in user choosing a question goes
 * straight to the question editor. An article choice first fetches the user's profile and routes
 * by its authenticate field to the article editor or to identity verification.
 */
package com.welvivex.question.addquestion;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.welvivex.R;
import com.welvivex.user.LoginActivity;
import com.welvivex.user.UserBean;
import com.welvivex.user.set.IdentityActivity;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.base.BaseFragmentDialog;
import com.zalrotro.common.account.UserPrefs;
import com.zalrotro.common.session.UserSession;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.MessageDialog;

/**
 * 选择发布问题或文章
 */
@SuppressLint({"NewApi", "ValidFragment"})
public class AddQuestDialog  extends BaseFragmentDialog implements View.OnClickListener{

    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View v = inflater.inflate(R.layout.dialog_fragment_addquest, container, false);
        v.findViewById(R.id.add_quetions).setOnClickListener(this);
        v.findViewById(R.id.add_article).setOnClickListener(this);
        // The root view also listens, so a tap that reaches it rather than either option matches
        // no case and only dismisses.
        v.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes before the switch, so every click closes the dialog whatever it selects.
        dismiss();
        switch (v.getId()){
            case R.id.add_quetions:
                // Sign-in is judged by the id stored in UserPrefs, while the profile request below
                // sends the id held by UserSession.
                if(TextUtils.isEmpty(UserPrefs.getUserID())){
                    ((BaseActivity)activity).startActivity(LoginActivity.class);
                }else {
                    ((BaseActivity)activity).startActivity(AddQuestionActivity.class);
                }
                break;
            case R.id.add_article:
                if(TextUtils.isEmpty(UserPrefs.getUserID())){
                    ((BaseActivity)activity).startActivity(LoginActivity.class);
                }else {
                    checkAuthentication();
                }
                break;
        }
    }

    private void checkAuthentication() {
        // The response's data field is parsed as JSON into UserBean. The screen switch happens
        // only after this asynchronous request returns with isContinue set; nothing opens
        // otherwise.
        ServerRequest request = new ServerRequest(0, "http://app.example/service/personal_center.asmx/GetUserInfo?", "userId", UserSession.getInstance().userId);
        request.listener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult result) {
                if (result.isContinue) {
                    UserBean bean = JSON.parseObject(result.bodyData.optString("data").toString(), UserBean.class);
                    // An empty authenticate value opens the article editor; any other value shows
                    // a notice and opens IdentityActivity.
                    if(TextUtils.isEmpty(bean.getAuthenticate())) {
                        ((BaseActivity)activity).startActivity(AddAriticlActivity.class);
                    }else{
                        new MessageDialog().show("请进行认身份认证");
                        ((BaseActivity)activity).startActivity(IdentityActivity.class);
                    }
                }
            }
        };
        request.startVolley();
    }
}
