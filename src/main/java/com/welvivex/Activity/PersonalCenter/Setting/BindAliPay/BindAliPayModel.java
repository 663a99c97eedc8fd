/*
 * Model that sends one asynchronous request through Httphelper and has the reply parsed as
 * SaveUserAliPayInfoBean. setHttplistner must be called before getRemoteData, because the listener
 * is passed in when the helper is built. The cached overload and getLocalData do nothing.
 */
package com.welvivex.Activity.PersonalCenter.Setting.BindAliPay;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.SaveUserAliPayInfoBean;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

public class BindAliPayModel implements BaseModel {
    private Httplistener httplistener;

    @Override
    public void getRemoteData(String url, String content) {
        Httphelper httphelper=new Httphelper(httplistener,SaveUserAliPayInfoBean.class);
        httphelper.getAsynHttp(url,content);
    }

    @Override
    public void getRemoteData(String url, String content, int cacheTimeOut) {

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
