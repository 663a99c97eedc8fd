// Stand-in for Alipay's SDK, whose payment needs the Alipay app or its web checkout, neither of
// which can be had here. Every payment answers "not paid" (resultStatus 6001, cancelled) unless a
// test's own call sets the next result.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static Map<String, String> nextResult;

    public PayTask(Activity activity) {
    }

    /** For tests: the result of the next payV2 call, as Alipay would give it. */
    public static synchronized void setNextResult(String resultStatus, String result) {
        nextResult = new HashMap<>();
        nextResult.put("resultStatus", resultStatus);
        nextResult.put("result", result);
        nextResult.put("memo", "");
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = nextResult;
        nextResult = null;
        if (result == null) {
            result = new HashMap<>();
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户取消");
        }
        return result;
    }
}
