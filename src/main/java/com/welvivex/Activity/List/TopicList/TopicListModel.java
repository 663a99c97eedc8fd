/*
 * Sends a request chosen by a type code through an Httphelper set up with the matching response
 * bean class. Each request reports to the listener stored by setHttplistner. The two-argument
 * getRemoteData does nothing, so callers must use the three-argument form with one of the
 * constants.
 */
package com.welvivex.Activity.List.TopicList;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.TopicArticleListBean;
import com.welvivex.bean.TopicConsultListBean;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

class TopicListModel implements BaseModel {

    private Httplistener httplistener;
    /**
     * These codes select the response class; any other value sends nothing.
     */
    public final static int GET_TOPICARTICLE_DATA = 0x0000001;
    public final static int GET_TOPIC_CONSULT_LIST = 0x0000002;
    public final static int ADD_BROWSE_RECORD = 0x0000003;


    @Override
    public void getRemoteData(String url, String params) {

    }

    @Override
    public void getRemoteData(String url, String params, int type) {
        switch (type) {
            case GET_TOPICARTICLE_DATA:
                // Passes whatever listener is stored, which is null if setHttplistner was never
                // called.
                Httphelper topicArticleHelper = new Httphelper<>(httplistener, TopicArticleListBean.class);
                topicArticleHelper.getAsynHttp(url, params);
                break;
            case GET_TOPIC_CONSULT_LIST:
                Httphelper topicConsultListHelper = new Httphelper<>(httplistener, TopicConsultListBean.class);
                topicConsultListHelper.getAsynHttp(url, params);
                break;
            case ADD_BROWSE_RECORD:
                // The browse record reply is parsed only as a BaseBean.
                Httphelper addBrowseRecordHelper = new Httphelper<>(httplistener, BaseBean.class);
                addBrowseRecordHelper.getAsynHttp(url, params);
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
