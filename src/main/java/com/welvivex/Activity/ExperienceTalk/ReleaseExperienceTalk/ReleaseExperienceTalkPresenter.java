/*
 * Sends talk data and images to the talk.asmx endpoints and reports each outcome to the attached
 * ReleaseExperienceTalkView. Each network method builds a request body with Gson's JsonObject,
 * creates a fresh ReleaseExperienceTalkModel, and registers an Httplistener whose three callbacks
 * forward to the matching success, fail or error method on the view. It then posts the body. Every
 * callback rechecks isAttach() first, so a reply that comes back after the check turns false is
 * dropped. The draft and record-JSON methods instead call the model directly and pass its return
 * value to the view within the same call, with no attach check.
 */
package com.welvivex.Activity.ExperienceTalk.ReleaseExperienceTalk;

import android.content.Context;

import com.welvivex.base.BaseModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.SaveTalkBean;
import com.welvivex.bean.TalkDraftsBean;
import com.welvivex.bean.TalkPriceBean;
import com.welvivex.bean.UpLoadCoverImgBean;
import com.welvivex.bean.UploadImgBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * Holds no state of its own: each request makes its own model and listener, so two requests in
 * flight never share a listener.
 */
public class ReleaseExperienceTalkPresenter extends BasePresenter<ReleaseExperienceTalkView>{

    @Override
    protected void start() {
        // Nothing is started here; the attach check is the whole body.
        if (!isAttach())return;
    }

    /**
     * 保存小讲
     */
    public void addTalkInfo(String title, String coverImg, String talkAbstract, double price, ArrayList<String> talkChapters) {
        // Returns without building a request when no view is attached, so no listener is
        // registered for a reply nobody would receive.
        if(!isAttach()) return;

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("coverImg",coverImg);
        jsonObject.addProperty("title",title);
        jsonObject.addProperty("talkAbstract",talkAbstract);
        // The price goes into the body as a JSON number taken from the double.
        jsonObject.addProperty("price",price);
        // ArrayList.toString() gives "[a, b]", and cutting the first and last characters leaves
        // the titles joined by ", ". For example, ["Intro","Setup"] becomes "Intro, Setup", and an
        // empty list turns "[]" into "". The server receives one string, not a JSON array.
        jsonObject.addProperty("talkChapters",talkChapters.toString().substring(1,talkChapters.toString().length() - 1));

        BaseModel model = new ReleaseExperienceTalkModel();
        model.setHttplistner(new Httplistener<SaveTalkBean>() {
            @Override
            public void onFail(int code, String error) {
                if (!isAttach())return;
                view.addTalkInfoFail(code,error);
            }

            @Override
            public void onSuccess(SaveTalkBean responds) {
                if (!isAttach())return;
                view.addTalkInfoSuccess(responds);
            }

            @Override
            public void onError() {
                if (!isAttach())return;
                view.addTalkInfoError();
            }
        });
        // The trailing int is handed to the model with the request. The add and edit calls both
        // pass 0 and both parse the reply as SaveTalkBean.
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/talk.asmx/SaveTalk",
                jsonObject.toString(),0);

    }

    /**
     * 上传封面图片
     */
    public void upLoadCoverImg(String dataUrl) {
        if(!isAttach()) return;

        // The body has a single field, dataUrl, sent exactly as given. The outcome goes to the
        // view's upLoadCoverImg methods.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("dataUrl",dataUrl);
        BaseModel model = new ReleaseExperienceTalkModel();
        model.setHttplistner(new Httplistener<UpLoadCoverImgBean>() {

            @Override
            public void onSuccess(UpLoadCoverImgBean responds) {
                if (!isAttach())return;
                view.upLoadCoverImgSuccess(responds);
            }

            @Override
            public void onFail(int code, String error) {
                if (!isAttach())return;
                view.upLoadCoverImgFail(code,error);
            }

            @Override
            public void onError() {
                if (!isAttach())return;
                view.upLoadCoverImgError();
            }
        });
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/talk.asmx/UploadCoverImg",
                jsonObject.toString(),1);
    }

    /**
     * 获取经验分享价格列表
     */
    public void getTalkPrice() {
        if (!isAttach()) return;
        // No properties are added, so the posted body is "{}".
        JsonObject jsonObject = new JsonObject();
        BaseModel model = new ReleaseExperienceTalkModel();
        model.setHttplistner(new Httplistener<TalkPriceBean>() {
            @Override
            public void onFail(int code, String error) {
                if (!isAttach()) return;
                view.getTalkPriceFail(code,error);
            }

            @Override
            public void onSuccess(TalkPriceBean responds) {
                if (!isAttach()) return;
                view.getTalkPriceSuccess(responds);
            }

            @Override
            public void onError() {
                if (!isAttach()) return;
                view.getTalkPriceError();
            }
        });
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/talk.asmx/GetTalkPriceList",
                jsonObject.toString(), 2);
    }

    /**
     * 上传图片
     */
    public void upLoadImg(String dataUrl) {
        if(!isAttach()) return;

        // Built the same way as upLoadCoverImg but posted to UploadTalkAbstractImg with 3 as the
        // trailing argument. Results go to the upLoadImg callbacks.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("dataUrl",dataUrl);
        BaseModel model = new ReleaseExperienceTalkModel();
        model.setHttplistner(new Httplistener<UploadImgBean>() {
            @Override
            public void onFail(int code, String error) {
                if (!isAttach()) return;
                view.upLoadImgFail(code,error);
            }

            @Override
            public void onSuccess(UploadImgBean responds) {
                if (!isAttach()) return;
                view.upLoadImgSuccess(responds);
            }

            @Override
            public void onError() {
                if (!isAttach()) return;
                view.upLoadImgError();
            }
        });
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/talk.asmx/UploadTalkAbstractImg",
                jsonObject.toString(),3);
    }

    /**
     * 添加草稿
     */
    public void addDrafts(Context context, TalkDraftsBean talkDraftRecord) {
        // Runs synchronously: the model's boolean goes straight to view.addDrafts. There is no
        // isAttach() check here, so a view must be attached when this is called.
        ReleaseExperienceTalkModel model = new ReleaseExperienceTalkModel();
        view.addDrafts(model.addDrafts(context,talkDraftRecord));
    }

    /**
     * 删除草稿
     */
    public void deleteDrafts(Context context, TalkDraftsBean talkDraftRecord) {
        ReleaseExperienceTalkModel model = new ReleaseExperienceTalkModel();
        // The delete result is reported through view.updateDrafts, the same callback the update
        // path uses, so the view cannot tell the two apart by callback.
        view.updateDrafts(model.deleteDrafts(context,talkDraftRecord));
    }

    /**
     * 修改草稿
     */
    public void updateDrafts(Context context, TalkDraftsBean talkDraftRecord, String modifyTime) {
        ReleaseExperienceTalkModel model = new ReleaseExperienceTalkModel();
        // modifyTime is passed to the model unchanged, together with the record to update.
        view.updateDrafts(model.updateDrafts(context,talkDraftRecord,modifyTime));
    }

    /**
     * 编辑小讲
     */
    public void editTalkInfo(int talkId,String title, String coverImg, String talkAbstract, double price, ArrayList<String> talkChapters) {
        if(!isAttach()) return;

        JsonObject jsonObject = new JsonObject();
        // talkId is the only field beyond those of addTalkInfo; the rest of the body, including
        // the chapter string, is built the same way.
        jsonObject.addProperty("talkId",talkId);
        jsonObject.addProperty("coverImg",coverImg);
        jsonObject.addProperty("title",title);
        jsonObject.addProperty("talkAbstract",talkAbstract);
        jsonObject.addProperty("price",price);
        jsonObject.addProperty("talkChapters",talkChapters.toString().substring(1,talkChapters.toString().length() - 1));

        BaseModel model = new ReleaseExperienceTalkModel();
        // Replies parse as SaveTalkBean, as on the add path, but are delivered to the view's
        // editTalkInfo methods.
        model.setHttplistner(new Httplistener<SaveTalkBean>() {
            @Override
            public void onFail(int code, String error) {
                if (!isAttach()) return;
                view.editTalkInfoFail(code,error);
            }

            @Override
            public void onSuccess(SaveTalkBean responds) {
                if (!isAttach()) return;
                view.editTalkInfoSuccess(responds);
            }

            @Override
            public void onError() {
                if (!isAttach()) return;
                view.editTalkInfoError();
            }
        });
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/talk.asmx/EditTalk ",
                jsonObject.toString(),0);
    }

    /**
     * 通过talkid查找recordJsonData
     */
    public void selectTalkJsonData(Context context, int talkId) {
        ReleaseExperienceTalkModel model = new ReleaseExperienceTalkModel();
        // The view receives the stored JSON before this method returns. The unit screen relies on
        // that, because it fills its record bean right after requesting it in initView.
        view.getRecordJsonData(model.getRecordJsonData(context,talkId));
    }

    /**
     * 修改jsondata内容
     */
    public void updateRecordJsonData(Context context, String recordJsonData, int talkId) {
        ReleaseExperienceTalkModel model = new ReleaseExperienceTalkModel();
        // Writes the given JSON string for talkId through the model and passes the model's boolean
        // result to view.updateRecordJsonData.
        view.updateRecordJsonData(model.updateRecordJsonData(context,recordJsonData,talkId));

    }
}
