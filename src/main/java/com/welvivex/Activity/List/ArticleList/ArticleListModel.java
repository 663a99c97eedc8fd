/*
 * Fetches one remote response and hands it, parsed as ArticleListBean, to the listener set
 * earlier; setHttplistner must be called before getRemoteData(url, param), because the listener is
 * captured when the helper is built.
 */
package com.welvivex.Activity.List.ArticleList;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.ArticleListBean;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

public class ArticleListModel implements BaseModel {
    private Httplistener httplistener;

    @Override
    public void getRemoteData(String url, String param) {
        Httphelper<ArticleListBean> httphelper = new Httphelper<ArticleListBean>(httplistener,ArticleListBean.class);
        httphelper.getAsynHttp(url,param);
    }

    @Override
    public void setHttplistner(Httplistener httplistener) {
        this.httplistener = httplistener;
    }

    @Override
    public void getRemoteData(String url, String param, int id) {

    }

    @Override
    public Object getLocalData() {
        return null;
    }
}
