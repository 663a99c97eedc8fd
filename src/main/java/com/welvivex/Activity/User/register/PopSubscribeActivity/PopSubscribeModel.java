/*
 * Sends asynchronous HTTP requests for the subscribe screen and picks the response type from a
 * tag: GET_FOLLOW parses into GetFollowUsersBean and TO_FOLLOW into FollowUsersBean. Call
 * setHttplistner before getRemoteData, because each Httphelper is built with the listener held at
 * that moment.
 */
package com.welvivex.Activity.User.register.PopSubscribeActivity;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.FollowUsersBean;
import com.welvivex.bean.GetFollowUsersBean;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

public class PopSubscribeModel implements BaseModel {
    public static final int GET_FOLLOW=0;
    public static final int TO_FOLLOW=1;
    private Httplistener httplistener;
    @Override
    public void getRemoteData(String url, String content, int tag) {
        // A tag other than the two constants sends no request, so the listener is never called.
        switch (tag){
            case GET_FOLLOW:
                new Httphelper<GetFollowUsersBean>(httplistener,GetFollowUsersBean.class).getAsynHttp(url,content);
                break;
            case TO_FOLLOW:
                new Httphelper<FollowUsersBean>(httplistener,FollowUsersBean.class).getAsynHttp(url,content);
                break;
        }

    }

    @Override
    public void getRemoteData(String url, String content) {

    }

    @Override
    public void setHttplistner(Httplistener httplistener) {
        this.httplistener=httplistener;
    }

    @Override
    public Object getLocalData() {
        return null;
    }
}
