/*
 * Sends one request through Httphelper with the listener stored by setHttplistner and
 * AddFeedbackBean as the response type. The listener must be set first, as getRemoteData passes on
 * whatever is stored.
 */
package com.welvivex.Activity.PersonalCenter.Setting.Feedback;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.AddFeedbackBean;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

public class AddFeedbackModel implements BaseModel {
    private Httplistener httplistener;
    @Override
    public void setHttplistner(Httplistener httplistener) {
        this.httplistener = httplistener;
    }

    @Override
    public void getRemoteData(String url, String content) {
        new Httphelper(httplistener, AddFeedbackBean.class).getAsynHttp(url,content);
    }

    @Override
    public Object getLocalData() {
        return null;
    }

    @Override
    public void getRemoteData(String url, String content, int TYPE) {

    }
}
