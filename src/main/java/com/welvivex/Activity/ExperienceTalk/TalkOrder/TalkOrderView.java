/*
 * Callbacks the talk order screen implements for TalkOrderPresenter. Each request has three
 * methods: success, fail with a status code and message, and error. Alipay results arrive
 * separately through alipaySuccess or alipayFail.
 */
package com.welvivex.Activity.ExperienceTalk.TalkOrder;

import com.welvivex.base.BaseView;
import com.welvivex.bean.AliPayBean;
import com.welvivex.bean.GetOrderInfoBean;
import com.welvivex.bean.PayOrderBean;
import com.welvivex.bean.TalkInfoBean;
import com.welvivex.bean.UserWalletBean;

public interface TalkOrderView extends BaseView {


    void getTalkInfoSuccess(TalkInfoBean bean);
    void getTalkInfoFail(int status, String message);
    void getTalkInfoError();


    void getUserWalletSuccess(UserWalletBean bean);
    void getUserWalletFail(int status, String message);
    void getUserWalletError();


    /**
     * Called for talk and talk column payments alike, but only when paying by wallet. Alipay
     * payments report through the alipay methods instead.
     */
    void toTalkPaySuccess(PayOrderBean o);
    void toTalkPayFail(int code, String msg);
    void toTalkPayError();


    void getOrderInfoSuccess(GetOrderInfoBean bean);
    void getOrderInfoFail(int code, String msg);
    void getOrderInfoError();

    void alipaySuccess(AliPayBean bean);
    void alipayFail(String msg);
}
