/*
 * Sends a note request through Httphelper and picks the response bean class from the request code.
 * The listener must be set before the request, because each Httphelper is built with it and gets
 * the parsed SaveNoteBean, SaveSpecialNoteBean or EditNoteBean.
 */
package com.welvivex.Activity.TestAddAritcle.AddAritcleStepTwo;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.EditNoteBean;
import com.welvivex.bean.SaveNoteBean;
import com.welvivex.bean.SaveSpecialNoteBean;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

public class AddArticleStepTwoModel implements BaseModel {

    /**
     * Codes read by the three-argument getRemoteData; any other code builds no helper and sends
     * nothing.
     */
    public static final int SAVE_NOTE=0;
    public static final int SAVE_SPECIALNOTE=2;
    public static final int EDIT_NOTE=3;
    /**
     * Still null if setHttplistner was not called before getRemoteData.
     */
    private Httplistener httplistener;
    @Override
    public void setHttplistner(Httplistener httplistner) {
        this.httplistener=httplistner;
    }

    @Override
    public Object getLocalData() {
        return null;
    }

    @Override
    public void getRemoteData(String url, String params) {

    }

    @Override
    public void getRemoteData(String url, String params, int code) {
        Httphelper httphelper;
        switch (code){
            case SAVE_NOTE:
                httphelper=new Httphelper<SaveNoteBean>(httplistener,SaveNoteBean.class);
                httphelper.getAsynHttp(url,params);
                break;

            case SAVE_SPECIALNOTE:
                httphelper=new Httphelper<SaveSpecialNoteBean>(httplistener,SaveSpecialNoteBean.class);
                httphelper.getAsynHttp(url,params);
                break;

            case EDIT_NOTE:
                httphelper=new Httphelper<EditNoteBean>(httplistener,EditNoteBean.class);
                httphelper.getAsynHttp(url,params);
                break;
        }
    }
}
