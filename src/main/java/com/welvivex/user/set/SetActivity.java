/*
 * Runs the settings screen. Two toggles change notification sound and vibration: each writes the
 * shared `statusConfig` to the holder, to saved prefs, to the NIM SDK and to `UserPrefs`. The rows
 * open other screens, and one row starts a version check. The check's reply either shows a
 * `CheckVersionDialog` or a "latest version" message. The address from the reply is kept in
 * `updateUrl`, which survives recreation and is opened when the dialog's OK is pressed. Logout
 * clears account data, posts an RxBus event and closes the screen.
 */
package com.welvivex.user.set;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welvivex.Activity.PersonalCenter.Setting.BindAliPay.BindAliPayActivity;
import com.welvivex.Activity.PersonalCenter.Setting.Feedback.AddFeedbackActivity;
import com.welvivex.R;
import com.welvivex.house.CheckVersionDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.zalrotro.common.base.ActivityStack;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.account.UserPrefs;
import com.zalrotro.common.session.UserSession;
import com.zalrotro.common.event.RxBus;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.MessageDialog;
import com.zalrotro.common.net.view.RequestStarter;
import com.zalrotro.common.view.IosLikeToggleButton;
import com.zalrotro.user.EditPersonInfoActivity;
import com.zalrotro.user.account.AccountManager;
import com.zalrotro.yunxin.config.NotificationConfigHolder;
import com.zalrotro.yunxin.config.StatusConfigPrefs;

public class SetActivity extends BaseActivity implements CheckVersionDialog.DialogClickListener{
    private IosLikeToggleButton soundToggle;
    private IosLikeToggleButton vibrateToggle;
    private TextView logoutText;
    /**
     * 配置
     */
    private StatusBarNotificationConfig statusConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_set_activity);
        setTitle("系统设置");
        // A recreated update dialog reports to this screen, whose OK still needs the address.
        if (savedInstanceState != null) {
            updateUrl = savedInstanceState.getString("updateUrl");
        }
        // The config is loaded once and changed in place by both toggles, so every write carries
        // the latest value of the other toggle too.
        statusConfig=StatusConfigPrefs.getStatusConfig();
        soundToggle = (IosLikeToggleButton) findViewById(R.id.set_text_sound);
        vibrateToggle = (IosLikeToggleButton) findViewById(R.id.set_text_vibration);
        logoutText = (TextView) findViewById(R.id.user_unlogin);
        logoutText.setOnClickListener(this);
        // With no session token there is nothing to log out of, so the row is hidden; the click
        // handler checks the token again before acting.
        if (TextUtils.isEmpty(UserSession.getInstance().token)) {
            logoutText.setVisibility(View.GONE);
        }
        findViewById(R.id.check_version).setOnClickListener(this);
        findViewById(R.id.check_psw).setOnClickListener(this);
        findViewById(R.id.modify_phone_layout).setOnClickListener(this);
        findViewById(R.id.chang_info).setOnClickListener(this);
        findViewById(R.id.bing_ali).setOnClickListener(this);
        findViewById(R.id.check_identity).setOnClickListener(this);

        // The toggles are seeded before their listeners are attached, so these initial
        // `setChecked` calls write nothing back.
        soundToggle.setChecked(UserPrefs.getSound());
        vibrateToggle.setChecked(UserPrefs.getVibrate());
        soundToggle.setOnCheckedChangeListener(new IosLikeToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(IosLikeToggleButton buttonView, boolean isChecked) {
                // The new flag goes into the shared config, which is then pushed to the in-memory
                // holder, persisted prefs and the NIM SDK. `UserPrefs` is updated last and seeds
                // the toggle the next time the screen opens.
                statusConfig.ring=isChecked;
                NotificationConfigHolder.setNotificationConfig(statusConfig);
                StatusConfigPrefs.setStatusConfig(statusConfig);
                NIMClient.updateStatusBarNotificationConfig(statusConfig);
                UserPrefs.setSound(isChecked);
            }
        });
        vibrateToggle.setOnCheckedChangeListener(new IosLikeToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(IosLikeToggleButton buttonView, boolean isChecked) {
                if(statusConfig!=null)
                    statusConfig.vibrate=isChecked;
                 NotificationConfigHolder.setNotificationConfig(statusConfig);
                 StatusConfigPrefs.setStatusConfig(statusConfig);
                 NIMClient.updateStatusBarNotificationConfig(statusConfig);
                UserPrefs.setVibrate(isChecked);
            }
        });
    }

    @Override
    public void onClick(View v) {
        StatusConfigPrefs.getStatusConfig();
        super.onClick(v);
        switch (v.getId()) {
            case R.id.check_version:
                // The check is asynchronous, and its reply arrives in `serverFinish` because the
                // request's listener is this activity.
                requestNeedUP();
                break;
            case R.id.check_identity:
                startActivity(IdentityActivity.class);
                break;
            case R.id.modify_phone_layout:
                startActivity(AddFeedbackActivity.class);
                break;
            case R.id.check_psw:
                startActivity(FindPasswdActivity.class);
                break;
            case R.id.bing_ali://绑定支付宝
                startActivity(BindAliPayActivity.class);
                break;
            case R.id.chang_info://个人信息
                startActivity(EditPersonInfoActivity.class);
                break;
            case R.id.user_unlogin:
                // Logout acts only when a token exists. It clears account data and posts
                // "LOGINOU_SUCESS" on RxBus for any subscribers, then closes this screen.
                if (!TextUtils.isEmpty(UserSession.getInstance().token))
                     {
                         AccountManager.getInstance().CleanData();
                         RxBus.getDefault().post("LOGINOU_SUCESS");
                         finish();
                }
                break;
        }
    }

    /**
     * Sends the version query with no parameters through a `RequestStarter` tied to this activity,
     * with the activity as result listener.
     */
    public void requestNeedUP() {
        ServerRequest request = new ServerRequest(0,
                "http://app-server.example/transaction_app/app_versions?", new Object[0]);
        request.resultListener = this;
        new RequestStarter(this).startControl(request);
    }

    /**
     * Set on every successful version reply and read by `fClick1`; it is saved in
     * `onSaveInstanceState` and restored in `onCreate` so the address outlives recreation.
     */
    private String updateUrl;
    /**
     * Read from "require_flag" and passed to the dialog; it stays false unless a reply marks the
     * update as required.
     */
    private boolean requireUpdate;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that `onCreate` reads back.
        outState.putString("updateUrl", updateUrl);
    }

    @SuppressLint("NewApi")
    @Override
    public void serverFinish(ServerResult serverResult) {
        // Replies that are not marked to continue produce no dialog here.
        if (serverResult.isContinue) {
            boolean update = serverResult.bodyData.optBoolean("update");
            String updateLog = serverResult.bodyData.optString("update_log");
            // The path is stored even when no update is offered; only the dialog's OK ever uses
            // it.
            updateUrl = serverResult.bodyData.optString("path");/***显示更新url**/
            if (update == true) {
                requireUpdate = serverResult.bodyData.optBoolean("require_flag", false); /*****是否强制更新**/
                String titles = serverResult.bodyData.optString("title");
                // A reply with a missing or empty title falls back to "更新提示".
                if (TextUtils.isEmpty(titles)) {
                    titles = "更新提示";
                }
                CheckVersionDialog cd = new CheckVersionDialog(titles,requireUpdate, updateLog);
                // Registering this activity as listener routes the dialog's button clicks to
                // `fClick1`.
                cd.listener=SetActivity.this;
                cd.show(getSupportFragmentManager(), "");

            } else {
                MessageDialog dialog = new MessageDialog();
                dialog.show("已经是最新版本");
            }
        }
    }

    @Override
    public void fClick1(int i) {
        // Only the OK button is handled; any other id passed in does nothing.
        switch (i){
            case R.id.check_ok:
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // The update address is opened with a VIEW intent. The intent is launched from
                // whichever activity `ActivityStack` reports as current, not necessarily this one.
                Uri content_url = Uri.parse(updateUrl);
                intent.setData(content_url);
                ActivityStack.getInstance();
                ActivityStack.getCurrentActivity().startActivity(intent);
                break;
        }
    }

    //退出登录
    public void outLgin() {
        // Sends the sign-out request with `startVolley` directly. On success it clears account
        // data and finishes, but unlike the logout row it posts no RxBus event.
        ServerRequest request = new ServerRequest(3,
                "http://app-server.example/transaction_app/sessions/sign_out", new Object[0]);
        request.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult serverResult) {
                if (serverResult.isContinue) {
                     AccountManager.getInstance().CleanData();
                    finish();
                }
            }
        };
        request.startVolley();

    }

}
