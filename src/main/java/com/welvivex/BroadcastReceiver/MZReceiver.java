/*
 * Empty subclass of MZPushMessageReceiver, so all handling comes from the base class.
 */
package com.welvivex.BroadcastReceiver;

import com.tencent.android.mzpush.MZPushMessageReceiver;

public class MZReceiver extends MZPushMessageReceiver {
}
