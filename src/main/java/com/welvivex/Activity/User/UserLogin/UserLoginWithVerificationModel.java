/*
 * Sends the HTTP requests for the verification-code screen, choosing by a type constant which
 * response bean Httphelper parses. JSON requests report to the listener given to setHttplistner,
 * while the captcha image is fetched as a raw stream and reported to the listener given to
 * setHttpForStreamlistener. Each Httphelper is built with the listener at call time, so the right
 * listener must be set before getRemoteData is called.
 */
package com.welvivex.Activity.User.UserLogin;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.IsRegistedBean;
import com.welvivex.bean.UpdateIMtokenBean;
import com.welvivex.bean.UserLoginWithVerificationBean;
import com.welvivex.bean.VerificationCodeBean;
import com.welvivex.http.HttpForStreamlListener;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

public class UserLoginWithVerificationModel implements BaseModel {
    private Httplistener listener;
    private HttpForStreamlListener httpForStreamlistener;
    /**
     * Type codes for getRemoteData; each chooses the bean class, or the stream path, for one
     * server call.
     */
    public static final int LOGIN = 0;
    public static final int GET_VERIFICATEION_IMAGE = 1;
    public static final int GET_VERIFICATECODE = 2;
    public static final int UPDATE_IMTOKEN = 3;
    public static final int CHECK_ISREGISTED = 4;
    public static final int CHECK_PHONE_CODE = 5;

    @Override
    public void getRemoteData(String url, String jsonData) {
        //获取远程数据
        Httphelper httphelper = new Httphelper<UserLoginWithVerificationBean>(listener, UserLoginWithVerificationBean.class);
        httphelper.getAsynHttp(url, jsonData);
    }

    @Override
    public void getRemoteData(String url, String jsonData, int type) {
        Httphelper httphelper;
        switch (type) {
            case LOGIN:
                //获取登录
                httphelper = new Httphelper<UserLoginWithVerificationBean>(listener, UserLoginWithVerificationBean.class);
                httphelper.getAsynHttp(url, jsonData);
                break;
            case GET_VERIFICATEION_IMAGE:
                //获取图片流
                httphelper = new Httphelper<UserLoginWithVerificationBean>(httpForStreamlistener);
                httphelper.getAsynHttpForStream(url, jsonData);
                break;
            case GET_VERIFICATECODE:
                //获取远程数据
                httphelper = new Httphelper<VerificationCodeBean>(listener, VerificationCodeBean.class);
                httphelper.getAsynHttp(url, jsonData);
                break;
            case UPDATE_IMTOKEN:
                //获取远程数据
                httphelper = new Httphelper<UpdateIMtokenBean>(listener, UpdateIMtokenBean.class);
                httphelper.getAsynHttp(url, jsonData);
                break;
            case CHECK_ISREGISTED:
                httphelper = new Httphelper<IsRegistedBean>(listener, IsRegistedBean.class);
                httphelper.getAsynHttp(url, jsonData);
                break;
            case CHECK_PHONE_CODE:
                httphelper = new Httphelper<BaseBean>(listener, BaseBean.class);
                httphelper.getAsynHttp(url, jsonData);
                break;
            // An unknown type sends no request, so no listener is ever called.
            default:

                break;
        }
    }

    @Override
    public Object getLocalData() {
        // Nothing is cached locally for this screen.
        return null;
    }

    @Override
    public void setHttplistner(Httplistener httplistner) {
        listener = httplistner;
    }

    public void setHttpForStreamlistener(HttpForStreamlListener httpForStreamlistener) {
        this.httpForStreamlistener = httpForStreamlistener;
    }
}
