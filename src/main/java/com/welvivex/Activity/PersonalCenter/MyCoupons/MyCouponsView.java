/*
 * Callbacks the coupon presenter calls on the screen: a failure with code and message, a
 * successful coupon response, or an error with no details.
 */
package com.welvivex.Activity.PersonalCenter.MyCoupons;

import com.welvivex.base.BaseView;
import com.welvivex.bean.MyCouponsBean;

public interface MyCouponsView extends BaseView {

    void getMyCouponsFail(int code, String msg);

    void getMyCouponsSuccess(MyCouponsBean couponsBean);

    void getMyCouponsError();
}
