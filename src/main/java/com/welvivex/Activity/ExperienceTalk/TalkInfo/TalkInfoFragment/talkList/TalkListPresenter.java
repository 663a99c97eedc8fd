/*
 * Fetches one talk's details for a TalkListView. getTalkInfo builds a JSON body holding talkId and
 * userId, creates a new TalkInfoModel, and registers a listener on it. It then posts the body to
 * the GetTalkInfo endpoint with request type 1. The listener sends fail, success or error to the
 * matching view method. The entry point and each callback check isAttach first, so no result is
 * delivered to a detached view.
 */
package com.welvivex.Activity.ExperienceTalk.TalkInfo.TalkInfoFragment.talkList;

import com.welvivex.Activity.ExperienceTalk.TalkInfo.TalkInfoModel;
import com.welvivex.base.BaseModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.TalkInfoBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

public class TalkListPresenter extends BasePresenter<TalkListView> {

    @Override
    protected void start() {
        if (!isAttach()) {
            return;
        }
    }



    public void getTalkInfo(int talkId, int userId) {
        if (!isAttach()) {
            return;
        }

        JsonObject content = new JsonObject();
        content.addProperty("talkId", talkId);
        content.addProperty("userId", userId);

        // Each call builds a new model that carries its own listener.
        BaseModel model = new TalkInfoModel();

        model.setHttplistner(new Httplistener<TalkInfoBean>() {
            @Override
            public void onFail(int code, String msg) {
                // The callbacks run after the request completes, and the view may have detached by
                // then, so each one checks again.
                if (!isAttach()) {
                    return;
                }

                view.getTalkInfoFail(code, msg);
            }

            @Override
            public void onSuccess(TalkInfoBean data) {
                if (!isAttach()) {
                    return;
                }

               view.getTalkInfoSuccess(data);
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }

                view.getTalkInfoError();
            }
        });

        // The last argument, 1, is the request type handed to the model.
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/talk.asmx/GetTalkInfo ", content.toString(), 1);
    }

}
