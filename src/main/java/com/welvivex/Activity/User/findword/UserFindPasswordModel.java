/*
 * Sends the password-reset screen's HTTP requests through Httphelper and picks how the reply is
 * handled by flag. JSON replies go to the Httplistener set with setHttplistner; the picture code
 * goes as a raw stream to the HttpForStreamlListener. Each listener has to be set before
 * getRemoteData is called for the matching request.
 */
package com.welvivex.Activity.User.findword;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.UserFindPasswordBean;
import com.welvivex.bean.VerificationCodeBean;
import com.welvivex.http.HttpForStreamlListener;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

public class UserFindPasswordModel implements BaseModel {
    private Httplistener<UserFindPasswordBean> listener;
    private HttpForStreamlListener httpForStreamlistener;

    /**
     * Flags for the three-argument getRemoteData.
     */
    public static final int FIND_PASSWORD=0;
    public static final int GET_VERIFICATEION_IMAGE=1;
    public static final int GET_VERIFICATECODE=2;

    @Override
    public void getRemoteData(String url, String json) {
        new Httphelper<UserFindPasswordBean>(listener,UserFindPasswordBean.class).getAsynHttp(url,json);
    }

    @Override
    public void getRemoteData(String url, String json, int flag) {
        // A flag other than the three constants sends nothing.
        switch (flag){
            case FIND_PASSWORD:
                getRemoteData(url,json);
                break;
            case GET_VERIFICATEION_IMAGE:
                new Httphelper(httpForStreamlistener).getAsynHttpForStream(url, json);
                break;

            case GET_VERIFICATECODE:
                new Httphelper<VerificationCodeBean>(listener,VerificationCodeBean.class).getAsynHttp(url,json);
                break;
        }
    }

    @Override
    public Object getLocalData() {
        return null;
    }

    @Override
    public void setHttplistner(Httplistener httplistner) {
        this.listener=httplistner;
    }


    public void setHttpForStreamlistener(HttpForStreamlListener httpForStreamlistener) {
        this.httpForStreamlistener = httpForStreamlistener;
    }
}
