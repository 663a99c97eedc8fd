/*
 * Callbacks the advice presenter uses to report its three requests. Each request has a fail
 * variant with a status code and message, a success variant with the response bean, and an error
 * variant without arguments.
 */
package com.welvivex.Activity.advice;

import com.welvivex.base.BaseView;
import com.welvivex.bean.AdvicePriceBean;
import com.welvivex.bean.AdvideItemBean;
import com.welvivex.bean.SaveAdvideBean;

public interface AdvideView extends BaseView {
    /**
     * 获取问诊价格的回调
     * @param status
     * @param msg
     */
    void getAdvicePriceFail(int status,String msg);
    void getAdvicePriceSuccess(AdvicePriceBean advice);
    /**
     * Called from the listener's onError, separately from onFail, and carries no details.
     */
    void getAdvicePriceError();
    /**
     * 保存咨询信息的回调
     * @param status
     * @param msg
     */
    void sendAdviceFail(int status,String msg);
    void sendAdviceSuccess(SaveAdvideBean advice);
    void sendAdviceError();
    /**
     * 获取用户回答的问题列表的回调
     * @param status
     * @param msg
     */
    void getUserAdvideFail(int status,String msg);
    void getUserAdvideSuccess(AdvideItemBean bean);
    void getUserAdvideError();
}
