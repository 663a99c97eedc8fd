/*
 * Performs the network fetch for bought talk columns. setHttplistner must be called first, then
 * getRemoteData parses the response as TalkColumnHomeBean and reports through that listener.
 */
package com.welvivex.Activity.PersonalCenter.MyBuy.fragment;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.TalkColumnHomeBean;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

public class BuyTalkColumnModel implements BaseModel {

    /**
     * Set by the presenter before each request, and handed to Httphelper by getRemoteData.
     */
    private Httplistener httplistener;

    @Override
    public void getRemoteData(String url, String request_json) {
        Httphelper httphelper = new Httphelper(httplistener, TalkColumnHomeBean.class);
        httphelper.getAsynHttp(url, request_json);
    }

    @Override
    public void getRemoteData(String url, String request_json, int encryption) {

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
