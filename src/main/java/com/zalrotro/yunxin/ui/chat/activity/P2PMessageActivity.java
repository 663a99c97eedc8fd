/*
 * One-to-one chat screen: it embeds the uikit MessageFragment, built from the intent's extras plus
 * a P2P session type, and adds a title-bar settings entry, an audio call entry and order dialogs.
 * start passes the chat partner's account both as an intent extra and through a static field it
 * sets before launching. onCreate requests the microphone permission and asks the server for the
 * current order, closing the screen when that order's status is 5 or 6. Activity results are
 * forwarded to the fragment and to the optional SessionCustomization.
 */
package com.zalrotro.yunxin.ui.chat.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.welvivex.order.OrdersBean;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.fragment.MessageFragment;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.zalrotro.R;
import com.zalrotro.common.base.MPermissionsActivity;
import com.zalrotro.common.base.MyApplication;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.RequestStarter;
import com.zalrotro.common.session.UserSession;
import com.zalrotro.common.utilis.AudioUtils;
import com.zalrotro.yunxin.session.avchat.activity.AVChatActivity;
import com.zalrotro.yunxin.ui.chat.set.ChatSetActivity;

/**
 * 点对点聊天界面
 * <p/>
 */

@SuppressLint("NewApi")
public class P2PMessageActivity extends MPermissionsActivity implements CompleteOrderDialog.OnDialogClickListener {


    /**
     * Static and set in start() before the intent is sent. onResume reloads it from this
     * screen's account extra, so each chat screen uses its own account.
     */
    private static String account;


    /**
     * 定制化单聊界面
     */
    private SessionCustomization customization;





    /**
     * Kept so that onActivityResult can forward results to it; it stays null until
     * showPermissionDialog runs in onCreate.
     */
    MessageFragment messageFragment ;
    /**
     * 启动聊天
     *
     * @param context
     * @param account
     * @param customization
     */
    public static void start(Context context, String account, SessionCustomization customization) {
        P2PMessageActivity.account = account;
        Intent intent = new Intent();
        intent.putExtra("account", account);
        intent.putExtra("customization", customization);
        intent.setClass(context, P2PMessageActivity.class);
        // SINGLE_TOP reuses an instance already on top; onResume sets the static account from
        // that instance's intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_nim_message_activity);
        // Reads the SessionCustomization extra into customization, which onActivityResult later
        // forwards results to.
        openAppSettings();
        // Attaches the MessageFragment that shows the conversation.
        showPermissionDialog();
        if (!TextUtils.isEmpty(UserInfoHelper.getUserTitleName(account))) {
        }
        // Sets the right title text; fClick opens the chat settings when tv_right is clicked.
        titleFragment.setrightTitle("设置");
        checkPermission();
        // Passes the chat partner's account as toUserPhone.
        loadCurrentOrder(account);
    }

    @Override
    protected void onResume() {
        super.onResume();
        account = getIntent().getStringExtra("account");
    }

    /**
     * From Android 6.0 on, it asks for RECORD_AUDIO at runtime with request code 1, and the answer
     * arrives in onRequestPermissionsResult. On older versions it probes the microphone with
     * AudioUtils and shows Call_nopermission_Dialog if the microphone is unavailable. The outcome
     * goes into MyApplication.instance2.isLogin, true meaning no microphone access; on 6.0+ with
     * the permission already granted, isLogin is left unchanged.
     */
    public void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            }
        } else {
            if (!AudioUtils.getMicrophoneAvailable(context)) {
                MyApplication.instance2.isLogin = true;
                new Call_nopermission_Dialog().show(getFragmentManager(), "Call_nopermission_Dialog");
            } else {
                MyApplication.instance2.isLogin = false;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // An empty result array, which Android delivers when the request is interrupted,
                // changes nothing.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        new Call_nopermission_Dialog().show(getFragmentManager(), "Call_nopermission_Dialog");
                        MyApplication.instance2.isLogin = true;
                    } else {
                        MyApplication.instance2.isLogin = false;
                    }
                }
                break;
        }
    }

    @Override
    public void fClick(int vid) {
        super.fClick(vid);
        switch (vid) {
            case R.id.tv_right:
                // Opens the chat settings for the current static account.
                ChatSetActivity.start(context, account);
                break;
            default:
                break;
        }
    }


    /**
     * Copies the launch intent's extras, including account and customization, adds the P2P session
     * type and hands them to a new MessageFragment placed in message_fragment_container. It relies
     * on the intent having extras, which start always supplies.
     */
    protected void showPermissionDialog() {
        Bundle extras = getIntent().getExtras();
        extras.putSerializable("type", SessionTypeEnum.P2P);
        messageFragment = new MessageFragment();
        messageFragment.setArguments(extras);
        messageFragment.setContainerId(R.id.message_fragment_container);
        replaceFragment(messageFragment, messageFragment.getContainerId());

    }

    /**
     * Starts an audio AVChatActivity call to the static account only when the network is
     * available; otherwise it shows a toast.
     */
    public void goCall() {
        if (NetworkUtil.isNetAvailable(this)) {
            AVChatActivity.start(context, account, AVChatType.AUDIO.getValue(), 1);
        } else {
            Toast.makeText(this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Order id from the most recent showEditDialog call.
     */
    private String pendingOrderId;
    /**
     * Opens CompleteOrderDialog with this activity's FragmentManager, so the comment dialog can
     * follow, and registers this activity to receive every click.
     */
    public void showEditDialog(String pendingOrderId2) {
        CompleteOrderDialog orderDialog = CompleteOrderDialog.newInstance(pendingOrderId2, getFragmentManager());
        orderDialog.clickListener = this;
        pendingOrderId = pendingOrderId2;
        orderDialog.show(getFragmentManager(), "editNameDialog");
    }


    @Override
    public void dilogClick(int vid) {
        // Only continu_but acts here, by starting the audio call; the complete button's request is
        // handled inside the dialog itself.
        switch (vid) {
            case R.id.continu_but:
                goCall();
                break;

            default:
                break;
        }

    }

    public void showCommment(String ruleText) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both receivers are optional; the fragment gets the result first, then the customization.
        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (customization != null) {
            customization.onActivityResult(this, requestCode, resultCode, data);
        }
    }


    private void openAppSettings() {
        customization = (SessionCustomization) getIntent().getSerializableExtra("customization");
        if (customization != null) {
        }
    }

    /**
     * 查询与聊天对象的最近订单，并弹出订单状态视图
     */
    public void reuqestOrderLast(String chatterId) {
        // The guard checks the static account, not chatterId, although the request uses chatterId.
        if (!TextUtils.isEmpty(account)) {

            // chatterId is appended to the query string as is, and the parameter array is empty.
            ServerRequest cpostOrdert = new ServerRequest(
                    0,
                    "http://api.example/transaction_app/bookings/last_booking_info?chatter_id=" + chatterId + "&",
                    new Object[0]
            );
            cpostOrdert.resultListener = new ServerRequest.ServerResultListener() {
                @Override
                public void serverFinish(ServerResult result) {
                    if (result.isContinue) {
                        // The body is mapped onto LastOrderBean by field name, for example
                        // order_status and order_title.
                        LastOrderBean lastBean = JSON.parseObject(result.bodyData.toString(), LastOrderBean.class);
                        if (lastBean != null) {
                            PtoporderStatusView statusView = new PtoporderStatusView(context);
                            statusView.setData(lastBean);
                            // Shows the status view in a popup below the title bar.
                            basePopwindow(titleFragment.titleBar, statusView);
                        }
                    }

                }
            };
            new RequestStarter(context).startControl(cpostOrdert);
        }
    }

    /**
     * Wraps statusView in a focusable, full-width popup with a half-transparent black background
     * and drops it below v; touches outside close it.
     */
    public void basePopwindow(View v, View statusView) {

        PopupWindow mpop = new PopupWindow(statusView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); //添加自定义视图
        mpop.setFocusable(true);
        mpop.setAnimationStyle(R.style.AnimationPreview); //添加动画
        mpop.setOutsideTouchable(true);
        mpop.update();
        mpop.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        if (!mpop.isShowing()) {
            mpop.showAsDropDown(v);

        } else {
            mpop.dismiss();
        }
    }

    // 当前订单
    OrdersBean currentOrder;

    /**
     * 查询当前订单，订单状态为 5 或 6 时关闭界面
     */
    private void loadCurrentOrder(String toID) {
        // Sends the logged-in user's id as fromUserId and toID as toUserPhone, and starts through
        // startVolley rather than a RequestStarter.
        ServerRequest odailRequest = new ServerRequest(0,
                "http://sample-corp.example/service/consult.asmx/GetNowConsult?",
                new Object[]{"fromUserId", UserSession.getInstance().userId,

                        "toUserPhone", toID
                }
        );
        odailRequest.resultListener = new ServerRequest.ServerResultListener() {

            @Override
            public void serverFinish(ServerResult result) {
                if (result.isContinue) {
                    String data1 = result.bodyData.optString("data");
                    // No current order: if the data field is absent, empty or the literal text
                    // null, the screen stays open.
                    if (TextUtils.isEmpty(data1) || data1.equals("null")) {
                        return;
                    }
                    currentOrder = JSON.parseObject(result.bodyData.optJSONObject("data").toString(), OrdersBean.class);
                    // Statuses "5" and "6", compared as text, close the chat; any other status
                    // keeps it open.
                    if (currentOrder.status.equals("5") || currentOrder.status.equals("6")) {
                        finish();
                    }
                }

            }

        };
        odailRequest.startVolley();
    }
}
