/*
 * Sends one request through Httphelper, giving it the listener stored by setHttplistner and
 * GetContactUsImgBean as the response type. setHttplistner must be called before getRemoteData, or
 * a null listener is passed on.
 */
package com.welvivex.Activity.PersonalCenter.Setting.ContactUs;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.GetContactUsImgBean;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

public class ContactUsImgModel implements BaseModel {
    private Httplistener httplistener;
    @Override
    public void setHttplistner(Httplistener httplistener) {
        this.httplistener = httplistener;
    }

    @Override
    public void getRemoteData(String url, String content) {
        new Httphelper(httplistener,GetContactUsImgBean.class).getAsynHttp(url,content);
    }

    @Override
    public Object getLocalData() {
        return null;
    }

    @Override
    public void getRemoteData(String url, String content, int TYPE) {

    }
}
