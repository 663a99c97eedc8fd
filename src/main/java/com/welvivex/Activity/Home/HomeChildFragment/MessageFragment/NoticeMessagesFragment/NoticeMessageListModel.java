/*
 * Fetches the notice message list by handing an async HTTP request to Httphelper, which parses the
 * reply into NoticeMessageListBean and reports to the Httplistener set beforehand.
 */
package com.welvivex.Activity.Home.HomeChildFragment.MessageFragment.NoticeMessagesFragment;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.NoticeMessageListBean;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

public class NoticeMessageListModel implements BaseModel {

    private Httplistener httplistener;
    @Override
    public Object getLocalData() {
        return null;
    }

    @Override
    public void getRemoteData(String url, String prama) {
        // The listener is read here, so setHttplistner must be called before this method; the
        // presenter does so.
        Httphelper httphelper=new Httphelper(httplistener, NoticeMessageListBean.class);
        httphelper.getAsynHttp(url,prama);
    }

    @Override
    public void getRemoteData(String url, String prama, int code) {

    }

    @Override
    public void setHttplistner(Httplistener httplistener) {
        this.httplistener=httplistener;
    }
}
