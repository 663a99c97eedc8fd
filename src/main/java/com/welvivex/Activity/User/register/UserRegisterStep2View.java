/*
 * Callbacks the second registration screen receives from its presenter: registration and avatar
 * upload each report success with a bean, failure with a code and message, or error.
 */
package com.welvivex.Activity.User.register;

import com.welvivex.base.BaseView;
import com.welvivex.bean.UpLoadPhotoBean;
import com.welvivex.bean.UserRegisterBean;

public interface UserRegisterStep2View extends BaseView {
	void registerSuccess(UserRegisterBean t);

	void registerFail(int code, String message);

	void registerError();

	void upLoadPhotoFail(int code, String message);

	void upLoadPhotoSuccess(UpLoadPhotoBean t);

	void upLoadPhotoError();
}
