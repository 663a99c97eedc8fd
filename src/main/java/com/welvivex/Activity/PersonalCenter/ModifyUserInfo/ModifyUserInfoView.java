/*
 * Callbacks for ModifyUserInfoPresenter: a fail, success and error method for each of photo upload
 * and sex update.
 */
package com.welvivex.Activity.PersonalCenter.ModifyUserInfo;

import com.welvivex.base.BaseView;
import com.welvivex.bean.UpLoadPhotoBean;
import com.welvivex.bean.UpdateUserSex;

/**
 * @function: 关于我的界面个人信息修改相关的回调
 */

public interface ModifyUserInfoView extends BaseView {
    /**
     * Fail carries a code and message, while the error variants take no arguments.
     */
    void upLoadPhotoFail(int code, String msg);

    void upLoadPhotoSuccess(UpLoadPhotoBean upLoadPhotoResult);

    void upLoadPhotoError();

    void updateSexFail(int code, String msg);

    void updateSexSuccess(UpdateUserSex updateUserSex);

    void updateSexError();
}
