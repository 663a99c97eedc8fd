/*
 * Sends the notice list's HTTP requests and picks the class each JSON reply is parsed into.
 * getRemoteData with GETDATE, or with no type, parses into NoticeListBean, FOLLOW parses into
 * FollowSomeOneBean, and any other type sends nothing. Replies go to the listener stored by
 * setHttplistner, which is read when each request is built, so it needs setting first.
 */
package com.welvivex.Activity.Home.HomeChildFragment.MessageFragment.NoticeMessagesFragment.NoticeNoteThumbsUpList;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.FollowSomeOneBean;
import com.welvivex.bean.NoticeListBean;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

public class NoticeNoteThumbsUpListModel implements BaseModel {

    private Httplistener httplistener;
    public static final int GETDATE = 1;
    public static final int FOLLOW = 2;

    @Override
    public void setHttplistner(Httplistener httplistener) {
        this.httplistener = httplistener;
    }

    /**
     * There is no local cache; this always returns null.
     */
    @Override
    public Object getLocalData() {
        return null;
    }

    @Override
    public void getRemoteData(String url, String postJson) {
        Httphelper<NoticeListBean> noticeListBeanHttphelper = new Httphelper<>(httplistener , NoticeListBean.class);
        noticeListBeanHttphelper.getAsynHttp(url , postJson);
    }


    @Override
    public void getRemoteData(String url, String postJson, int type) {
        switch (type){
            case GETDATE:
                Httphelper<NoticeListBean> noticeListBeanHttphelper = new Httphelper<>(httplistener , NoticeListBean.class);
                noticeListBeanHttphelper.getAsynHttp(url , postJson);
                break;
            case FOLLOW:
                Httphelper<FollowSomeOneBean> followSomeOneBeanHttphelper = new Httphelper<>(httplistener , FollowSomeOneBean.class);
                followSomeOneBeanHttphelper.getAsynHttp(url , postJson);
        }
    }
}
