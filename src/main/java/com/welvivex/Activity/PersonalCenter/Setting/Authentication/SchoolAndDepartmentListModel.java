/*
 * Sends a request for either the school list or the department list, using an integer tag to
 * choose which bean class Httphelper parses the reply into. Results go to the Httplistener stored
 * by setHttplistner, so it must be set before getRemoteData is called.
 */
package com.welvivex.Activity.PersonalCenter.Setting.Authentication;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.GetDepartmentListBean;
import com.welvivex.bean.GetSchoolListBean;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

public class SchoolAndDepartmentListModel implements BaseModel {
     public static final int GET_SCHOOLLIST = 0;
    public static final int GET_DEPARTMENT_LIST = 1;



    private Httplistener httplistener;
    @Override
    public Object getLocalData() {
        return null;
    }

    @Override
    public void getRemoteData(String url, String params) {

    }


    @Override
    public void getRemoteData(String url, String params, int tag) {

        // Tag 0 matches GET_SCHOOLLIST and tag 1 matches GET_DEPARTMENT_LIST. Any other tag sends
        // nothing, and the listener is never called.
        switch (tag) {
            case 0:
                new Httphelper<>(httplistener, GetSchoolListBean.class).getAsynHttp(url, params);
                break;

            case 1:
                new Httphelper<>(httplistener, GetDepartmentListBean.class).getAsynHttp(url, params);
                break;

            default:
                break;
        }
    }



    @Override
    public void setHttplistner(Httplistener httplistner) {
        this.httplistener = httplistner;
    }
}
