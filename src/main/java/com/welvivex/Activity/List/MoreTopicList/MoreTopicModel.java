/*
 * Sends the topic list request asynchronously through Httphelper, which parses the reply into
 * TopicListBean and reports to the stored listener. setHttplistner must be called before
 * getRemoteData, because the listener is handed to the helper when the helper is built. The
 * three-argument variant and getLocalData do nothing here.
 */
package com.welvivex.Activity.List.MoreTopicList;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.TopicListBean;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

public class MoreTopicModel implements BaseModel {
    private Httplistener httplistener;

    @Override
    public void getRemoteData(String url, String params) {

        // The listener is captured here, so setting a new one afterwards does not affect a request
        // already sent.
        Httphelper httphelper = new Httphelper<>(httplistener, TopicListBean.class);
        httphelper.getAsynHttp(url, params);
    }

    @Override
    public void getRemoteData(String url, String params, int type) {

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
