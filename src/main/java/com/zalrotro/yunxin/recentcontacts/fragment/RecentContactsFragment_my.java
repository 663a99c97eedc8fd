/*
 * Hosts the recent-contacts list as a child RecentContactsFragment, with two notice bars above it:
 * one for other clients logged in to the same account and one for connection status.
 * onActivityCreated finds the child list, sets up the title, hides both bars and registers the SDK
 * observers, and onDestroy removes them. The clients observer stores the latest list and shows a
 * bar naming the first client's type; tapping that bar opens MultiportActivity with the stored
 * list. The status observer logs in again when the SDK will not reconnect on its own, and
 * otherwise shows or hides the status bar by state.
 */
package com.zalrotro.yunxin.recentcontacts.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvivex.message.MessageActivity;
import com.netease.nim.uikit.recent.RecentContactsCallback;
import com.netease.nim.uikit.recent.RecentContactsFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.zalrotro.R;
import com.zalrotro.common.base.BaseFragment;
import com.zalrotro.common.session.UserSession;
import com.zalrotro.common.account.UserPrefs;
import com.zalrotro.common.view.title.TitleFragment;
import com.zalrotro.yunxin.ChatLoginManager;
import com.zalrotro.yunxin.session.SessionHelper;
import com.zalrotro.yunxin.system.order.SystemOrderActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 最近联系人列表
 */
public class RecentContactsFragment_my extends BaseFragment {
    private View rootView;

    // 多端同时登录
    private View multiportBar;
    /**
     * Null until the first clients event. The bar click passes it unchanged to MultiportActivity.
     */
    private List<OnlineClient> onlineClients;

    // 连接状态
    private View statusBar;
    private TextView statusLabel;

    /**
     * Public, and looked up in onActivityCreated only while it is still null, so a value set from
     * outside is kept.
     */
    public RecentContactsFragment contactsFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is reused on later calls, so the layout is inflated once per fragment
        // instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.nim_fragment_conversation_history, container, false);
        }
        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The callback is attached again on every resume and replaces the earlier one. Nothing is
        // attached if the child list was not found.
        if (contactsFragment != null) {
            // 设置数据透传
            contactsFragment.setCallback(new RecentContactsCallback() {
                @Override
                public void onRecentContactsLoaded() {
                    // 最近联系人列表加载完毕
                }

                @Override
                public void onUnreadCountChange(int unreadCount) {
                }

                @Override
                public void onItemClick(RecentContact recent) {
                    // 回调函数，以供打开会话窗口时传入定制化参数，或者做其他动作
                    switch (recent.getSessionType()) {
                        case P2P:
                            String account = recent.getContactId();
                            // Taps on the conversation with the current chat account itself do
                            // nothing.
                            if (!account.equals(UserSession.getInstance().chatAccount)) {
                                // This fixed account opens the order screen instead of a chat. Its
                                // P2P unread count and the system-message unread count are both
                                // cleared before that screen starts.
                                if (account.equals("dolphin-tech")) {

                                    // 重置消息未读数
                                    NIMClient.getService(MsgService.class).clearUnreadCount("dolphin-tech", SessionTypeEnum.P2P);

                                    /**
                                     * 设置所有系统消息已读并清除未读信息
                                     * 清空未读会导致本地此条消息的未读属性和未读数改变，但不影响云端会话的未读数。
                                     */
                                    NIMClient.getService(SystemMessageService.class).resetSystemMessageUnreadCount();
                                    startActivity(new Intent(getActivity(), SystemOrderActivity.class));
                                } else {
                                    SessionHelper.startP2PSession(activity, recent.getContactId());
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public String getDigestOfAttachment(MsgAttachment attachment) {
                    return null;
                }

                @Override
                public String getDigestOfTipMsg(RecentContact recent) {
                    // Looks up the recent message by its ID with a blocking query. The list digest
                    // becomes the value stored under "content" in the message's remote extension;
                    // the method returns null when no message or no extension is found.
                    String msgId = recent.getRecentMessageId();
                    List<String> uuids = new ArrayList<String>(1);
                    uuids.add(msgId);
                    List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
                    if (msgs != null && !msgs.isEmpty()) {
                        IMMessage msg = msgs.get(0);
                        Map<String, Object> content = msg.getRemoteExtension();
                        if (content != null && !content.isEmpty()) {
                            return (String) content.get("content");
                        }
                    }
                    return null;
                }

                @Override
                public void onNOdataClick() {

                }
            });
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (contactsFragment == null) {
            // The layout must declare the child list with id recntfragment_list, or
            // contactsFragment stays null and onResume attaches no callback.
            contactsFragment=(RecentContactsFragment) getChildFragmentManager().findFragmentById(R.id.recntfragment_list);
        }

        titleFragment.setLeftImageInVisable();
        setTitle("消息中心");
        titleFragment.setrightTitle("通知");
        // The id is ignored, so every click this listener reports opens MessageActivity.
        titleFragment.titleClickListener = new TitleFragment.TitleClickListener() {
            @Override
            public void onTitleClick(int id) {
                jumpTo(MessageActivity.class);
            }
        };
        // 多端登录
        multiportBar = getView().findViewById(R.id.multiport_notify_bar);
        // Both bars start hidden, and only the observers make them visible.
        multiportBar.setVisibility(View.GONE);
        multiportBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MultiportActivity.startActivity(getActivity(), onlineClients);
            }
        });

        // 断网通知栏
        statusBar = getView().findViewById(R.id.status_notify_bar);
        statusLabel = (TextView) getView().findViewById(R.id.status_desc_label);
        statusBar.setVisibility(View.GONE);

        // 注册多端登录监听
        observeClients(true);
    }

    @Override
    public void onDestroy() {
        // 取消注册多端登录监听
        observeClients(false);
        super.onDestroy();
    }

    /**
     * One flag adds or removes both observers together. They update the bars, so registration
     * comes after the bar views are looked up in onActivityCreated.
     */
    private void observeClients(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOtherClients(clientsObserver,
                register);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver,
                register);
    }

    /**
     * 同时在线的其他端的信息
     */
    Observer<List<OnlineClient>> clientsObserver = new Observer<List<OnlineClient>>() {
        @Override
        public void onEvent(List<OnlineClient> onlineClients) {
            // Events that arrive while the fragment has no activity are dropped, since the
            // getString calls below would throw without one.
            if(getActivity()!=null){

                // The list is stored even when it is null or empty, so a later bar tap passes
                // exactly what the last event held.
                RecentContactsFragment_my.this.onlineClients = onlineClients;

                if (onlineClients == null || onlineClients.size() == 0) {
                    // 没用其他端登录
                    multiportBar.setVisibility(View.GONE);
                    System.out.println("onlineClients.size()==0");

                } else {
                    // 当前用户的多端登录通知条正常情况下只能显示最新的一条
                    System.out.println("onlineClients.size()=="+onlineClients.size());

                    multiportBar.setVisibility(View.VISIBLE);
                    TextView multiportDescLabel = (TextView) multiportBar.findViewById(R.id.multiport_desc_label);
                    // Only the first client sets the text, so a list holding a web client followed
                    // by a mobile one reads as web. An unknown type hides the bar again even
                    // though clients exist.
                    switch (onlineClients.get(0).getClientType()) {
                        case 1:
                        case 2:
                            multiportDescLabel.setText(getString(R.string.multiport_logging) + getString(R.string.mobile_version));
                            break;

                        case 4:
                            multiportDescLabel.setText(getString(R.string.multiport_logging) + getString(R.string.computer_version));
                            break;

                        case 16:
                            multiportDescLabel.setText(getString(R.string.multiport_logging) + getString(R.string.web_version));
                            break;

                        default:
                            multiportBar.setVisibility(View.GONE);
                            break;
                    }
                }
            }
        }
    };

    /**
     * 用户状态变化
     */
    Observer<StatusCode> statusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            // A state the SDK will not recover from on its own starts a new IM login, but only
            // while the app session holds a non-empty token and ChatLoginManager reports its login
            // state as false.
            if (code.wontAutoLogin()) {
            	//被踢了,重新登入
                if(!TextUtils.isEmpty(UserSession.getInstance().token)){
                    if(!ChatLoginManager.getInstance().getLoginState()){
                        ChatLoginManager.getInstance().doLogin(UserPrefs.gethxID(), UserPrefs.gethxpass());
                    }
                }
            } else {
                // NET_BROKEN, CONNECTING and LOGINING show the bar with a matching message.
                // UNLOGIN and every other state hide it.
                if(code ==  StatusCode.NET_BROKEN){
                    statusBar.setVisibility(View.VISIBLE);
                    statusLabel.setText(R.string.net_broken);
                } else if (code == StatusCode.UNLOGIN) {
                    statusBar.setVisibility(View.GONE);
                    statusLabel.setText(R.string.nim_status_unlogin);
                } else if (code == StatusCode.CONNECTING) {
                    statusBar.setVisibility(View.VISIBLE);
                    statusLabel.setText(R.string.nim_status_connecting);
                } else if (code == StatusCode.LOGINING) {
                    statusBar.setVisibility(View.VISIBLE);
                    statusLabel.setText(R.string.nim_status_logining);
                } else {
                    statusBar.setVisibility(View.GONE);
                }
            }
        }
    };
}
