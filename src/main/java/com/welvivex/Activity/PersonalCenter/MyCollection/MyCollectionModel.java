/*
 * Fetches the collection list over the network for the presenter. The two-argument getRemoteData
 * starts an asynchronous request, parses the reply as ArticleListBean and delivers it to the
 * stored listener. setHttplistner must be called first, because the listener is captured when the
 * helper is created.
 */
package com.welvivex.Activity.PersonalCenter.MyCollection;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.ArticleListBean;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

public class MyCollectionModel implements BaseModel {
    private Httplistener httplistener;

    @Override
    public void getRemoteData(String action, String data, int type) {

    }

    @Override
    public void getRemoteData(String action, String data) {
        Httphelper<ArticleListBean> httphelper = new Httphelper<>(httplistener, ArticleListBean.class);
        httphelper.getAsynHttp(action, data);
    }

    @Override
    public void setHttplistner(Httplistener httplistner) {
        this.httplistener = httplistner;
    }

    @Override
    public Object getLocalData() {
        return null;
    }
}
