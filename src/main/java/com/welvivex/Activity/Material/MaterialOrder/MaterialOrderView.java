/*
 * Declares the callbacks MaterialOrderPresenter calls on the screen. Most requests get three: Fail
 * with a type and message, Success with the parsed bean, and Error with no arguments. The
 * presenter calls them only while the view is attached.
 */
package com.welvivex.Activity.Material.MaterialOrder;

import com.welvivex.base.BaseView;
import com.welvivex.bean.AliPayBean;
import com.welvivex.bean.GetOrderInfoBean;
import com.welvivex.bean.IsBuyDatumBean;
import com.welvivex.bean.MaterialInfoBean;
import com.welvivex.bean.PayOrderBean;
import com.welvivex.bean.UserWalletBean;

public interface MaterialOrderView extends BaseView {
    void getUserWalletFail(int type, String msg);

    void getUserWalletSuccess(UserWalletBean bean);

    void getUserWalletError();

    void toDatumPayFail(int type, String msg);

    void toDatumPaySuccess(PayOrderBean bean);

    void toDatumPayError();

    /**
     * The Alipay result has only success and fail callbacks, with no separate error case.
     */
    void alipaySuccess(AliPayBean data);

    void alipayFail(String msg);

    void getOrderInfoFail(int type, String msg);

    void getOrderInfoSuccess(GetOrderInfoBean bean);

    void getOrderInfoError();

    void getMaterialInfoFail(int type, String msg);

    void getMaterialInfoSuccess(MaterialInfoBean bean);

    void getMaterialInfoError();

    void checkIsBuyDatumFail(int type, String msg);

    void checkIsBuyDatumSuccess(IsBuyDatumBean bean);

    void checkIsBuyDatumError();
}
