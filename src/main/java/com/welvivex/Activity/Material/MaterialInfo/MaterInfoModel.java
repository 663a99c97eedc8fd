/*
 * Sends each request through Httphelper.getAsynHttp, and the request type decides which bean class
 * the response is parsed into before it reaches the Httplistener. Each Httphelper is built with
 * whatever listener setHttplistner last stored, so the listener has to be set before requesting.
 * No local data is kept; getLocalData returns null.
 */
package com.welvivex.Activity.Material.MaterialInfo;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.IsBuyDatumBean;
import com.welvivex.bean.MaterialEvalueteBean;
import com.welvivex.bean.MaterialInfoBean;
import com.welvivex.bean.MaterialLeavingMessageBean;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

public class MaterInfoModel implements BaseModel {

    private Httplistener httplistener;

    /**
     * Request type codes for the three-argument getRemoteData; they run from 0 to 7 with no
     * duplicates.
     */
    public static final int GETMATERIALDATA = 0;
    public static final int UPDATE_DATUMSTATUS = 1;
    public static final int REPLY_COMMENT = 2;
    public static final int THUMB_COMMENT = 3;
    public static final int DELETE_COMMENT = 4;
    public static final int GET_EVALUETE = 5;
    public static final int GET_LEAVINGMESSAGE_LIST = 6;
    public static final int CHECK_ISBUYDATUM = 7;

    @Override
    public void getRemoteData(String url, String content) {
        Httphelper helper = new Httphelper(httplistener, MaterialInfoBean.class);
        helper.getAsynHttp(url,content);
    }

    @Override
    public void getRemoteData(String url, String content, int requestType) {
        Httphelper helper;
        // Types 1 to 4 all parse as BaseBean. A requestType outside 0–7 matches no case, so no
        // request is sent and the listener is never called.
        switch (requestType){
            case GETMATERIALDATA:
                helper = new Httphelper(httplistener, MaterialInfoBean.class);
                helper.getAsynHttp(url,content);
                break;
            case UPDATE_DATUMSTATUS:
                helper = new Httphelper(httplistener, BaseBean.class);
                helper.getAsynHttp(url,content);
                break;
            case REPLY_COMMENT:
                helper = new Httphelper(httplistener, BaseBean.class);
                helper.getAsynHttp(url,content);
                break;
            case THUMB_COMMENT:
                helper = new Httphelper(httplistener, BaseBean.class);
                helper.getAsynHttp(url,content);
                break;
            case DELETE_COMMENT:
                helper = new Httphelper(httplistener, BaseBean.class);
                helper.getAsynHttp(url,content);
                break;
            case GET_EVALUETE:
                helper = new Httphelper(httplistener, MaterialEvalueteBean.class);
                helper.getAsynHttp(url,content);
                break;
            case GET_LEAVINGMESSAGE_LIST:
                helper = new Httphelper(httplistener, MaterialLeavingMessageBean.class);
                helper.getAsynHttp(url,content);
                break;
            case CHECK_ISBUYDATUM:
                helper = new Httphelper(httplistener, IsBuyDatumBean.class);
                helper.getAsynHttp(url,content);
                break;
        }
    }

    @Override
    public Object getLocalData() {
        return null;
    }

    @Override
    public void setHttplistner(Httplistener httplistner) {
        this.httplistener = httplistner;
    }
}
