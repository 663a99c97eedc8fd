package com.netease.nimlib.sdk.mixpush;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;

/**
 * Stand-in for NetEase NIM's Huawei mixpush receiver (com.netease.nimlib.sdk.mixpush), which no
 * registry serves: the callbacks the app's receiver overrides. No NIM or Huawei push runs here.
 */
public class HWPushMessageReceiver extends PushReceiver {

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle extras) {
        return false;
    }

    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
    }

    public void onPushState(Context context, boolean pushState) {
    }
}
