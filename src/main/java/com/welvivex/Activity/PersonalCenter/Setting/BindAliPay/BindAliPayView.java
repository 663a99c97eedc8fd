/*
 * Callbacks a view implements to learn how saving Alipay account details ended.
 */
package com.welvivex.Activity.PersonalCenter.Setting.BindAliPay;

import com.welvivex.base.BaseView;
import com.welvivex.bean.SaveUserAliPayInfoBean;

public interface BindAliPayView extends BaseView {
    void saveUserAlipayInfoFail(int error_code, String message);

    void saveUserAlipayInfoSuccess(SaveUserAliPayInfoBean bean);

    /**
     * Reports failure without a code or message, unlike saveUserAlipayInfoFail.
     */
    void saveUserAlipayInfoError();
}
