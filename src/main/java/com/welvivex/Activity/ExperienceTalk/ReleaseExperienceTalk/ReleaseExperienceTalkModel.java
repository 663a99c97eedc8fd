/*
 * Data layer for releasing a talk, covering remote requests and local draft storage. getRemoteData
 * picks the response bean class from a type constant and starts an asynchronous HTTP call that
 * reports to the listener stored by setHttplistner, so that listener must be set before any
 * request. The draft and recording methods each open a new TalkDAO on the given context and return
 * its result unchanged.
 */
package com.welvivex.Activity.ExperienceTalk.ReleaseExperienceTalk;

import android.content.Context;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.SaveTalkBean;
import com.welvivex.bean.TalkDraftsBean;
import com.welvivex.bean.TalkPriceBean;
import com.welvivex.bean.UpLoadCoverImgBean;
import com.welvivex.bean.UploadImgBean;
import com.welvivex.dataBase.TalkDAO;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

public class ReleaseExperienceTalkModel implements BaseModel {

    private Httplistener httplistener;
    /**
     * Request type codes for getRemoteData; each one selects the bean class the response is parsed
     * into.
     */
    public static final int ADD_TALK_INFO = 0;
    public static final int UPLOAD_TALK_COVERIMG = 1;
    public static final int GET_TALK_PRICE = 2;
    public static final int UPLOADIMG = 3;

    @Override
    public Object getLocalData() {
        return null;
    }

    /**
     * This two-argument form does nothing; requests go through the typed overload below.
     */
    @Override
    public void getRemoteData(String url, String content) {

    }

    @Override
    public void getRemoteData(String url, String body, int type) {
        // A type matching no case sends no request, so the listener is never called.
        switch (type) {
            case UPLOAD_TALK_COVERIMG:
                new Httphelper<UpLoadCoverImgBean>(httplistener,
                        UpLoadCoverImgBean.class).getAsynHttp(url, body);
                break;
            case ADD_TALK_INFO:
                new Httphelper<SaveTalkBean>(httplistener,
                        SaveTalkBean.class).getAsynHttp(url, body);
                break;
            case GET_TALK_PRICE:
                new Httphelper<TalkPriceBean>(httplistener,
                        TalkPriceBean.class).getAsynHttp(url, body);
                break;
            case UPLOADIMG:
                new Httphelper<UploadImgBean>(httplistener,
                        UploadImgBean.class).getAsynHttp(url, body);
                break;
        }
    }

    @Override
    public void setHttplistner(Httplistener listener) {
        this.httplistener = listener;
    }

    /**
     * 添加草稿
     */
    public boolean addDrafts(Context context, TalkDraftsBean talkDraftsBean) {
        // Passes the draft's fields to the DAO insert in this fixed order: title, cover, content,
        // catalogue, draft id, user id, show flag.
        TalkDAO talkDAO = new TalkDAO(context);
        return talkDAO.insertTalk(talkDraftsBean.getTitle(),
                talkDraftsBean.getCoverImg(),
                talkDraftsBean.getContent(),
                talkDraftsBean.getCatalogue(),
                talkDraftsBean.getDraftsId(),
                talkDraftsBean.getUserId(),
                talkDraftsBean.getIsShow());
    }

    /**
     * 删除草稿
     */
    public boolean deleteDrafts(Context context, TalkDraftsBean talkDraftsBean) {
        TalkDAO talkDAO = new TalkDAO(context);
        return talkDAO.deleteTalk(talkDraftsBean);
    }

    /**
     * 更新草稿
     */
    public boolean updateDrafts(Context context, TalkDraftsBean draftsBean, String modifyTime) {
        TalkDAO talkDAO = new TalkDAO(context);
        return talkDAO.updateTalk(draftsBean, modifyTime);
    }

    /**
     * 查询录音
     */
    public String getRecordJsonData(Context context, int talkId) {
        TalkDAO talkDAO = new TalkDAO(context);
        // Looks up the recording JSON by talk id alone and returns whatever string the DAO gives
        // back.
        return talkDAO.selectTalkJsonData(talkId);
    }

    /**
     * 更新录音
     */
    public boolean updateRecordJsonData(Context context, String jsonData, int talkId) {
        TalkDAO talkDAO = new TalkDAO(context);
        return talkDAO.updateTalkRecord(jsonData, talkId);
    }

}
