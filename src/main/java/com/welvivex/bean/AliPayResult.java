package com.welvivex.bean;

import java.util.Map;

/**
 * Reads the map returned by the Alipay SDK's PayTask.payV2: resultStatus ("9000" on success),
 * result (the JSON to parse into AliPayBean) and memo.
 */
public class AliPayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public AliPayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
