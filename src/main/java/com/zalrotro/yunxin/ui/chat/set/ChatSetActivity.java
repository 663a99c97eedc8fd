/*
 * Chat settings screen for one peer account passed in the launch Intent. On creation it starts an
 * asynchronous lookup of an order the user can report, and sets the two switch images from the
 * stored sound preference and from the peer's blacklist status in the NIM FriendService. Clicks
 * toggle the sound preference locally, add or remove the peer from the blacklist through
 * asynchronous SDK calls whose callbacks repaint the switch, or open the report screen once an
 * order with an id has arrived.
 */
package com.zalrotro.yunxin.ui.chat.set;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.welvivex.order.OrdersBean;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.zalrotro.R;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.session.UserSession;
import com.zalrotro.common.account.UserPrefs;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.MessageDialog;

/**
 * 聊天详情（设置）页面
 */
public class ChatSetActivity extends BaseActivity {

    private static String ACCOUNT_EXTRA = "account";

    private String account;

    private ImageView vibrationSwitch; //黑名单
    private ImageView soundSwitch;     // 消息提示音

    /**
     * FLAG_ACTIVITY_SINGLE_TOP keeps a second copy from being stacked when this screen is already
     * on top; onCreate reads the account back under the same extra key.
     */
    public static void start(Context context, String account) {
        Intent intent = new Intent();
        intent.setClass(context, ChatSetActivity.class);
        intent.putExtra(ACCOUNT_EXTRA, account);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_set_activity);
        account = getIntent().getStringExtra(ACCOUNT_EXTRA);
        // The account must be read before this call, since it is sent as the peer's phone in the
        // order lookup.
        loadOrder(account);
        setTitle("聊天设置");
        soundSwitch = (ImageView) findViewById(R.id.set_text_sound);
        // vibrationSwitch is the blacklist switch; its clicks and images follow getIsBlack and the
        // blacklist callbacks.
        vibrationSwitch = (ImageView) findViewById(R.id.set_text_vibration);

        findViewById(R.id.check_version).setOnClickListener(this);
        soundSwitch.setOnClickListener(this);
        vibrationSwitch.setOnClickListener(this);

        if (UserPrefs.getSound() == true)
            soundSwitch.setBackgroundResource(R.drawable.switch_on);
        else
            soundSwitch.setBackgroundResource(R.drawable.switch_off);

        if (getIsBlack() == true)
            vibrationSwitch.setBackgroundResource(R.drawable.switch_on);
        else
            vibrationSwitch.setBackgroundResource(R.drawable.switch_off);

    }

    /**
     * Stays null until the lookup below succeeds with data; tapping report before the response
     * arrives therefore shows the no-order message.
     */
    OrdersBean order;
    private void loadOrder(String phone) {

        // Parameters are given as alternating name/value pairs: the current user's id as
        // fromUserId and the peer account as toUserPhone.
        ServerRequest request = new ServerRequest(0,
                "http://consult-service.example/service/consult.asmx/GetNowConsult?",//获取可投诉的订单
                new Object[]{
                        "fromUserId", UserSession.getInstance().userId,
                        "toUserPhone", phone,
        });

        request.resultListener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult result) {
                // Only a result flagged isContinue is read; otherwise order keeps its previous
                // value.
                if (result.isContinue) {
                    String content = result.bodyData.optString("data");

                    // The data field can be missing, empty or the literal text "null"; each of
                    // these leaves order null instead of being parsed.
                    if (!TextUtils.isEmpty(content) && !content.equals("null"))
                        order = JSON.parseObject(result.bodyData.optJSONObject("data").toString(), OrdersBean.class);

                }
            }
        };
        request.startVolley();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.set_text_sound:
                // The preference is flipped and saved first, then the image is drawn from the new
                // value, so the switch shows what was stored.
                boolean newState = !UserPrefs.getSound();
                UserPrefs.setSound(newState);
                if (newState == true)
                    soundSwitch.setBackgroundResource(R.drawable.switch_on);
                else
                    soundSwitch.setBackgroundResource(R.drawable.switch_off);
                break;
            case R.id.set_text_vibration:  // 黑名单
                // The action is chosen from the current blacklist state; the switch image changes
                // only in the SDK callbacks, not here.
                if (getIsBlack() == true)
                    removeFromBlacklist();
                else {
                    addToBlacklist();
                }
                break;

            case R.id.check_version: //举报

                // Both an order and a non-empty id are required, because the id is what
                // ReportActivity submits as consultId.
                if(order!=null && !TextUtils.isEmpty(order.id))
                ReportActivity.start(context,order.id);
                else
                    new MessageDialog().show("没有查到可投诉的订单");

                break;
        }
    }

    /**
     * Returns false without querying the SDK when the stored own id is null or equals the peer
     * account, so in those cases the switch starts off.
     */
    public boolean getIsBlack() {//判断是否为黑名单
        if (UserPrefs.gethxID() == null || UserPrefs.gethxID().equals(account))
            return false;

        return NIMClient.getService(FriendService.class).isInBlackList(account); //判断用户是否为黑名单
    }

    private void addToBlacklist() {
        // The dialog is shown while the request runs; each of the three callbacks dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.show();
        NIMClient.getService(FriendService.class).addToBlackList(account)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        progressDialog.dismiss();
                        Toast.makeText(context, "加入黑名单成功", Toast.LENGTH_SHORT).show();
                        vibrationSwitch.setBackgroundResource(R.drawable.switch_on);
                    }

                    @Override
                    public void onFailed(int code) {
                        progressDialog.dismiss();
                        vibrationSwitch.setBackgroundResource(R.drawable.switch_off);
                        if (code == 408) {
                            Toast.makeText(context, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "on failed：" + code, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        // An exception only closes the dialog: no message is shown and the switch
                        // image is left as it was.
                        progressDialog.dismiss();
                    }
                });
    }

    private void removeFromBlacklist() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.show();

        NIMClient.getService(FriendService.class).removeFromBlackList(account)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        vibrationSwitch.setBackgroundResource(R.drawable.switch_off);
                        Toast.makeText(context, "移除黑名单成功", Toast.LENGTH_SHORT).show();
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        // Mirrors addToBlacklist: failure puts the switch back on, since the peer
                        // is still blacklisted, and 408 is reported as a network problem.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        vibrationSwitch.setBackgroundResource(R.drawable.switch_on);
                        if (code == 408) {
                            Toast.makeText(context, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "on failed:" + code, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

}
