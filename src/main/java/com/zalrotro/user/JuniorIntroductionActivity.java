/*
 * Shows a basic user profile. onCreate looks up the name, location, description and icon views. If
 * the intent carries a non-empty id, getUserInfoById requests that user from the server, and its
 * listener parses user_info into UserMode with fastjson and fills the views. The face path is
 * loaded through Glide as a circular image. Without an id, the views keep their layout content.
 */
package com.zalrotro.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.zalrotro.R;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.RequestStarter;
import com.zalrotro.common.utilis.img.CircleTransform;
import com.zalrotro.user.model.UserMode;

import org.json.JSONObject;

/**
 * Describe:初级用户个人资料简介
 */

public class JuniorIntroductionActivity extends BaseActivity {
    private TextView nameText;
    private TextView locationText;
    private TextView descriptionText;

    private HeadImageView iconView;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_junior_introduction);
        setTitle( R.string.user_title);

        nameText = (TextView) findViewById(R.id.tv_user_name);
        locationText = (TextView) findViewById(R.id.tv_location);
        descriptionText = (TextView) findViewById(R.id.tv_personal_description);
        iconView = (HeadImageView) findViewById(R.id.iv_user_icon);
        String userId = getIntent().getStringExtra("id");
        if (!TextUtils.isEmpty(userId)) {
            getUserInfoById(userId);
        }

    }

    /**
     * The id is placed into the path and a trailing ? is appended. The request is then started
     * through a RequestStarter bound to this activity.
     */
    public void getUserInfoById(String userId) {
        ServerRequest request = new ServerRequest(0,
                String.format("http://app.example/transaction_app/users/%s",userId) + "?", new Object[]{});
        request.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult s) {
                // Nothing is shown unless the reply allows continuing and contains user_info.
                // Name, city and career go to the three text views, and the face path is appended
                // to the app host.
                if (s.isContinue){
                    JSONObject data = s.bodyData.optJSONObject("user_info");
                    if (data == null) {
                        return;
                    }

                    UserMode userMode=JSON.parseObject(data.toString(),UserMode.class);

                    if (userMode!=null){
                        nameText.setText(userMode.name);
                        locationText.setText(userMode.city);
                        descriptionText.setText(userMode.career);
                        Glide.with(JuniorIntroductionActivity.this).load("http://app.example/"+ userMode.face).placeholder(R.drawable.ic_launcher)
                                .transform(new CircleTransform(JuniorIntroductionActivity.this)).into(iconView);
                    }
                }


            }
        };
        RequestStarter starter = new RequestStarter(this);
        starter.startControl(request);


    }


}
