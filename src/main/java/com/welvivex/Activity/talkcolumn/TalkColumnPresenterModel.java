/*
 * Connects BaseModel to Httphelper for the column list. The stored listener is passed to a new
 * Httphelper that parses replies as TalkColumnHomeBean, so setHttplistner must come before
 * getRemoteData.
 */
package com.welvivex.Activity.talkcolumn;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.TalkColumnHomeBean;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

public class TalkColumnPresenterModel implements BaseModel {

    private Httplistener httplistener;

    @Override
    public void getRemoteData(String url, String param) {
        // The listener is read here at call time; a helper is built for each request.
        Httphelper<TalkColumnHomeBean> model = new Httphelper<TalkColumnHomeBean>(httplistener,TalkColumnHomeBean.class);
        model.getAsynHttp(url,param);
    }

    @Override
    public void getRemoteData(String url, String param, int position) {

    }

    @Override
    public void setHttplistner(Httplistener httplistner) {
        this.httplistener=httplistner;
    }

    @Override
    public Object getLocalData() {
        return null;
    }
}
