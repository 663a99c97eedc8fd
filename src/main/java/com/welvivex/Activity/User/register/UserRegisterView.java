/*
 * Callbacks through which the first registration screen receives its presenter's results: the
 * verification code arrives as a parsed bean, while the captcha image arrives as a raw stream.
 */
package com.welvivex.Activity.User.register;

import com.welvivex.base.BaseView;
import com.welvivex.bean.VerificationCodeBean;

import java.io.InputStream;

public interface UserRegisterView extends BaseView {
    // 得到验证码成功
    void getVerificateCodeSuccess(VerificationCodeBean t);
    // 获取验证码失败
    void getVerificateCodeFail(int code, String message);
    // 获取验证码异常
    void getVerificateCodeError();
    // 得到验证图片成功
    void getVerificationImageSuccess(InputStream t);
    // 获取验证图片失败
    void getVerificationImageFail(int code, String message);
    // 获取验证图片异常
    void getVerificationImageError();
}
