/*
 * Network side of login. The presenter must set a listener first, then call getRemoteData, which
 * sends the request through Httphelper and parses the reply into UserLoginBean. The tagged
 * overload with UPDATE_IMTOKEN parses an UpdateIMtokenBean into the same listener, and any other
 * tag sends nothing.
 */
package com.welvivex.Activity.User.UserLogin;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.UpdateIMtokenBean;
import com.welvivex.bean.UserLoginBean;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

public class UserLoginModel implements BaseModel {
    public static final int UPDATE_IMTOKEN = 1;
    private Httplistener<UserLoginBean> loginListener;

    @Override
    public void getRemoteData(String url, String params) {
        new Httphelper<UserLoginBean>(loginListener, UserLoginBean.class).getAsynHttp(url, params);
    }

    @Override
    public void getRemoteData(String url, String params, int tag) {
        switch (tag) {
            case UPDATE_IMTOKEN:
                new Httphelper<>(loginListener, UpdateIMtokenBean.class).getAsynHttp(url, params);
                break;
        }

    }

    @Override
    public void setHttplistner(Httplistener listner) {
        this.loginListener = listner;
    }

    @Override
    public Object getLocalData() {
        return null;
    }
}
