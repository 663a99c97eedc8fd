/*
 * Callbacks through which the presenter delivers the bought talk column list or a failure.
 */
package com.welvivex.Activity.PersonalCenter.MyBuy.fragment;

import com.welvivex.base.BaseView;
import com.welvivex.bean.TalkColumnHomeBean;

public interface BuyTalkColumnView extends BaseView {
    void getTalkColumnSuccess(TalkColumnHomeBean bean);

    void getTalkColumnError();

}
