/*
 * Fetches a talk's basic info and its chapter list for TalkIntroduceView. Each fetch posts a JSON
 * body through a new TalkInfoModel and relays success, fail or error to the view. Both methods and
 * all their callbacks check isAttach first, so nothing is sent or delivered while no view is
 * attached. There is no in-flight flag, so overlapping calls each reach the view; the fragment
 * calls getTalkChapterList only after getTalkInfo succeeds.
 */
package com.welvivex.Activity.ExperienceTalk.TalkInfo.TalkInfoFragment.talkIntroduce;

import com.welvivex.Activity.ExperienceTalk.TalkInfo.TalkInfoModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.TalkChapterListBean;
import com.welvivex.bean.TalkInfoBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

public class TalkIntroducePresenter extends BasePresenter<TalkIntroduceView> {

    @Override
    protected void start() {
        // Nothing is requested on start; the fragment starts loading from its lazyFetchData.
        if (!isAttach()) return;

    }

    /**
     * 请求-说说基本信息
     */
    public void getTalkInfo(int talkId, int userId) {
        if (!isAttach()) return;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("talkId", talkId);
        // For talkId 7 and a viewer id of 15 the body is {"talkId":7,"userId":15}.
        jsonObject.addProperty("userId", userId);
        TalkInfoModel model = new TalkInfoModel();
        model.setHttplistner(new Httplistener<TalkInfoBean>() {

            @Override
            public void onFail(int code, String msg) {
                if (!isAttach()) return;
                view.getTalkInfoFail(code, msg);
            }

            @Override
            public void onSuccess(TalkInfoBean result) {
                if (!isAttach()) return;
                view.getTalkInfoSuccess(result);
            }

            @Override
            public void onError() {
                if (!isAttach()) return;
                view.getTalkInfoError();

            }
        });
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/talk.asmx/GetTalkInfo ", jsonObject.toString(), 1);
    }

    /**
     * 请求-说说章节列表
     */
    public void getTalkChapterList(int talkId) {
        if (!isAttach()) return;
        JsonObject jsonObject = new JsonObject();
        // Only talkId is sent, so the whole chapter list comes back in one response with no
        // paging.
        jsonObject.addProperty("talkId", talkId);
        TalkInfoModel model = new TalkInfoModel();
        model.setHttplistner(new Httplistener<TalkChapterListBean>() {

            @Override
            public void onFail(int code, String msg) {
                if (!isAttach()) return;
                view.getTalkChapterListFail(code, msg);
            }

            @Override
            public void onSuccess(TalkChapterListBean result) {
                if (!isAttach()) return;
                view.getTalkChapterListSuccess(result);
            }

            @Override
            public void onError() {
                if (!isAttach()) return;
                view.getTalkChapterListError();

            }
        });
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/talk.asmx/GetTalkChapterList", jsonObject.toString(), 2);
    }

}
