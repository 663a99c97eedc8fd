/*
 * Shows the notification messages of the P2P session with "dolphin-tech" in a ListView. When the
 * activity is created, it queries up to 1000 older messages through the NIM MsgService and
 * registers a receive observer. Both sources write to the shared messages list. refreshList then
 * rebuilds the adapter from that list, turning each message's remote extension into an OrdersBean
 * and setting its display type from the status. listView and adapter must exist before loadHistory
 * runs, because the callback calls refreshList. The observer is unregistered in onDestroy.
 */
package com.welvivex.yunxin;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.welvivex.R;
import com.welvivex.order.OrdersBean;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.zalrotro.common.base.BaseFragment;
import com.zalrotro.common.session.UserSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

public class WelvivexSystemFragment extends BaseFragment {
    private ListView listView;
    private NetCallback adapter;
    private List<IMMessage> messages = new ArrayList<IMMessage>();
    /**
     * The query result replaces the whole messages list. A null result leaves the current list and
     * rows as they are.
     */
    @SuppressLint("NewApi") private RequestCallback<List<IMMessage>> queryCallback = new RequestCallbackWrapper<List<IMMessage>>() {
        @Override
        public void onResult(int code, List<IMMessage> result, Throwable exception) {
            if (result != null) {
                messages = result;
                refreshList();
            }
        }
    };

    /**
     * The typ value is kept in the fragment arguments under "typ", so it survives re-creation of
     * the fragment.
     */
    public static WelvivexSystemFragment newInstance(String typ) {
        WelvivexSystemFragment fragment = new WelvivexSystemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("typ", typ);
        fragment.setArguments(bundle);
        return fragment;
    }
    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.system_order_fragment, container, false);
    }

    ;

    @SuppressLint("NewApi")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView = (ListView) getView().findViewById(R.id.system_listView);
        // The adapter starts empty. It has to be attached before loadHistory, because refreshList
        // clears and refills it.
        adapter = new NetCallback(getActivity(), new ArrayList<Object>());
        listView.setAdapter(adapter);
        loadHistory();
        // Registered only after the history query starts. The matching unregister is in onDestroy.
        observeMessages(true);
    }

    ;


    private void loadHistory() {

        // The anchor is an empty message for the "dolphin-tech" P2P session with time 0. Older
        // messages, at most 1000, are requested from it, and the result goes to queryCallback.
        IMMessage startAnchor = MessageBuilder.createEmptyMessage("dolphin-tech", SessionTypeEnum.P2P, 0);
        NIMClient.getService(MsgService.class).queryMessageListEx(startAnchor, QueryDirectionEnum.QUERY_OLD, 1000, true)
                .setCallback(queryCallback);
    }

    ;

    private void refreshList() {
        // Each call rebuilds the rows from scratch, so the adapter mirrors the messages list in
        // the same order.
        adapter.clear();
        for (IMMessage imMessage : messages) {
            OrdersBean bean = new OrdersBean();
            bean.emMessage = imMessage;
            Map<String, Object> map = imMessage.getRemoteExtension();
            JSONObject jsonObject = JSONObject.fromObject(map);
            System.out.println(jsonObject.toString());
            Log.d("notice1", jsonObject.toString());
            System.out.println(jsonObject.toString());
            // When an extension exists, bean is replaced by a newly parsed object, so the
            // emMessage set above is kept only for messages without an extension.
            if (map != null) {
                bean = JSON.parseObject(jsonObject.toString(), OrdersBean.class);
            }
            bean.timeShow = imMessage.getTime();
            // An empty status gives TYPE3 with the message text and sender. Status 1, 4 or 6 gives
            // TYPE1, and 2, 3, 5 or 99 gives TYPE2. Status 100 gives TYPE3 with text and sender,
            // and any other status keeps the type parsed from the extension. For example, status
            // "5" gives TYPE2.
            if (TextUtils.isEmpty(bean.status)) {
                bean.type = "TYPE3";
                bean.text = imMessage.getContent();
                bean.yunxinID = imMessage.getFromAccount();
            } else {
                if (bean.status.equals("1") || bean.status.equals("4") || bean.status.equals("6")) {
                    bean.type = "TYPE1";
                } else if (bean.status.equals("2") || bean.status.equals("3") || bean.status.equals("5") ||
                        bean.status.equals("99")) {
                    bean.type = "TYPE2";

                } else if (bean.status.equals("100")) {
                    bean.type = "TYPE3";
                    bean.text = imMessage.getContent();
                    bean.yunxinID = imMessage.getFromAccount();
                }
            }
            adapter.add(bean);
        }
        // Jumps to the last row so the newest message is in view.
        listView.setSelection(listView.getCount() - 1);
    }

    ;

    @Override
    public void onResume() {
        super.onResume();
        // Selects the last row again one second after resume, because the history query fills the
        // list asynchronously and may finish after this point.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(listView.getCount() - 1);
            }
        }, 1000);
    }

    /**
     * Only messages that come from "dolphin-tech" and not from the logged-in account are appended.
     * refreshList runs once for every message in the batch, including skipped ones.
     */
    Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            if (messages != null && !messages.isEmpty()) {
                for (IMMessage imMessage : messages) {
                    String fromAccount = imMessage.getFromAccount();
                        if (!fromAccount.equals(UserSession.getInstance().accountId) && fromAccount.equals("dolphin-tech")) {
                            WelvivexSystemFragment.this.messages.add(imMessage);
                        }
                        refreshList();
                }
            }
        }
    };

    ;

    /**
     * 观察者注册和取消方法
     **/
    private void observeMessages(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, register);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so incoming messages no longer reach this fragment's list and views after it
        // is destroyed.
        observeMessages(false);
    }
}
