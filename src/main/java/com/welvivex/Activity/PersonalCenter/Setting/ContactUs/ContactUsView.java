/*
 * Callbacks through which the contact presenter reports a failure with code and message, a success
 * bean, or an error without details.
 */
package com.welvivex.Activity.PersonalCenter.Setting.ContactUs;

import com.welvivex.base.BaseView;
import com.welvivex.bean.GetContactUsImgBean;

public interface ContactUsView extends BaseView {
    void getContactUsImgFail(int code,String msg);
    void getContactUsImgSuccess(GetContactUsImgBean bean);
    void getContactUsImgError();
}
