/*
 * Runs the list request for NewConsultPresenter. setHttplistner must be called first, because
 * getRemoteData hands the stored listener to a new Httphelper that parses replies as
 * UserOfSchoolOrMajorBean.
 */
package com.welvivex.Activity.Home.HomeChildFragment.HomeFragment.HomeConsultServiceFragment;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.UserOfSchoolOrMajorBean;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

public class NewConsultServiceModel implements BaseModel {
    private Httplistener httplistener;

    @Override
    public void getRemoteData(String url, String params) {
        Httphelper httphelper = new Httphelper<UserOfSchoolOrMajorBean>(httplistener, UserOfSchoolOrMajorBean.class);
        httphelper.getAsynHttp(url, params);
    }

    @Override
    public Object getLocalData() {
        return null;
    }

    /**
     * This three-argument form has an empty body, so the presenter calls the two-argument one.
     */
    @Override
    public void getRemoteData(String url, String params, int paramsType) {

    }

    @Override
    public void setHttplistner(Httplistener httplistner) {
        this.httplistener = httplistner;
    }
}
