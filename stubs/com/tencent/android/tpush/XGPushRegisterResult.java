package com.tencent.android.tpush;

/**
 * Stand-in for the Tencent XG push SDK, which no registry serves: the app uses this type only as a
 * parameter type of {@link XGPushBaseReceiver}'s callbacks.
 */
public class XGPushRegisterResult {
}
