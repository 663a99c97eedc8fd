/*
 * Hosts a login/registration screen whose content area swaps between a login fragment and a
 * register fragment, driven by the tab header fragment, and runs WeChat or Weibo sign-in through
 * UMShareAPI. A sign-in click calls doOauthVerify; authListener stores the tokens and platform
 * user id in fields, then requests the profile, which infoListener passes to registRequest for the
 * server call. If the server reports a phone number, doAction saves the returned user and opens
 * the target activity. Otherwise onActivityResult chains phone binding (request 1), profile
 * editing (request 2) and loadUserInfo before doAction, with userMode carrying the user between
 * these callbacks.
 */
package com.zalrotro.user.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalrotro.R;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.base.BaseFragment;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.MessageDialog;
import com.zalrotro.common.net.view.RequestStarter;
import com.zalrotro.common.account.UserPrefs;
import com.zalrotro.common.session.UserSession;
import com.zalrotro.user.BindPhoneActivity;
import com.zalrotro.user.ChangeUserActivity;
import com.zalrotro.user.model.UserMode;
import com.zalrotro.user.regist.RegisterFragment;
import com.zalrotro.yunxin.ChatLoginManager;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

import java.util.Map;

public class Login_regist_activity extends BaseActivity {
    private Login_regist_topFragment topFragment;
    private BaseFragment loginFragment, registerFragment;
    private Button weChatBtn, weiBoBtn;
    /**
     * Raw "we_chat_info" extra from the launching intent, passed on unchanged to the login
     * fragment as an argument.
     */
    private String weChatInfo;
    private UMShareAPI shareApi;
    /**
     * accessToken, refreshToken and oauthId are written by authListener and read only later in
     * registRequest, so the auth step has to complete before the server call is built.
     */
    private String accessToken;
    private String refreshToken;
    private String oauthId;
    /**
     * Server-side user record; null until registRequest or loadUserInfo parses a response, then
     * read by doAction and saveUserInfo.
     */
    private UserMode userMode;

    /**
     * Which tab starts selected, taken from the "select_tab" extra; true (also the default when
     * the extra is absent) shows login, false shows register.
     */
    private boolean showLoginTab = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fragments are created once here and the same instances are reused on every swap in
        // fClick.
        loginFragment = new LoginFragment();
        registerFragment = new RegisterFragment();
        setContentView(R.layout.login_regist_activit);
        setTitle("登录注册");
        weChatInfo = getIntent().getStringExtra("we_chat_info");
        Bundle bundle = new Bundle();
        bundle.putString("we_chat_info", weChatInfo);
        // Arguments are attached before the fragment is first added by replaceFragment below.
        loginFragment.setArguments(bundle);
        weChatBtn = (Button) findViewById(R.id.we_chat_btn);
        weiBoBtn = (Button) findViewById(R.id.wei_bo_btn);
        weChatBtn.setOnClickListener(this);
        weiBoBtn.setOnClickListener(this);
        shareApi = UMShareAPI.get(this);
        topFragment=(Login_regist_topFragment)getSupportFragmentManager().findFragmentById(R.id.regist_login);
        showLoginTab = getIntent().getBooleanExtra("select_tab", true);
        // Highlight and content are set together: setUnSelcet marks the food_button tab, which
        // fClick maps to login, and setSelcet marks the shop_button tab, which fClick maps to
        // register.
        if (showLoginTab) {
            topFragment.setUnSelcet();
            replaceFragment(loginFragment, R.id.lr_container);
        } else {
            topFragment.setSelcet();
            replaceFragment(registerFragment, R.id.lr_container);
        }
    }

    @Override
    public void fClick(int resourceID) {
        super.fClick(resourceID);
        // Uses the same ids as the header fragment's two tabs: food_button shows login,
        // shop_button shows register, and any other id is left to the base handling only.
        switch (resourceID) {
            case R.id.food_button:
                replaceFragment(loginFragment, R.id.lr_container);
                break;
            case R.id.shop_button:
                replaceFragment(registerFragment, R.id.lr_container);
                break;
        }
    }

    // 处理授权结果的回调
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {}

        // First auth step: keeps both tokens, takes the platform user id from "uid" for Sina and
        // from "openid" for any other platform, then asks for the profile, which arrives in
        // infoListener. A null map ends the flow with a failure dialog.
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (data != null) {
                Log.d("oauth", "getting data " + data.keySet());
                accessToken = data.get("access_token");
                refreshToken = data.get("refresh_token");
                if (platform == SHARE_MEDIA.SINA) {
                    oauthId = data.get("uid");
                } else {
                    oauthId = data.get("openid");
                }
                shareApi.getPlatformInfo(Login_regist_activity.this, platform, infoListener);
            }
            else {
                new MessageDialog().show(R.string.authorization_failed);
            }
        }

        // Errors and cancels of the first step show nothing; the sign-in buttons disabled in
        // onClick become clickable again in onResume.
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {}

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {}
    };

    /**
     * Second auth step: the profile map goes straight to registRequest; null data or an error
     * shows the failure dialog, while a cancel only logs.
     */
    private UMAuthListener infoListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {}

        @Override
        public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> data) {
            if (data != null) {
                Log.d("oauth", "getting info data " + data.keySet());
                registRequest(platform, data);
            }
            else {
                new MessageDialog().show(R.string.authorization_failed);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int i, Throwable throwable) {
            new MessageDialog().show(R.string.authorization_failed);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int i) {
            Log.d("onCancel info ");
        }
    };

    /**
     * Disables the tapped button so repeated taps do not start parallel auth flows; onResume
     * re-enables both buttons.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        SHARE_MEDIA share_media = null;
        switch (view.getId()) {
            case R.id.we_chat_btn:
                weChatBtn.setClickable(false);
                share_media = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.wei_bo_btn:
                weiBoBtn.setClickable(false);
                share_media = SHARE_MEDIA.SINA;
                break;
            default:
                break;
        }
        // 调用此方法进入第三方授权界面
        shareApi.doOauthVerify(this, share_media, authListener);
    }

    /**
     * 获取的用户信息进行注册
     */
    public void registRequest(SHARE_MEDIA platform, Map<String, String> info) {

        // Defaults suit Sina: source "wb" and an empty union id, since only the WeChat branch
        // fills unionId and switches the source to "wx".
        String unionId = "";
        String nickName = "";
        String headImage = "";
        String oauthFrom = "wb";

        if (SHARE_MEDIA.SINA == platform) {
            // Sina delivers its profile as a JSON string under "result", parsed here for name and
            // image; WeChat gives flat keys in the map itself.
            JSONObject object = JSON.parseObject(info.get("result"));
            nickName = object.getString("name");
            headImage = object.getString("profile_image_url");
        }
        else if (SHARE_MEDIA.WEIXIN == platform) {
            oauthFrom = "wx";
            unionId = info.get("unionid");
            nickName = info.get("nickname");
            headImage = info.get("headimgurl");
        }

        // Parameters are alternating key/value pairs; the token and id values come from
        // authListener's fields rather than from the profile map.
        ServerRequest request = new ServerRequest("http://app.example/transaction_app/sessions/oauth_signin", new Object[] {"oauth_from", oauthFrom, "oauth_uid", oauthId, "access_token", accessToken, "refresh_token", refreshToken, "oauth_nickname", nickName, "oauth_face", headImage, "oauth_unuid", unionId});
        request.serverFinishListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult result) {
                // Nothing happens unless the result continues and has a body; userInfo is parsed
                // into userMode before branching so both paths can use it.
                if (result.isContinue) {
                    if (result.bodyData != null) {
                        userMode = JSON.parseObject(result.bodyData.optString("userInfo").toString(), UserMode.class);
                        // With a phone on file login finishes now; otherwise phone binding starts
                        // with request code 1 and continues in onActivityResult.
                        if (result.bodyData.optBoolean("has_phone")) {
                            doAction();
                        }
                        else {
                            startActivityForResult(new Intent(Login_regist_activity.this, BindPhoneActivity.class), 1);
                        }
                    }
                }
            }
        };
        new RequestStarter(context).startControl(request, getString(R.string.login));
    }

    /**
     * Completes login: flags first login, saves the user only when user_id is non-empty, then
     * opens the activity whose fully qualified name is the "targetClass" extra. A missing or
     * unknown name throws inside the try and is only printed, and the activity finishes either
     * way.
     */
    public void doAction() {
        UserPrefs.setFirstLogin(true);
        if (!TextUtils.isEmpty(userMode.user_id)) {
            saveUserInfo(userMode);
        }

        try {
            String targetClass = getIntent().getStringExtra("targetClass");
            Class<?> c = Class.forName(targetClass);
            startActivity(new Intent(context, c));

        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    /**
     * Copies the user into UserPrefs and the UserSession singleton, then logs in to chat with
     * easemob_name and random_string as credentials. The mapping is not name-to-name: setCareer
     * receives identity and setIntroduction receives career.
     */
    private void saveUserInfo(UserMode data) {
        UserPrefs.setUserID(data.user_id);
        UserPrefs.setFace(data.profile_image_url);
        UserPrefs.setUserName(data.name);
        UserPrefs.sethxID(data.easemob_name);
        UserPrefs.sethxpass(data.random_string);
        UserPrefs.setUserType(data.type);
        UserPrefs.setSex(data.sex);
        UserPrefs.setCity(data.city);
        UserPrefs.setCountry(data.country);
        UserPrefs.setCareer(data.identity);
        UserPrefs.setIntroduction(data.career);
        UserPrefs.setNickName(data.nickname);
        UserPrefs.setUserPhone(data.phone_number);
        UserSession sessoin = UserSession.getInstance();
        // type holds a string flag: exactly "true" gives identity "1", any other value gives "0",
        // stored in both prefs and session.
        if (data.type.equals("true")) {
            sessoin.identity = "1";
            UserPrefs.setIdentity("1");
        }
        else {
            UserPrefs.setIdentity("0");
            sessoin.identity = "0";
        }
        sessoin.userId = data.user_id;
        sessoin.face = data.profile_image_url;
        sessoin.userName = data.name;
        sessoin.easemobName = data.easemob_name;

        ChatLoginManager.getInstance().doLogin(data.easemob_name, data.random_string);
    }

    /**
     * Request 1 OK (phone bound) opens ChangeUserActivity as request 2; request 2 OK reloads the
     * user and finishes through doAction. Every other result, including a canceled request 1 or 2,
     * goes to shareApi so the SDK can deliver its authorization callback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 绑定手机后填写个人信息
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            startActivityForResult(new Intent(this, ChangeUserActivity.class), 2);
        }
        else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            loadUserInfo();
        }
        else {
            shareApi.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void loadUserInfo() {
        ServerRequest request = new ServerRequest(0, "http://app.example/transaction_app/users/user_info?", new Object[0]);
        request.serverFinishListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult result) {
                if (result.isContinue) {
                    // Here userInfo is read as an object and doAction runs directly, with no
                    // has_phone check because the phone was just bound.
                    userMode = JSON.parseObject(result.bodyData.optJSONObject("userInfo").toString(), UserMode.class);
                    doAction();
                }
            }
        };
        new RequestStarter(context).startControl(request);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the buttons disabled in onClick, for example when the user returns from the
        // platform's auth screen.
        weiBoBtn.setClickable(true);
        weChatBtn.setClickable(true);
    }
}
