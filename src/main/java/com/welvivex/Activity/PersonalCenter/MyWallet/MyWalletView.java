/*
 * Callbacks the wallet presenter uses: one fail, success and error trio for the balance request
 * and one for the withdrawal.
 */
package com.welvivex.Activity.PersonalCenter.MyWallet;

import com.welvivex.base.BaseView;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.UserWalletBean;

public interface MyWalletView extends BaseView {
    void getUserWalletFail(int i,String s);
    void getUserWalletSuccess(UserWalletBean walletBean);
    void getUserWalletError();

    void withdrawCashFail(int i,String s);
    void withdrawCashSuccess(BaseBean baseBean);
    void withdrawCashError();
}
