/*
 * Presenter for the Talk detail screen. It loads the local draft and sends the delete request,
 * then reports the results to the view. getTalk runs on the calling thread and catches any
 * exception, so when it fails the view gets no callback. deleteTalk builds a JSON body with the
 * talk id, sets a listener that forwards each outcome only while the view is still attached, and
 * hands the request to a new TalkInfoModel.
 */
package com.welvivex.Activity.ExperienceTalk.TalkInfo;

import android.content.Context;

import com.welvivex.base.BaseModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.TalkDraftsBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

public class TalkInfoPresenter extends BasePresenter<TalkInfoView> {
    @Override
    protected void start() {
        if(!isAttach()){
            return;
        }

    }

    public void getTalk(Context context,int talkId){
        TalkInfoModel talkInfoModel = new TalkInfoModel();
        try {
            TalkDraftsBean talk = talkInfoModel.getTalk(context, talkId);
            view.getTalkSuccess(talk);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 删除Talk
     * @param talkId
     */
    public void deleteTalk(int talkId){
        if (!isAttach()){
            return;
        }
        // The body has one field, so id 42 gives {"talkId":42}.
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("talkId",talkId);
        BaseModel baseModel = new TalkInfoModel();
        // Each callback checks isAttach first, so a view that detached while the request was
        // pending receives nothing.
        baseModel.setHttplistner(new Httplistener<BaseBean>() {
            @Override
            public void onFail(int status, String message) {
                if(!isAttach()){
                    return;
                }
                view.deleteTalkFail(status,message);
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                if(!isAttach()){
                    return;
                }
                view.deleteTalkSuccess(baseBean);
            }

            @Override
            public void onError() {
                if (!isAttach()){
                    return;
                }
                view.deleteTalkError();
            }
        });
        baseModel.getRemoteData(Constant.WELVIVEX_SERVICERS_URL+"/api_v2.0/talk.asmx/DeleteTalk",jsonObject.toString(),TalkInfoModel.DELETETALK);
    }
}
