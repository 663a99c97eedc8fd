/*
 * Requests the transaction list and decodes the reply as TransactionRecordBean for the listener
 * stored by setHttplistner, which must be set first.
 */
package com.welvivex.Activity.PersonalCenter.MyWallet;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.TransactionRecordBean;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

class TransactionRecordModel implements BaseModel {
    private Httplistener httplistener;
    @Override
    public void getRemoteData(String url, String content) {
        new Httphelper<TransactionRecordBean>(httplistener,TransactionRecordBean.class).getAsynHttp(url,content);
    }

    /**
     * The typed overload sends nothing; only the two-argument form issues the request.
     */
    @Override
    public void getRemoteData(String url, String content, int type) {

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
