/*
 * Receives Xiaomi push callbacks through the NIM mix-push receiver and only logs them. Message
 * callbacks log the content and command callbacks log the command. None of the overrides calls the
 * superclass, so the base class's own handling of these five events does not run.
 */
package com.welvivex.BroadcastReceiver;

import android.content.Context;
import android.util.Log;

import com.netease.nimlib.sdk.mixpush.MiPushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

public class MyMiPushMessageReceiver extends MiPushMessageReceiver {

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        // The tags function1 to function5 identify which callback wrote the log line.
        Log.d("function1", miPushMessage.getContent());

    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        Log.d("function2", miPushMessage.getContent());
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        Log.d("function3", miPushMessage.getContent());
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        Log.d("function4", miPushCommandMessage.getCommand());
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        Log.d("function5", miPushCommandMessage.getCommand());
    }
}
