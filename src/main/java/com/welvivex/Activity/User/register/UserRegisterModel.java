/*
 * Sends one asynchronous HTTP request through Httphelper for a URL and JSON body, using a type
 * code to choose how the reply comes back. Parsed replies go to httplistener as a bean, and the
 * captcha image comes back as a raw stream to httpForStreamlistener. The helper is built with
 * whatever listener the field holds at call time, so the matching setter has to run before
 * getRemoteData.
 */
package com.welvivex.Activity.User.register;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.UserRegisterBean;
import com.welvivex.bean.VerificationCodeBean;
import com.welvivex.http.HttpForStreamlListener;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

public class UserRegisterModel implements BaseModel {

    /**
     * Type codes that the three-argument getRemoteData switches on.
     */
    public static final int REGISTER = 0;
    public static final int GET_VERIFICATEION_IMAGE = 1;
    public static final int GET_VERIFICATECODE = 2;
    public static final int UPLOAD_PHOTO = 3;

    private Httplistener httplistener;
    private HttpForStreamlListener httpForStreamlistener;


    @Override
    public void getRemoteData(String url, String json) {
        // The two-argument form always parses the reply as UserRegisterBean, and the REGISTER type
        // also sends its request this way.
        Httphelper<UserRegisterBean> httphelper =
                new Httphelper<>(httplistener, UserRegisterBean.class);
        httphelper.getAsynHttp(url, json);
    }

    @Override
    public void getRemoteData(String url, String json, int type) {
        switch (type) {
            case REGISTER:
                getRemoteData(url, json);
                break;
            case GET_VERIFICATEION_IMAGE:
                // Uses the stream listener rather than httplistener, so setHttpForStreamlistener
                // must be called before this path.
                Httphelper httphelpe = new Httphelper<>(httpForStreamlistener);
                httphelpe.getAsynHttpForStream(url, json);
                break;
            case GET_VERIFICATECODE:
                // Same request style as REGISTER, but the reply is parsed as VerificationCodeBean
                // instead.
                Httphelper<VerificationCodeBean> httphelper =
                        new Httphelper<>(httplistener, VerificationCodeBean.class);
                httphelper.getAsynHttp(url, json);

                break;
            case UPLOAD_PHOTO:
                break;

        }
    }

    @Override
    public void setHttplistner(Httplistener callBack) {
        this.httplistener = callBack;
    }

    public void setHttpForStreamlistener(HttpForStreamlListener httpForStreamlistener) {
        this.httpForStreamlistener = httpForStreamlistener;
    }

    /**
     * No local data is kept, so this returns null.
     */
    @Override
    public Object getLocalData() {
        return null;
    }
}
