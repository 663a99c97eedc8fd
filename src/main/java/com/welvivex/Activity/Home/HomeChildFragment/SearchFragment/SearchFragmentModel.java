/*
 * Fetches category data over HTTP and parses each response as a SearchSortBean. The listener must
 * be stored with setHttplistner before getRemoteData is called, because the request delivers its
 * result only to that listener.
 */
package com.welvivex.Activity.Home.HomeChildFragment.SearchFragment;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.SearchSortBean;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

public class SearchFragmentModel implements BaseModel {

    private Httplistener httplistener;

    @Override
    public void setHttplistner(Httplistener httplistener) {
        this.httplistener = httplistener;
    }

    @Override
    public SearchFragmentModel getLocalData() {
        return null;
    }

    @Override
    public void getRemoteData(String url, String param, int type) {

    }

    @Override
    public void getRemoteData(String url, String param) {
        // Each call builds a new Httphelper around whatever listener is stored at that moment, so
        // a later setHttplistner does not redirect a request already sent.
        Httphelper<SearchSortBean> httphelper = new Httphelper<>(httplistener, SearchSortBean.class);
        httphelper.getAsynHttp(url, param);
    }
}
