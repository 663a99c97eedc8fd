/*
 * Offers the login entry points. The phone-login and register buttons open Login_regist_activity
 * with select_tab set, and cancel closes the screen and reports failure to the static
 * loginCallback. The WeChat tile starts authorization through UMShareAPI; the returned tokens are
 * kept in fields, the platform profile is fetched, and registRequest posts an oauth sign-in. If
 * the server reports a phone on the account, doAction saves the user and opens the targetClass
 * screen. Otherwise BindPhoneActivity receives the joined auth info, and ChangeUserActivity and a
 * user-info fetch follow before doAction runs.
 */
package com.zalrotro.user.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.zalrotro.R;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.account.UserPrefs;
import com.zalrotro.common.session.UserSession;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.MessageDialog;
import com.zalrotro.common.net.view.RequestStarter;
import com.zalrotro.user.BindPhoneActivity;
import com.zalrotro.user.ChangeUserActivity;
import com.zalrotro.user.model.UserMode;
import com.zalrotro.yunxin.ChatLoginManager;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

import java.util.Map;

/**
 * 微信登录中间层
 */

public class LoginWxActivity extends BaseActivity {

    private FrameLayout weChatLayout;
    private UserMode userInfo;

    /**
     * Static, so it is shared across instances; in this class only the cancel button calls it.
     */
    public static LoginCallback loginCallback;

    /**
     * Obtained in onCreate; onActivityResult forwards results for request codes it does not handle
     * to it.
     */
    private UMShareAPI shareApi;

    private String openId;
    private String accessToken;
    private String refreshToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_wx_activit);
        findViewById(R.id.login_login).setOnClickListener(this);
        findViewById(R.id.btn_login_registe).setOnClickListener(this);

        findViewById(R.id.cancel_id).setOnClickListener(this);
        weChatLayout = (FrameLayout) findViewById(R.id.we_chat_layout);
        weChatLayout.setOnClickListener(this);
        shareApi = UMShareAPI.get(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Built before the switch; only the register and login branches start it, with select_tab
        // false and true respectively.
        Intent intent = new Intent(this, Login_regist_activity.class);
        switch (v.getId()) {
            case R.id.cancel_id:
                finish();
                // Failure is reported after finish(), and only if a callback has been set.
                if (loginCallback != null)
                    loginCallback.loginFail();
                break;
            case R.id.we_chat_layout:
                shareApi.doOauthVerify(this, SHARE_MEDIA.WEIXIN, authListener);
                // The tile is disabled to block repeated authorization; onResume enables it again
                // when the screen returns to the front.
                weChatLayout.setEnabled(false);
                break;
            case R.id.btn_login_registe:
                intent.putExtra("select_tab", false);
                startActivity(intent);
                finish();
                break;
            case R.id.login_login://登录
                intent.putExtra("select_tab", true);
                startActivity(intent);
                finish();
                break;
        }
    }

    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (data != null) {
                Log.d("LoginWx", "getting data " + data.keySet());
                String unionId = data.get("unionid");
                // Tokens and openid are stored before the profile request because registRequest
                // later reads them from these fields.
                LoginWxActivity.this.accessToken = data.get("access_token");
                refreshToken = data.get("refresh_token");
                openId = data.get("openid");
                // Second step: the platform profile is requested, and infoListener handles the
                // answer.
                shareApi.getPlatformInfo(LoginWxActivity.this, platform, infoListener);
            } else {
                MessageDialog dialog = new MessageDialog();
                dialog.show(R.string.authorization_failed);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };

    private UMAuthListener infoListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (data != null) {
                Log.d("LoginWx", "getting info data " + data.keySet());
                registRequest(platform, data);
            } else {
                MessageDialog dialog = new MessageDialog();
                dialog.show(R.string.authorization_failed);
            }

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            MessageDialog dialog = new MessageDialog();
            dialog.show(R.string.authorization_failed);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Log.d("onCancel info ");
        }
    };


    /**
     * Chooses oauth fields by platform. SINA parses the JSON in the result entry for name and
     * image and keeps oauthFrom "wb" with an empty uid. WEIXIN uses unionid, nickname and
     * headimgurl with "wx". Any other platform sends empty profile fields.
     */
    public void registRequest(SHARE_MEDIA platform, Map<String, String> data) {
        String oauthFrom = "wb";
        String oauthUid = "";
        String nickName = "";
        String profileImageUrl = "";
        if (SHARE_MEDIA.SINA == platform) {
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(data.get("result"));
            nickName = jsonObject.getString("name");
            profileImageUrl = jsonObject.getString("profile_image_url");
        } else if (SHARE_MEDIA.WEIXIN == platform) {
            oauthFrom = "wx";
            oauthUid = data.get("unionid");
            nickName = data.get("nickname");
            profileImageUrl = data.get("headimgurl");
        }
        // 以 /@:/ 拼接授权信息，供绑定手机号页面使用
        StringBuilder sb = new StringBuilder();
        // The join yields six parts in order: uid, openId, access token, nickname, image URL and
        // refresh token, for example "u/@:/o/@:/a/@:/n/@:/p/@:/r". A null value is appended as the
        // text "null".
        sb.append(oauthUid).append("/@:/");
        sb.append(openId).append("/@:/");
        sb.append(accessToken).append("/@:/");
        sb.append(nickName).append("/@:/");
        sb.append(profileImageUrl).append("/@:/");
        sb.append(refreshToken);
        // openId is sent as oauth_uid, and the union id as oauth_unuid.
        ServerRequest request = new ServerRequest("https://app.example/transaction_app/sessions/oauth_signin", new Object[]{
                "oauth_from", oauthFrom,
                "oauth_uid", openId,
                "access_token", accessToken,
                "refresh_token", refreshToken,
                "oauth_nickname", nickName,
                "oauth_face", profileImageUrl,
                "oauth_unuid", oauthUid
        });
        // Held in a final local so the listener can read it when the request finishes.
        final String weChatInfo = sb.toString();
        request.listener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult result) {
                if (result.isContinue) {
                    if (result.bodyData != null) {
                        userInfo = JSON.parseObject(result.bodyData.optString("userInfo").toString(), UserMode.class);
                        // optBoolean gives false when has_phone is missing, which sends the user
                        // to bind a phone under request code 1.
                        if (result.bodyData.optBoolean("has_phone"))
                            doAction();
                        else {
                            Intent intent = new Intent(LoginWxActivity.this, BindPhoneActivity.class);
                            intent.putExtra("we_chat_info", weChatInfo);
                            startActivityForResult(intent, 1);
                        }
                    }
                }

            }
        };
        new RequestStarter(context).startControl(request, getString(R.string.login));
    }

    public void doAction() {
        // The first-login flag is set before the user_id check, so it is set even when nothing is
        // saved.
        UserPrefs.setFirstLogin(true);
        if (!TextUtils.isEmpty(userInfo.user_id)) {
            saveUserInfo(userInfo);//保存
        }
        try {
            Intent intent1 = null;
            // A missing or unknown class name is caught, and the screen still finishes.
            Class clazz = java.lang.Class.forName(getIntent().getStringExtra("targetClass"));
            intent1 = new Intent(context, clazz);
            startActivity(intent1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    /**
     * Same copy as in LoginFragment, except the phone comes from the server's phone_number field.
     */
    private void saveUserInfo(UserMode UserModel) {
        UserPrefs.setUserID(UserModel.user_id);
        UserPrefs.setFace(UserModel.profile_image_url);
        UserPrefs.setUserName(UserModel.name);
        UserPrefs.sethxID(UserModel.easemob_name);
        UserPrefs.sethxpass(UserModel.random_string);
        UserPrefs.setUserType(UserModel.type);
        UserPrefs.setSex(UserModel.sex);
        UserPrefs.setCity(UserModel.city);
        UserPrefs.setCountry(UserModel.country);
        UserPrefs.setCareer(UserModel.identity);
        UserPrefs.setIntroduction(UserModel.career);
        UserPrefs.setNickName(UserModel.nickname);

        UserPrefs.setUserPhone(UserModel.phone_number);

        UserSession userSession = UserSession.getInstance();
//        判断是否有身份认证
        if (UserModel.type.equals("true")) {
            userSession.identity = "1";
            UserPrefs.setIdentity("1");
        } else {
            UserPrefs.setIdentity("0");
            userSession.identity = "0";
        }
        userSession.userId = UserModel.user_id;
        userSession.face = UserModel.profile_image_url;
        userSession.userName = UserModel.name;
        userSession.hxId = UserModel.easemob_name;
        ChatLoginManager.getInstance().doLogin(UserModel.easemob_name, UserModel.random_string);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Chain: an OK from bind phone (1) opens ChangeUserActivity (2), and an OK from that
        // triggers fetchUserInfo; any other result, including a cancelled 1 or 2, goes to
        // UMShareAPI.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            startActivityForResult(new Intent(this, ChangeUserActivity.class), 2);
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            fetchUserInfo();
        } else {
            shareApi.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void fetchUserInfo() {
        ServerRequest request = new ServerRequest(0, "https://app.example/transaction_app/users/user_info?", new Object[]{});
        request.listener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult result) {
                if (result.isContinue) {
                    // The fetched user replaces userInfo so that doAction saves the data just
                    // returned.
                    userInfo = JSON.parseObject(result.bodyData.optJSONObject("userInfo").toString(), UserMode.class);
                    doAction();
                }
            }
        };
        new RequestStarter(context).startControl(request);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the WeChat tile that was disabled on tap, so authorization can be tried again
        // after returning.
        weChatLayout.setEnabled(true);
    }
}
