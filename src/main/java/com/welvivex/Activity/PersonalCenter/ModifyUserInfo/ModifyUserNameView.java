/*
 * Callbacks for ModifyUserNamePresenter, a fail/success/error triple each for nickname and
 * introduction updates, both carrying UpdataUserNameBean on success.
 */
package com.welvivex.Activity.PersonalCenter.ModifyUserInfo;

import com.welvivex.base.BaseView;
import com.welvivex.bean.UpdataUserNameBean;

public interface ModifyUserNameView extends BaseView {
    void updateUserNameFail(int code, String msg);

    void updateUserNameSuccess(UpdataUserNameBean updataUserName);

    void updateUserNameError();

    /**
     * The "Flag" methods report the personal introduction update.
     */
    void updateUserFlagFail(int code, String msg);

    void updateUserFlagSuccess(UpdataUserNameBean updataUserName);

    void updateUserFlagError();
}
