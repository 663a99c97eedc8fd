/*
 * Overrides the NIM mix-push Huawei receiver's token, message, event and state callbacks. Each
 * override only delegates to the superclass, so the behaviour is entirely the base class's.
 */
package com.welvivex.BroadcastReceiver;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.netease.nimlib.sdk.mixpush.HWPushMessageReceiver;

public class MyHWPushMessageReceiver extends HWPushMessageReceiver {
    @Override
    public void onToken(Context context, String s, Bundle bundle) {
        super.onToken(context, s, bundle);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] bytes, Bundle bundle) {
        // Passes back the superclass's boolean unchanged.
        return super.onPushMsg(context, bytes, bundle);
    }

    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle bundle) {
        super.onEvent(context, event, bundle);
    }

    @Override
    public void onPushState(Context context, boolean b) {
        super.onPushState(context, b);
    }
}
