/*
 * Builds a fresh ContactUsImgModel for each request. It wires the model's listener to the three
 * ContactUsView callbacks and sends the GetContactUsInfo request with an empty body.
 */
package com.welvivex.Activity.PersonalCenter.Setting.ContactUs;

import com.welvivex.base.BaseModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.GetContactUsImgBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;

public class ContactUsPresenter extends BasePresenter<ContactUsView> {
    @Override
    protected void start() {
        if(isAttach())return;
    }

    public void getContactUsImg() {
        // With no view attached nothing is sent, since every callback would need the view.
        if(!isAttach())return;
        BaseModel model = new ContactUsImgModel();
        model.setHttplistner(new Httplistener<GetContactUsImgBean>() {
            @Override
            public void onFail(int code, String msg) {
                // Each callback rechecks attachment because the reply can arrive after the screen
                // has closed; in that case the result is dropped silently.
                if(!isAttach())return;
                view.getContactUsImgFail(code,msg);
            }

            @Override
            public void onSuccess(GetContactUsImgBean bean) {
                if(!isAttach())return;
                view.getContactUsImgSuccess(bean);
            }

            @Override
            public void onError() {
                if(!isAttach())return;
                view.getContactUsImgError();
            }
        });
        model.getRemoteData (Constant.WELVIVEX_SERVICERS_URL+"/api_v2.0/home.asmx/GetContactUsInfo","");
    }
}
