/*
 * Presenter for login. login builds a JSON body with the phone and password, creates a new
 * UserLoginModel for each call, and registers a listener before starting the request, so the reply
 * always has a receiver. Each callback checks isAttach again before touching the view, because the
 * request finishes later and the screen may have detached meanwhile; in that case the reply is
 * dropped.
 */
package com.welvivex.Activity.User.UserLogin;

import com.welvivex.base.BaseModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.UserLoginBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

public class UserLoginPresenter extends BasePresenter<UserLoginView> {
    private int updataSum = 0;

    @Override
    protected void start() {
        // Nothing is loaded at start; the method only checks that a view is attached.
        if (!isAttach()) {
            return;
        }
    }

    protected void login(String mobile, String password) {
        if (!isAttach()) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("phone", mobile);
        jsonObject.addProperty("pwd", password);
        BaseModel userLoginModel = new UserLoginModel();
        // The login endpoint path is appended to the shared service base URL from Constant.
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/home.asmx/Login";
        userLoginModel.setHttplistner(new Httplistener<UserLoginBean>() {
                                          @Override
                                          public void onFail(int errorCode, String errorMsg) {
                                              if (!isAttach()) return;
                                              view.loginFail(errorCode, errorMsg);
                                          }

                                          @Override
                                          public void onSuccess(UserLoginBean userLoginBean) {
                                              if (!isAttach()) return;
                                              view.loginSuccess(userLoginBean);

                                          }

                                          @Override
                                          public void onError() {
                                              if (!isAttach()) return;
                                              view.loginError();
                                          }
                                      }

        );
        userLoginModel.getRemoteData(url, jsonObject.toString());

    }
}
