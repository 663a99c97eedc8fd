/*
 * Sends an evaluate-screen request through Httphelper, choosing from the request id the bean class
 * the response is parsed into. setHttplistner must be called before getRemoteData, because each
 * Httphelper is created with whatever listener is stored at that moment.
 */
package com.welvivex.Activity.Evaluate;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.AddCourseCommentBean;
import com.welvivex.bean.AddTalkEvaluateBean;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.ConsultCommentBean;
import com.welvivex.bean.ConsultServiceInfoBean;
import com.welvivex.bean.UploadImgBean;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

public class EvaluateModel implements BaseModel {
    private Httplistener httplistener;


    /**
     * Request ids for the three-argument getRemoteData; each case below maps one id to a response
     * bean.
     */
    public static final int UPLOADIMG = 1;
    public static final int GETCONSULTSERVICEDATA = 2;
    public static final int ADD_EVALUATE = 0;
    public static final int ADD_COURSE_EVALUATE = 3;
    public static final int ADD_TALK_EVALUATE = 4;
    public static final int ADD_MATERIAL_EVALUATE = 5;
    public static final int ADD_PROBLEM_EVALUATE = 6;


    @Override
    public void getRemoteData(String url, String data,int id) {
        // An id with no case sends nothing, so no listener callback follows.
        switch (id){
            case UPLOADIMG:
                new Httphelper(httplistener, UploadImgBean.class).getAsynHttp(url, data);
                break;
            case GETCONSULTSERVICEDATA:
                new Httphelper(httplistener, ConsultServiceInfoBean.class).getAsynHttp(url, data);
                break;
            case ADD_EVALUATE:
                new Httphelper(httplistener, ConsultCommentBean.class).getAsynHttp(url, data);
                break;
            case ADD_COURSE_EVALUATE:
                new Httphelper(httplistener, AddCourseCommentBean.class).getAsynHttp(url, data);

                break;
            case ADD_TALK_EVALUATE:
                new Httphelper(httplistener, AddTalkEvaluateBean.class).getAsynHttp(url, data);

                break;
            case ADD_MATERIAL_EVALUATE:
                // Material and problem evaluations both parse into the plain BaseBean.
                new Httphelper(httplistener, BaseBean.class).getAsynHttp(url, data);
                break;
            case ADD_PROBLEM_EVALUATE:
                new Httphelper(httplistener, BaseBean.class).getAsynHttp(url, data);

                break;
        }
    }

    /**
     * The two-argument form sends no request.
     */
    @Override
    public void getRemoteData(String url, String params) {

    }
    @Override
    public void setHttplistner(Httplistener httplistner) {
        this.httplistener = httplistner;
    }


    /**
     * No local data is kept; callers get null.
     */
    @Override
    public Object getLocalData() {
        return null;
    }
}
