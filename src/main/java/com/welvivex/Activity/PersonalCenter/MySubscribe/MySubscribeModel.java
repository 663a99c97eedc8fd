/*
 * Starts an asynchronous HTTP request and picks the response type from requestFlag, using the
 * listener set through setHttplistner. The listener must be set before getRemoteData, because the
 * helper is built with it.
 */
package com.welvivex.Activity.PersonalCenter.MySubscribe;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.FollowSomeOneBean;
import com.welvivex.bean.MySubScribeBean;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

public class MySubscribeModel implements BaseModel {
    private Httplistener httplistener;
    public static final int GETDATE=1;
    public static final int FOLLOW=2;
    @Override
    public void getRemoteData(String url, String content) {

    }

    @Override
    public void getRemoteData(String url, String content, int requestFlag) {
        // An unknown flag starts no request and never calls the listener.
        switch (requestFlag){
            // The bean class given to Httphelper decides how the reply is parsed before it reaches
            // the listener.
            case GETDATE:new Httphelper<MySubScribeBean>(httplistener,MySubScribeBean.class).getAsynHttp(url,content);
                break;
            case FOLLOW:new Httphelper<FollowSomeOneBean>(httplistener,FollowSomeOneBean.class).getAsynHttp(url,content);
                break;
        }
    }

    @Override
    public Object getLocalData() {
        return null;
    }

    @Override
    public void setHttplistner(Httplistener listener) {
        this.httplistener=listener;
    }
}
