/*
 * Model that sends one asynchronous request through Httphelper and has the reply parsed as
 * GetVersionInfoBean. setHttplistener must be called before getRemoteData, because the listener is
 * passed in when the helper is built. The cached overload and getLocalData do nothing.
 */
package com.welvivex.Activity.PersonalCenter.Setting.CheckUpdate;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.GetVersionInfoBean;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

public class CheckUpdateModel implements BaseModel {
    private Httplistener httplistener;

    @Override
    public void getRemoteData(String url, String content) {
        Httphelper httphepler=new Httphelper(httplistener, GetVersionInfoBean.class);
        httphepler.getAsynHttp(url,content);
    }

    @Override
    public void getRemoteData(String url, String content, int cacheTimeOut) {

    }

    @Override
    public void setHttplistner(Httplistener httplistener) {
        this.httplistener=httplistener;
    }

    @Override
    public Object getLocalData() {
        return null;
    }
}
