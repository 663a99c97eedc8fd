/*
 * Picks, from an integer request code, the response type a remote call is parsed into and whether
 * the longer-timeout request is used. It also wraps local TalkDAO reads and writes for a talk's
 * recording data. setHttplistner must be called before getRemoteData, because each Httphelper is
 * built with whatever listener is held at that moment. Each local method opens its own TalkDAO
 * with the Context it is given.
 */
package com.welvivex.Activity.ExperienceTalk.ReleaseExperienceTalk.AddTalkPPTAndRecord;

import android.content.Context;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.TalkChapterListBean;
import com.welvivex.bean.UploadImgBean;
import com.welvivex.dataBase.TalkDAO;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

/**
 *文件描述：添加ppt录音的Model
 */
public class AddTalkPPTAndRecordModel implements BaseModel {
    /**
     * Handed to every Httphelper that getRemoteData builds; it stays null until setHttplistner is
     * called.
     */
    private Httplistener httplistener;

    /**
     * Request codes read from the third argument of getRemoteData; any other value makes no
     * request at all.
     */
    public static final int GET_CHAPTER_LIST = 0;
    public static final int UPLOADIMG = 1;
    public static final int UPLOADRECORD = 2;
    public static final int MERGEAUDIO= 3;

    @Override
    public void getRemoteData(String url, String parame,int method) {
        // UPLOADIMG and UPLOADRECORD both parse into UploadImgBean, but only UPLOADRECORD goes
        // through getAsynHttpLongTimeOut. MERGEAUDIO parses the reply into a plain BaseBean.
        switch (method){
            case GET_CHAPTER_LIST:
              new Httphelper<TalkChapterListBean>(httplistener,TalkChapterListBean.class).getAsynHttp(url,parame);
                break;
            case UPLOADIMG:
                new Httphelper<UploadImgBean>(httplistener,UploadImgBean.class).getAsynHttp(url, parame);
               break;
            case UPLOADRECORD:
                 new Httphelper<UploadImgBean>(httplistener,UploadImgBean.class).getAsynHttpLongTimeOut(url,parame);
                break;
            case MERGEAUDIO:
                new Httphelper<BaseBean>(httplistener,BaseBean.class).getAsynHttp(url,parame);
             break;

        }
    }

    @Override
    public void getRemoteData(String url, String parame) {

    }

    @Override
    public void setHttplistner(Httplistener httplistener) {
        this.httplistener=httplistener;
    }

    @Override
    public Object getLocalData() {
        return null;
    }
    /**
     * Returns whatever TalkDAO reports for the update of the row with this talkId.
     */
    public boolean updateRecordJsonData(Context context,String jsonData,int talkId){
        TalkDAO dao=new TalkDAO(context);
        return dao.updateTalkRecord(jsonData,talkId);
    }
    public boolean updateIsShow(Context context,int isAllMerge,int talkId){
        TalkDAO dao=new TalkDAO(context);
        return dao.updateisShow(isAllMerge,talkId);
    }
    public String getRecordJsonData(Context context,int talkId){
        TalkDAO dao=new TalkDAO(context);
        return dao.selectTalkJsonData(talkId);
    }
    public boolean deleteTalkByTalkId(Context context,int talkId){
        TalkDAO dao=new TalkDAO(context);
        return dao.deleteTalkByTalkId(talkId);
    }
}
