package com.welvivex.Activity.User.UserLogin;

import com.welvivex.base.BaseView;
import com.welvivex.bean.UserLoginBean;

/**
 * UserLoginPresenter calls these only while the view is still attached.
 */
public interface UserLoginView extends BaseView {
    /**
     * 登录成功
     * @param userLoginBean
     */
    void loginSuccess(UserLoginBean userLoginBean);
    /**
     * 登录失败
     * @param errorcode
     * @param errorMsg
     */
    void loginFail(int errorcode, String errorMsg);
    /**
     * 登陆出错
     */
    void loginError();
}
