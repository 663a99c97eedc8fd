/*
 * Sends a GET request for the presenter and picks the class used to parse its response from a type
 * code. Each request builds a new Httphelper with the listener set most recently, so
 * setHttplistner must be called before getRemoteData. The helper reports the parsed result through
 * that listener.
 */
package com.welvivex.Activity.Home.HomeChildFragment.CommunityFragment;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.FollowSomeOneBean;
import com.welvivex.bean.HomeFragmentBean;
import com.welvivex.bean.NoteCategoryList;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

public class CommunityFragmentModel implements BaseModel {
    
    /**
     * Type codes for the three-argument getRemoteData: index data, follow result and category
     * list.
     */
    public static final int GETDATE = 0x01;
    public static final int FOLLOW = 0x02;
    public static final int CATETILE = 0x03;

    private Httplistener httplistener;

    @Override
    public void setHttplistner(Httplistener httplistner) {
        this.httplistener = httplistner;
    }

    @Override
    public CommunityFragmentView getLocalData() {
        // No local data source; it returns null.
        return null;
    }

    @Override
    public void getRemoteData(String url, String content) {
        // The two-argument form always parses the response as HomeFragmentBean.
        Httphelper<HomeFragmentBean> homeFragmentBeanHttphelper = new Httphelper<>(httplistener, HomeFragmentBean.class);
        homeFragmentBeanHttphelper.getAsynHttp(url, content);
    }

    @Override
    public void getRemoteData(String url, String content, int type) {
        // An unknown type sends no request, so the listener is never called.
        switch (type) {
            case GETDATE:
                getRemoteData(url,content);
                break;
            case FOLLOW:
                Httphelper<FollowSomeOneBean> followSomeOneBeanHttphelper = new Httphelper<>(httplistener, FollowSomeOneBean.class);
                followSomeOneBeanHttphelper.getAsynHttp(url,content);
                break;
            case CATETILE:
                Httphelper<NoteCategoryList> noteCategoryListHttphelper = new Httphelper<>(httplistener, NoteCategoryList.class);
                noteCategoryListHttphelper.getAsynHttp(url,content);
                break;

        }
    }
}
