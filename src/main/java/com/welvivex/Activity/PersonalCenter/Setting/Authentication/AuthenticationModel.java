/*
 * Sends authentication requests through Httphelper, picking the response bean class from a tag
 * constant so the stored listener receives the right type. setHttplistner must be called before
 * getRemoteData, because each Httphelper is built with whatever listener is stored at that moment.
 */
package com.welvivex.Activity.PersonalCenter.Setting.Authentication;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.AuthenticationBean;
import com.welvivex.bean.UploadPersonalIDBean;
import com.welvivex.bean.UploadStudentIDBean;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

public class AuthenticationModel implements BaseModel {


    /**
     * Tags passed by AuthenticationPresenter. Each one selects the bean class used to parse the
     * reply, and a tag that matches no case sends nothing.
     */
    public static final int STUDENT_AUTHENTICATION = 0;
    public static final int UPLOAD_STUDENTID = 1;
    public static final int UPLOAD_PERSONALID = 2;


    private Httplistener httplistener;

    /**
     * The two-argument form does nothing; requests here must go through the tagged overload.
     */
    @Override
    public void getRemoteData(String url, String parmers) {

    }

    @Override
    public void getRemoteData(String url, String parmers, int tag) {
        switch (tag) {
            case STUDENT_AUTHENTICATION:
                Httphelper<AuthenticationBean> httphelper = new Httphelper<>(httplistener, AuthenticationBean.class);
                httphelper.getAsynHttp(url, parmers);
                break;
            case UPLOAD_STUDENTID:
                Httphelper<UploadStudentIDBean> httphelper1 = new Httphelper<>(httplistener, UploadStudentIDBean.class);
                httphelper1.getAsynHttp(url, parmers);
                break;
            case UPLOAD_PERSONALID://个人身份信息上传
                Httphelper<UploadPersonalIDBean> httphelper2 = new Httphelper<>(httplistener, UploadPersonalIDBean.class);
                httphelper2.getAsynHttp(url, parmers);
                break;
        }
    }

    @Override
    public void setHttplistner(Httplistener httplistner) {
        httplistener = httplistner;
    }

    @Override
    public Object getLocalData() {
        return null;
    }
}
