/*
 * Sends an asynchronous HTTP request through Httphelper for a given URL and JSON body, picking the
 * response bean class by overload and type code. The listener is read from the field at request
 * time, so setHttplistner must be called before getRemoteData.
 */
package com.welvivex.Activity.Home;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.GetVersionInfoBean;
import com.welvivex.bean.NewMessageBean;
import com.welvivex.bean.UserInfoBean;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

/**
 * @Description: 首页的model
 */
public class HomePresenterModel implements BaseModel {

    public final static int USERINFO = 0;
    public final static int GET_MESSAGE_COUNT = 1;
    /**
     * Set once per instance by the presenter before each request. It is untyped, so the bean class
     * passed to Httphelper must match what the listener expects.
     */
    private Httplistener httplistener;

    @Override
    public void getRemoteData(String url, String jsonValue) {
        new Httphelper<>(httplistener, GetVersionInfoBean.class).getAsynHttp(url, jsonValue);
    }

    @Override
    public void getRemoteData(String url, String jsonValue, int type) {
        // Any type other than USERINFO or GET_MESSAGE_COUNT matches no case, so no request is made
        // and the listener is never called.
        switch (type) {
            case USERINFO:
                new Httphelper<>(httplistener, UserInfoBean.class).getAsynHttp(url, jsonValue);
                break;
            case GET_MESSAGE_COUNT:
                new Httphelper<>(httplistener, NewMessageBean.class).getAsynHttp(url, jsonValue);
                break;
        }
    }

    @Override
    public void setHttplistner(Httplistener httplistener) {
        this.httplistener = httplistener;
    }

    @Override
    public Object getLocalData() {
        // This model keeps no local data and always returns null.
        return null;
    }
}
