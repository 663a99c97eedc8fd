/*
 * Sends search requests through Httphelper and picks the response bean class from a request code,
 * so the listener given to setHttplistner receives the matching parsed type. setHttplistner must
 * be called before getRemoteData, because each Httphelper is built with the stored listener.
 */
package com.welvivex.Activity.Search.Fragment;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.SearchBean;
import com.welvivex.bean.SearchProfessionalListBean;
import com.welvivex.bean.SearchUserListBean;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

public class SearchFragmentModel implements BaseModel {
    private Httplistener httplistener;

    @Override
    public void getRemoteData(String url,String jsonObject) {
        Httphelper httphelper = new Httphelper<>(httplistener,SearchBean.class);
        httphelper.getAsynHttp(url,jsonObject);

    }

    @Override
    public void getRemoteData(String url, String jsonObject, int requestCode) {
        Httphelper httphelper;
        // A request code not listed here falls through the switch and sends nothing. REARCH reuses
        // the two-argument overload, which parses the reply as SearchBean.
        switch (requestCode) {
            case REARCH:
                getRemoteData(url, jsonObject);
                break;
            case GET_SEARCH_PROFESSIONAL_LIST:
                httphelper = new Httphelper<>(httplistener, SearchProfessionalListBean.class);
                httphelper.getAsynHttp(url, jsonObject);
                break;
            case GET_SEARCH_USER_LIST:
                httphelper = new Httphelper<>(httplistener, SearchUserListBean.class);
                httphelper.getAsynHttp(url, jsonObject);
                break;
        }
    }

    @Override
    public void setHttplistner(Httplistener httplistener) {
        this.httplistener = httplistener;
    }

    @Override
    public Object getLocalData() {
        // There is no local data, so this always returns null.
        return null;
    }

    /**
     * Request codes accepted by the three-argument getRemoteData.
     */
    protected static final int REARCH = 0;
    public static final  int  GET_SEARCH_PROFESSIONAL_LIST = 1;//获取专业人员列表
    public static final int  GET_SEARCH_USER_LIST = 2;//获取搜索用户列表


}
