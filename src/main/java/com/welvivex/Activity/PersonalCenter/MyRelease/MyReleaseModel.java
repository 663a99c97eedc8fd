/*
 * Turns a request code into a typed asynchronous HTTP call: getRemoteData(url, content, reqCode)
 * picks the response bean class for that code and hands url, JSON body and the stored listener to
 * a new Httphelper. setHttplistner must be called first, because each Httphelper is built with the
 * listener held at that moment. Codes 0 to 4 are handled, and any other code sends nothing.
 */
package com.welvivex.Activity.PersonalCenter.MyRelease;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.ExperienceLessonBean;
import com.welvivex.bean.GetMyNoteListBean;
import com.welvivex.bean.GetUserConsultServiceListBean;
import com.welvivex.bean.TalkDatumListBean;
import com.welvivex.bean.TalkListBean;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

public class MyReleaseModel implements BaseModel {
    /**
     * 获取用户的咨询服务列表
     */
    public static final int GET_CONSULTSERVICE_LIST = 0;
    /**
     * 获取用户的写的文章列表
     */
    public static final int GET_MYNOTE = 1;

    /**
     * 获取用户的经验课列表
     */
    public static final int GET_MYEXPERIENCELESSON = 2;
    /**
     * 获取用户创建Talk列表
     */
    public static final int GET_MYTALK = 3;
    /**
     * 获取用户创建资料列表
     */
    public static final int GET_MYMATERIAL = 4;
    /**
     * Receives the parsed reply of every request made through this model instance.
     */
    private Httplistener httplistener;

    @Override
    public Object getLocalData() {
        return null;
    }

    @Override
    public void getRemoteData(String url,String content, int reqCode) {
        // Each case pairs a code with the bean class the reply is parsed into, so the listener's
        // generic type must match the code the caller passes.
        switch (reqCode){
            case GET_CONSULTSERVICE_LIST:
                //获取用户的咨询服务列表
                new Httphelper<GetUserConsultServiceListBean>(httplistener, GetUserConsultServiceListBean.class).getAsynHttp(url,content);
                break;
            case GET_MYNOTE:
                //获取用户的写的文章列表
                new Httphelper<GetMyNoteListBean>(httplistener, GetMyNoteListBean.class).getAsynHttp(url,content);
                break;
            case GET_MYEXPERIENCELESSON:
                //获取用户的经验课列表
                new Httphelper<ExperienceLessonBean>(httplistener, ExperienceLessonBean.class).getAsynHttp(url,content);
                break;
            case GET_MYTALK:
                //获取我的talk列表
                new Httphelper<TalkListBean>(httplistener, TalkListBean.class).getAsynHttp(url,content);
                break;
            case GET_MYMATERIAL:
                //获取我的资料列表
                new Httphelper<TalkDatumListBean>(httplistener, TalkDatumListBean.class).getAsynHttp(url,content);
                break;
        }
    }

    /**
     * The two-argument form does nothing; callers must use the overload that takes a request code.
     */
    @Override
    public void getRemoteData(String url, String content) {

    }

    @Override
    public void setHttplistner(Httplistener httplistener) {
        this.httplistener = httplistener;
    }

}
