/*
 * Sends HTTP requests for the presenter and has the responses parsed into either MyFansBean or
 * FollowSomeOneBean. The listener set by setHttplistner receives the outcome, so it must be set
 * before getRemoteData is called.
 */
package com.welvivex.Activity.PersonalCenter.MyFans;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.FollowSomeOneBean;
import com.welvivex.bean.MyFansBean;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

public class MyFansModel implements BaseModel {
    /**
     * These tags are passed to the three-argument getRemoteData to choose the response type.
     */
    public static final int GETDATE = 1;
    public static final int FOLLOW = 2;
    private Httplistener httplistener;

    @Override
    public void getRemoteData(String url, String content) {
        // The two-argument form always parses the response as a fan list.
        new Httphelper<MyFansBean>(httplistener, MyFansBean.class).getAsynHttp(url,content);
    }

    @Override
    public void getRemoteData(String url, String content, int tag) {
        // A tag other than GETDATE or FOLLOW sends no request, and the listener is never called.
        switch (tag){
            case GETDATE:
                new Httphelper<MyFansBean>(httplistener, MyFansBean.class).getAsynHttp(url,content);
                break;
            case FOLLOW:
                new Httphelper<FollowSomeOneBean>(httplistener, FollowSomeOneBean.class).getAsynHttp(url,content);
                break;
        }
    }

    @Override
    public void setHttplistner(Httplistener httplistener) {
        this.httplistener = httplistener;

    }

    @Override
    public Object getLocalData() {
        return null;
    }
}
