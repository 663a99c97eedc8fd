/*
 * Performs the network fetch for the notes list: the three-argument getRemoteData creates a
 * Httphelper with the stored listener and FollowUsersListBean as the result type and starts an
 * asynchronous request, ignoring httpMethod.
 */
package com.welvivex.Activity.List.FollowUsersNoteList;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.FollowUsersListBean;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

public class FollowUsersNoteModel implements BaseModel {
    private Httplistener httplistener;

    /**
     * Call this before getRemoteData, which hands the stored listener to Httphelper.
     */
    @Override
    public void setHttplistner(Httplistener httplistner) {
        httplistener = httplistner;
    }


    @Override
    public void getRemoteData(String serivcesurl, String par) {

    }

    @Override
    public void getRemoteData(String serivcesurl, String par, int httpMethod) {
        Httphelper httphelperAsyn = new Httphelper(httplistener,FollowUsersListBean.class);
        httphelperAsyn.getAsynHttp(serivcesurl,par);
    }

    @Override
    public Object getLocalData() {
        return null;
    }
}
