/*
 * Callbacks the update-check screen receives: a server failure with code and message, success with
 * the version bean, or a transport error.
 */
package com.welvivex.Activity.PersonalCenter.Setting.CheckUpdate;

import com.welvivex.base.BaseView;
import com.welvivex.bean.GetVersionInfoBean;

public interface CheckUpdateView extends BaseView {
    void getVersionInfoFail(int error_code,String message);
    void getVersionInfoSuccess(GetVersionInfoBean bean);
    void getVersionInfoError();
}
