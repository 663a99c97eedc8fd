/*
 * Callbacks for one transaction-record page request: failure with code and message, success with
 * the page, or error.
 */
package com.welvivex.Activity.PersonalCenter.MyWallet;

import com.welvivex.base.BaseView;
import com.welvivex.bean.TransactionRecordBean;

public interface TransactionRecordView extends BaseView {
    void getTransactionRecordFail(int i,String s);
    void getTransactionRecordSuccess(TransactionRecordBean bean);
    void getTransactionRecordError();
}
