/*
 * Callbacks the presenter uses to report each request: login, captcha image, SMS code,
 * registration check and code check. Each has a success variant, a fail variant carrying the
 * server's status and message, and an error variant with no details.
 */
package com.welvivex.Activity.User.UserLogin;

import com.welvivex.base.BaseView;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.IsRegistedBean;
import com.welvivex.bean.UserLoginWithVerificationBean;

import java.io.InputStream;

public interface UserLoginWithVerificationView extends BaseView {
    void loginSuccess(UserLoginWithVerificationBean userLoginBean);

    void loginFail(int error, String message);

    void loginError();

    /**
     * The stream may be null or empty; the activity checks this before decoding it.
     */
    void getVerificationImageSuccess(InputStream bean);

    void getVerificationImageError();

    void getVerificationImageFail(int error, String message);

    void getVerificateCodeSuccess();

    void getVerificateCodeError();

    void getVerificateCodeFail(int error, String message);

    void checkIsRegistedFail(int error, String message);

    void checkIsRegistedSuccess(IsRegistedBean isRegistedBean);

    void checkIsRegistedError();

    void checkPhoneFail(int error, String message);

    void checkPhoneSuccess(BaseBean isRegistedBean);

    void checkPhoneError();
}
