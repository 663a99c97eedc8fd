/*
 * Starts an asynchronous HTTP call for one of the three talk list kinds, parsing the response as
 * TalkListBean and delivering it to the listener set beforehand.
 */
package com.welvivex.Activity.PersonalCenter.MyRelease.talkList;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.TalkListBean;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

public class TalkListModel implements BaseModel {
    public static final int GET_TALK_LIST = 0x00;
    public static final int GET_MYRELEASETALK_LIST = 0x01;
    public static final int GET_BUYTALK_LIST = 0x02;


    private Httplistener httplistener;

    @Override
    public void getRemoteData(String url, String content) {

    }

    /**
     * The three type codes share one path; any other value starts no request.
     */
    @Override
    public void getRemoteData(String url, String content, int type) {
        switch (type) {
            case GET_TALK_LIST:
            case GET_MYRELEASETALK_LIST:
            case GET_BUYTALK_LIST:
                Httphelper<TalkListBean> httphelper = new Httphelper<TalkListBean>(httplistener, TalkListBean.class);
                httphelper.getAsynHttp(url,content);
        }


    }

    @Override
    public Object getLocalData() {
        return null;
    }

    /**
     * Must be called before getRemoteData, which hands this listener to the helper.
     */
    @Override
    public void setHttplistner(Httplistener httplistner) {
        this.httplistener = httplistner;
    }
}
