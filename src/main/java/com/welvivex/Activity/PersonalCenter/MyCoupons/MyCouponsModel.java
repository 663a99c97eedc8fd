/*
 * Fetches the coupon list over the network for its presenter. The two-argument getRemoteData
 * starts an asynchronous request, parses the reply as MyCouponsBean and hands it to the stored
 * listener. setHttplistner must come first, because the listener is captured when the helper is
 * built.
 */
package com.welvivex.Activity.PersonalCenter.MyCoupons;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.MyCouponsBean;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

public class MyCouponsModel implements BaseModel {
    private Httplistener httplistener;

    @Override
    public void getRemoteData(String action, String data, int type) {

    }

    @Override
    public void getRemoteData(String action, String data) {
        Httphelper<MyCouponsBean> httphelper = new Httphelper<>(httplistener, MyCouponsBean.class);
        httphelper.getAsynHttp(action, data);
    }

    @Override
    public void setHttplistner(Httplistener httplistner) {
        this.httplistener = httplistner;
    }

    @Override
    public Object getLocalData() {
        return null;
    }
}
