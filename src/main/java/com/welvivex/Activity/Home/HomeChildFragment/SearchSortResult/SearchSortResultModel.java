/*
 * Sends asynchronous HTTP requests through Httphelper and reports the results to the listener
 * given to setHttplistner, so that setter must be called before either getRemoteData overload. The
 * two-argument form always parses the reply as SearchSortResultBean. The three-argument form picks
 * the bean class from a type code. No local data is kept.
 */
package com.welvivex.Activity.Home.HomeChildFragment.SearchSortResult;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.ContactImgBean;
import com.welvivex.bean.SearchSortResultBean;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

public class SearchSortResultModel implements BaseModel {
    public static final int USERINFO=0;
    public static final int GET_MESSAGE_COUNT=1;
    private Httplistener httplistener;

    @Override
    public void getRemoteData(String url, String parma) {
        new Httphelper<SearchSortResultBean>(httplistener, SearchSortResultBean.class).getAsynHttp(url,parma);
    }
    @Override
    public void getRemoteData(String url, String parma, int type) {
        // Only USERINFO (0) maps to a class. GET_MESSAGE_COUNT or any other code leaves cls null,
        // so nothing is sent and the listener is never called.
        Class cls=null;
        switch (type){
            case USERINFO:
                cls = ContactImgBean.class;
                break;
        }
        // only known request types are sent
        if (cls != null) {
            new Httphelper(httplistener, cls).getAsynHttp(url,parma);
        }
    }
    @Override
    public void setHttplistner(Httplistener httplistener) {
        this.httplistener=httplistener;
    }

    @Override
    public Object getLocalData() {
        // No cached data exists, so callers get null.
        return null;
    }
}
