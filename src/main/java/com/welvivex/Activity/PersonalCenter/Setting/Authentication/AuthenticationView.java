/*
 * Callback contract for an identity-verification screen. It covers three server calls: personal ID
 * upload, student ID upload and student authentication. Each call reports success with its parsed
 * bean, a transport error, or a server failure with a code and a message.
 */
package com.welvivex.Activity.PersonalCenter.Setting.Authentication;

import com.welvivex.base.BaseView;
import com.welvivex.bean.AuthenticationBean;
import com.welvivex.bean.UploadPersonalIDBean;
import com.welvivex.bean.UploadStudentIDBean;

public interface AuthenticationView extends BaseView {
    void uploadPersonalIDSuccess(UploadPersonalIDBean result);

    void uploadPersonalIDError();

    void uploadPersonalIDFail(int error_code,String error_message);

    void upLoadStudentIDSuccess(UploadStudentIDBean result);

    void upLoadStudentIDError();

    void upLoadStudentIDFail(int error_code,String message);

    void studentAuthenticationSuccess(AuthenticationBean result);

    void studentAuthenticationError();

    void studentAuthenticationFail(int error_code,String error_message);
}
