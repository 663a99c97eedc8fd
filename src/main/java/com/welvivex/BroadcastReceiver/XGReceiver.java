/*
 * Subclass of the XG push base receiver. Its callbacks for text messages, notification clicks and
 * displays, registration, unregistration and tag changes all have empty bodies. Every XG push
 * event that reaches this receiver is therefore ignored.
 */
package com.welvivex.BroadcastReceiver;

import android.content.Context;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

public class XGReceiver extends XGPushBaseReceiver {


    /**
     * Pass-through text messages are dropped here, and no notification or log is produced from
     * them.
     */
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {

    }

    @Override
    public void onNotifactionClickedResult(Context context,
                                           XGPushClickedResult message) {

    }

    @Override
    public void onNotifactionShowedResult(Context content,
                                          XGPushShowedResult message) {
    }

    @Override
    public void onUnregisterResult(Context content, int arg1) {


    }

    @Override
    public void onSetTagResult(Context content, int arg1, String arg2) {

    }

    @Override
    public void onDeleteTagResult(Context content, int arg1, String arg2) {
    }

    @Override
    public void onRegisterResult(Context content, int errorCode, XGPushRegisterResult registerResult) {
    }


}
