/*
 * Picks the response type for the personal page by an int code. getRemoteData(url, content, type)
 * maps each of the five constants to one bean class and hands url, body and listener to
 * Httphelper. The listener from setHttplistner must be set before the call.
 */
package com.welvivex.Activity.PresonalPage;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.ExperienceLessonBean;
import com.welvivex.bean.FollowSomeOneBean;
import com.welvivex.bean.GetMyNoteListBean;
import com.welvivex.bean.GetUserConsultServiceListBean;
import com.welvivex.bean.TalkListBean;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

/**
 * Description :个人主页Model
 */
public class PresonalPageModel  implements BaseModel {
    private Httplistener httplistener;
    /**
     * Codes for the type argument; each value selects one case of the switch below.
     */
    public static final int GET_USERCONSULTSERVICE_LIST  = 0;
    public static final int GET_MYNOTE  = 1;
    public static final int FOLLOW  = 2;
    public static final int GET_TALK_LIST  = 3;
    public static final int GET_COURSE_LIST  = 4;
    @Override
    public void setHttplistner(Httplistener httplistener) {
        this.httplistener = httplistener;
    }

    @Override
    public void getRemoteData(String url, String content) {

    }

    @Override
    public Object getLocalData() {
        return null;
    }

    @Override
    public void getRemoteData(String url, String content, int type) {
        // A type outside 0 to 4 matches no case, so no request is sent and the listener is never
        // called. For example, FOLLOW (2) sends the request with FollowSomeOneBean as the response
        // type.
        switch (type) {
            case GET_USERCONSULTSERVICE_LIST:
                new Httphelper(httplistener, GetUserConsultServiceListBean.class).getAsynHttp(url, content);
                break;
            case GET_MYNOTE:
                new Httphelper(httplistener, GetMyNoteListBean.class).getAsynHttp(url, content);
                break;
            case FOLLOW:
                new Httphelper(httplistener, FollowSomeOneBean.class).getAsynHttp(url, content);
                break;
            case GET_TALK_LIST:
                new Httphelper(httplistener, TalkListBean.class).getAsynHttp(url, content);
                break;
            case GET_COURSE_LIST:
                new Httphelper(httplistener, ExperienceLessonBean.class).getAsynHttp(url, content);
                break;
        }
    }
}
