/*
 * Callbacks UserFindPasswordPresenter makes on the screen, three per request: success with the
 * parsed result or image stream, failure with a status and message, and error with no details.
 */
package com.welvivex.Activity.User.findword;

import com.welvivex.base.BaseView;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.VerificationCodeBean;

import java.io.InputStream;

public interface UserFindPasswordView extends BaseView {
    void updatePWDFail(int status, String msg);
    void updatePWDSuccess(BaseBean bean);
    void updatePWDError();
    void getVerificationImageSuccess(InputStream stream);
    void getVerificationImageError();
    void getVerificationImageFail(int error, String message);
    void getVerificateCodeSuccess(VerificationCodeBean bean);
    void getVerificateCodeFail(int status,String msg);
    void getVerificateCodeError();


}
