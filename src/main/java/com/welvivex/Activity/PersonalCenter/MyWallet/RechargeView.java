/*
 * Callbacks for the recharge presenter, in flow order: order creation failure, the payment result,
 * then the order status check with its success, fail and error outcomes.
 */
package com.welvivex.Activity.PersonalCenter.MyWallet;

import com.welvivex.base.BaseView;
import com.welvivex.bean.AliPayBean;
import com.welvivex.bean.GetOrderInfoBean;

public interface RechargeView extends BaseView {
    void getOrderStringFail(int i,String s);
    void getOrderStringError();

    void alipaySuccess(AliPayBean aliPayBean);
    void alipayFail(String msg);

    void getOrderInfoSuccess(GetOrderInfoBean bean);
    void getOrderInfoFail(int i,String s);
    void getOrderInfoError();
}
