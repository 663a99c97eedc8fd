/*
 * Callback contract for an Alipay payment: parsed result on success, message on failure.
 */
package com.welvivex.http;

import com.welvivex.bean.AliPayBean;

public interface HttpForAliPayListener {

    void aliPaySuccess(AliPayBean aliPayBean);

    void aliPayFail(String msg);
}
