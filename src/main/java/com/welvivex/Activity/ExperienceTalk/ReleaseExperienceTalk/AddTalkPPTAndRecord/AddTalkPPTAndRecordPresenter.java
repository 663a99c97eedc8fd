/*
 * Builds JSON request bodies for four talk requests: the chapter list, a PPT image upload, an
 * audio upload and saving the audio info. Each request goes through a fresh
 * AddTalkPPTAndRecordModel with its own request code. The model's three outcomes (onSuccess,
 * onFail with code and message, and onError) are routed to the matching view callbacks. Every
 * remote method and every callback checks isAttach first, so nothing is sent without a view and
 * late replies after detaching are dropped. The three local methods call the model's TalkDAO
 * wrappers directly and hand the returned value to the view.
 */
package com.welvivex.Activity.ExperienceTalk.ReleaseExperienceTalk.AddTalkPPTAndRecord;

import android.content.Context;

import com.welvivex.base.BaseModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.TalkChapterListBean;
import com.welvivex.bean.UploadImgBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

/**
 * 添加ppt和录音的Presenter
 */
public class AddTalkPPTAndRecordPresenter extends BasePresenter<AddTalkPPTAndRecordView>{
    @Override
    protected void start() {
        // Nothing is started here beyond the attach check.
        if(!isAttach())return;

    }

    /**
     * 课程的章节数据
     * @param talkId
     */
    public void getTalkChapterList(int talkId){
        if (!isAttach())return;
        // The body holds only the id; for example, talkId 12 is sent as {"talkId":12}.
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("talkId",talkId);
        BaseModel baseModel=new AddTalkPPTAndRecordModel();
        // A new model and listener are made on each call, so requests running at the same time
        // share no listener.
        baseModel.setHttplistner(new Httplistener<TalkChapterListBean>(){

            @Override
            public void onFail(int code, String mess) {
               // The check is repeated inside the callback because the reply comes after this
               // method has returned, and the view may have detached in between.
               if (!isAttach())return;
                view.getTalkChapterListFail(code,mess);

            }

            @Override
            public void onSuccess(TalkChapterListBean talkChapterListBean) {
              if (!isAttach())return;
                view.getTalkChapterListSuccess(talkChapterListBean);

            }

            @Override
            public void onError() {
               if (!isAttach())return;
                view.getTalkChapterListError();
            }
        });
        baseModel.getRemoteData(Constant.WELVIVEX_SERVICERS_URL+"/api_v2.0/talk.asmx/GetTalkChapterList",jsonObject.toString(),AddTalkPPTAndRecordModel.GET_CHAPTER_LIST);

    }
    /**
     * 上传录音文件
     * @param talkId
     * @param dataUrl
     */
    public void upLoadRecord(int talkId, String dataUrl){
        if(!isAttach())return;
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("talkId",talkId);
        jsonObject.addProperty("dataUrl",dataUrl);
        // extName is always "mp3". For example, talkId 5 with dataUrl "x" is sent as
        // {"talkId":5,"dataUrl":"x","extName":"mp3"}.
        jsonObject.addProperty("extName","mp3");
        AddTalkPPTAndRecordModel model=new AddTalkPPTAndRecordModel();
        model.setHttplistner(new Httplistener<UploadImgBean>() {
            @Override
            public void onFail(int code, String mess) {
                if(!isAttach())return;
                view.upLoadRecordFail(code,mess);
            }

            @Override
            public void onSuccess(UploadImgBean uploadImgBean) {
              if(!isAttach())return;
              view.upLoadRecordSuccess(uploadImgBean);
            }

            @Override
            public void onError() {
                if(!isAttach())return;
                view.upLoadRecordError();
            }
        });
        // The UPLOADRECORD code makes the model use its longer-timeout request for the audio data.
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL+"/api_v2.0/talk.asmx/UploadTalkSectionAudio",jsonObject.toString(),AddTalkPPTAndRecordModel.UPLOADRECORD);
    }
    /**
     * 保存录音信息
     * @param talkId
     * @param jsonData
     */
    public void saveAudioInfo(int talkId,String jsonData){
        if(!isAttach())return;
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("talkId",talkId);
        // jsonData is added as a string property, so Gson sends it as an escaped quoted string
        // rather than a nested object.
        jsonObject.addProperty("jsonData",jsonData);
        AddTalkPPTAndRecordModel model=new AddTalkPPTAndRecordModel();
        model.setHttplistner(new Httplistener<BaseBean>() {
            @Override
            public void onFail(int code, String mess) {
                if(!isAttach())return;
                view.saveAudioFail(code,mess);
            }

            @Override
            public void onSuccess(BaseBean uploadImgBean) {
               if(!isAttach())return;
               view.saveAudioSuccess(uploadImgBean);
            }

            @Override
            public void onError() {
                if(!isAttach())return;
                view.saveAudioError();
            }
        });
        // With the MERGEAUDIO code, the reply is parsed only into BaseBean.
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL+"/api_v2.0/talk.asmx/SaveTalkAudioInfo ",jsonObject.toString(),AddTalkPPTAndRecordModel.MERGEAUDIO);
    }
    /**
     * 上传ppt图片
     * @param talkId
     * @param dataUrl
     */
    public void upLoadImg(int talkId, String dataUrl){
        if(!isAttach())return;
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("talkId",talkId);
        // The body is the same as in upLoadRecord but has no extName field.
        jsonObject.addProperty("dataUrl",dataUrl);
        AddTalkPPTAndRecordModel model=new AddTalkPPTAndRecordModel();
        model.setHttplistner(new Httplistener<UploadImgBean>() {
            @Override
            public void onFail(int code, String mess) {
                if(!isAttach())return;
                view.upLoadImgFail(code,mess);
            }

            @Override
            public void onSuccess(UploadImgBean uploadImgBean) {
                if(!isAttach())return;
                view.upLoadImgSuccess(uploadImgBean);
            }

            @Override
            public void onError() {
                if(!isAttach())return;
                view.upLoadImgError();
            }
        });
        // The UPLOADIMG code keeps the normal timeout, unlike the audio upload.
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL+"/api_v2.0/talk.asmx/UploadTalkSectionImg",jsonObject.toString(),AddTalkPPTAndRecordModel.UPLOADIMG);

    }
    /**
     * Unlike the remote methods, the three local methods do not check isAttach. The model returns
     * its result directly, so the view gets it before this method returns.
     */
    public void updateRecordJsonData(Context context,String jsonData,int talkId){
        AddTalkPPTAndRecordModel model=new AddTalkPPTAndRecordModel();
        view.updateRecordJsonData(model.updateRecordJsonData(context,jsonData,talkId));
    }
    public void updateIsShow(Context context,int isShow,int talkId){
        AddTalkPPTAndRecordModel model=new AddTalkPPTAndRecordModel();
        // The boolean from the isShow update is delivered through updateRecordJsonData, the same
        // callback used for the record update.
        view.updateRecordJsonData(model.updateIsShow(context,isShow,talkId));
    }
    public void selectTalkJsonData(Context context,int talkId){
        AddTalkPPTAndRecordModel model=new AddTalkPPTAndRecordModel();
        // Passes the stored JSON string from TalkDAO for this talkId to the view as is.
        view.getRecordJsonData(model.getRecordJsonData(context,talkId));
    }

}
