/*
 * Sends one asynchronous HTTP request per getRemoteData call and has Httphelper parse the reply as
 * HomeNoteCateBean for the listener. setHttplistner must be called first, since the listener is
 * handed over when the helper is built.
 */
package com.welvivex.Activity.Home.HomeChildFragment.CommunityFragment.Fragments;

import com.welvivex.Activity.Home.HomeChildFragment.CommunityFragment.CommunityFragmentView;
import com.welvivex.base.BaseModel;
import com.welvivex.bean.HomeNoteCateBean;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

public class CommunityFragmentsModel implements BaseModel {
    private Httplistener httplistener;
    public final static int GETDATA=1;

    @Override
    public void getRemoteData(String url, String parm) {
        Httphelper httphelper=new Httphelper(httplistener,HomeNoteCateBean.class);
        httphelper.getAsynHttp(url,parm);
    }

    /**
     * The overload with userNo does nothing.
     */
    @Override
    public void getRemoteData(String url, String parm, int userNo) {

    }
    @Override
    public void setHttplistner(Httplistener httplistner) {
        this.httplistener=httplistner;
    }

    @Override
    public CommunityFragmentView getLocalData() {
        return null;
    }
}
