/*
 * Sends the talk screen's three server requests and passes each outcome to the matching
 * TalkPlayView method. Each request method checks isAttach, builds a JSON body, creates a new
 * TalkPlayModel, attaches a listener and posts to an endpoint under
 * Constant.WELVIVEX_SERVICERS_URL. Each listener callback checks isAttach again before touching
 * view, so a response that arrives after the view has detached is dropped. The activity shown here
 * calls getTalkChapterMinsList once at setup and getAudioPlayAuth each time a chapter needs a
 * playable URL.
 */
package com.welvivex.Activity.ExperienceTalk.TalkPlay;

import com.welvivex.base.BaseModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.AudioPlayAuthBean;
import com.welvivex.bean.TalkChapterListBean;
import com.welvivex.bean.TalkChapterMinBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

public class TalkPlayPresenter extends BasePresenter<TalkPlayView> {
    @Override
    protected void start() {
        if (!isAttach()) {
            return;
        }

    }

    /**
     * Posts the talkId to GetTalkChapterList and reports through the getTalkChapterList callbacks.
     */
    public void getTalkChapterList(int talkId) {
        if (!isAttach()) {
            return;
        }
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("talkId", talkId);
            BaseModel baseModel = new TalkPlayModel();
            baseModel.setHttplistner(new Httplistener<TalkChapterListBean>() {
                @Override
                public void onFail(int errorcode, String errormsg) {
                    // Re-checked here because the view may have detached while the request was in
                    // flight.
                    if (!isAttach()) {
                        return;
                    }
                    view.getTalkChapterListFail(errorcode, errormsg);
                }

                @Override
                public void onSuccess(TalkChapterListBean data) {
                    if (!isAttach()) {
                        return;
                    }
                    view.getTalkChapterListSuccess(data);
                }

                @Override
                public void onError() {
                    if (!isAttach()) {
                        return;
                    }
                    view.getTalkChapterListError();
                }
            });
            baseModel.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/talk.asmx/GetTalkChapterList", jsonObject.toString(), 2);



    }


    /**
     * Posts the talkId to GetTalkAllSectionList; a success delivers the bean whose data list fills
     * the activity's chapter rows.
     */
    public void getTalkChapterMinsList(int talkId) {
        if (!isAttach()) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("talkId", talkId);
        BaseModel baseModel = new TalkPlayModel();
        baseModel.setHttplistner(new Httplistener<TalkChapterMinBean>() {
            @Override
            public void onFail(int errorcode, String errormsg) {
                if (!isAttach()) {
                    return;
                }
                view.getTalkChapterMinsListFail(errorcode, errormsg);
            }

            @Override
            public void onSuccess(TalkChapterMinBean data) {
                if (!isAttach()) {
                    return;
                }
                view.getTalkChapterMinsListSuccess(data);
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.getTalkChapterMinsListError();
            }
        });
        baseModel.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/talk.asmx/GetTalkAllSectionList", jsonObject.toString(), 1);

    }
    /**
     * Sends audioId, and sourceType as "type". The activity passes 0 and a chapter id, and uses
     * the data of a successful result as the song URL.
     */
    public void getAudioPlayAuth(int sourceType,int audioId) {
        if (!isAttach()) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("audioId", audioId);
        jsonObject.addProperty("type", sourceType);
        BaseModel baseModel = new TalkPlayModel();
        baseModel.setHttplistner(new Httplistener<AudioPlayAuthBean>() {
            @Override
            public void onFail(int errorcode, String errormsg) {
                if (!isAttach()) {
                    return;
                }
                view.getAudioPlayAuthFail(errorcode, errormsg);
            }

            @Override
            public void onSuccess(AudioPlayAuthBean data) {
                if (!isAttach()) {
                    return;
                }
                view.getAudioPlayAuthSuccess(data);
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.getAudioPlayAuthError();
            }
        });
        baseModel.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/talk.asmx/GetAudioPlayAuth", jsonObject.toString(), 3);

    }

}
