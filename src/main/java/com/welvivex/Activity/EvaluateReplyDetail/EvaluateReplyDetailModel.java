/*
 * Model that hands a URL and parameter string to Httphelper.getAsynHttp, parsing responses as
 * ReplyEvaluateBean. setHttplistner must be called first, since the listener is captured when the
 * helper is built. The flagged overload does nothing and getLocalData returns null.
 */
package com.welvivex.Activity.EvaluateReplyDetail;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.ReplyEvaluateBean;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

public class EvaluateReplyDetailModel implements BaseModel {
    private Httplistener httplistener;
    @Override
    public void getRemoteData(String url, String param) {
        Httphelper httphelper = new Httphelper(httplistener, ReplyEvaluateBean.class);
        httphelper.getAsynHttp(url, param);
    }

    @Override
    public void getRemoteData(String url, String param, int httpFlag) {

    }

    @Override
    public Object getLocalData() {
        return null;
    }

    @Override
    public void setHttplistner(Httplistener httplistener) {
        this.httplistener = httplistener;
    }
}
