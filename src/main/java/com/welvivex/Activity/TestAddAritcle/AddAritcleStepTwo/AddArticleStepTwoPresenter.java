/*
 * Turns view actions into network requests and passes their outcomes back as AddArticleStepTwoView
 * calls. Each request builds a JSON body, creates a new model, sets a listener whose fail, success
 * and error callbacks map one-to-one onto view methods, and then posts to a path under
 * Constant.WELVIVEX_SERVICERS_URL. The network methods check isAttach before sending and again in
 * every callback, so a detached view gets no calls. Draft deletion runs directly and passes the
 * model's result to the view.
 */
package com.welvivex.Activity.TestAddAritcle.AddAritcleStepTwo;

import android.content.Context;

import com.welvivex.Activity.Article.ArticleInfoModel;
import com.welvivex.Activity.Home.HomeChildFragment.CommunityFragment.CommunityFragmentModel;
import com.welvivex.Activity.Release.ReleaseAritcle.ReleaseArticleModel;
import com.welvivex.base.BaseModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.DraftsBean;
import com.welvivex.bean.EditNoteBean;
import com.welvivex.bean.NoteCategoryList;
import com.welvivex.bean.SaveNoteBean;
import com.welvivex.bean.SaveSpecialNoteBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

public class AddArticleStepTwoPresenter extends BasePresenter<AddArticleStepTwoView> {
    @Override
    protected void start() {
        if(!isAttach()){
            return;
        }

    }

    //保存文章
    public void saveNote(String title,String content,int categoryId,String coverImg){
        // Without an attached view no request is built.
        if(!isAttach()){
            return;
        }
        // Body keys title, content, categoryId and coverImg; null strings are passed to JsonObject
        // unchanged.
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("title",title);
        jsonObject.addProperty("content",content);
        jsonObject.addProperty("categoryId",categoryId);
        jsonObject.addProperty("coverImg",coverImg);
        BaseModel saveNoteModel=new AddArticleStepTwoModel();
        // The listener must be set before getRemoteData, because the model gives it to the HTTP
        // helper it creates.
        saveNoteModel.setHttplistner(new Httplistener<SaveNoteBean>() {
            @Override
            public void onFail(int error, String reason) {
                if(!isAttach()){
                    return;
                }else{
                    view.saveNoteFail(error,reason);
                }

            }

            @Override
            public void onSuccess(SaveNoteBean data) {
                if(!isAttach()){
                    return;
                }else{
                    view.saveNoteSuccess(data);
                }
            }

            @Override
            public void onError() {
                if(!isAttach()){
                    return;
                }else{
                    view.saveNoteError();
                }
            }
        });
        // SAVE_NOTE makes the model parse the reply as SaveNoteBean, the type this listener
        // expects.
        saveNoteModel.getRemoteData(Constant.WELVIVEX_SERVICERS_URL+"/api_v2.0/note.asmx/SaveNote",jsonObject.toString(),AddArticleStepTwoModel.SAVE_NOTE);
    }

    public void editNote(int noteId,String title,String content,int categoryId,String coverImg){
        if(!isAttach()){
            return;
        }
        JsonObject jsonObject=new JsonObject();
        // Same body as saveNote plus noteId, which names the note to update.
        jsonObject.addProperty("noteId",noteId);
        jsonObject.addProperty("title",title);
        jsonObject.addProperty("content",content);
        jsonObject.addProperty("categoryId",categoryId);
        jsonObject.addProperty("coverImg",coverImg);
        BaseModel editNoteModel=new AddArticleStepTwoModel();
        editNoteModel.setHttplistner(new Httplistener<EditNoteBean>() {
            @Override
            public void onFail(int error, String reason) {
                if(!isAttach()){
                    return;
                }else{
                    view.editNoteFail(error,reason);
                }
            }

            @Override
            public void onSuccess(EditNoteBean data) {
                if(!isAttach()){
                    return;
                }else{
                    view.editNoteSuccess(data);
                }
            }

            @Override
            public void onError() {
                if(!isAttach()){
                    return;
                }else{
                    view.editNoteError();
                }
            }
        });
        editNoteModel.getRemoteData(Constant.WELVIVEX_SERVICERS_URL+"/api_v2.0/note.asmx/EditNote",jsonObject.toString(),AddArticleStepTwoModel.EDIT_NOTE);
    }

    //获取文章分类
    public void getNoteCateTitleData(){
        if(!isAttach()){
            return;
        }
        // Categories are fetched through CommunityFragmentModel with an empty body; that model
        // reads the code 3 itself.
        BaseModel communityFragmentModel=new CommunityFragmentModel();
        communityFragmentModel.setHttplistner(new Httplistener<NoteCategoryList>() {
            @Override
            public void onFail(int error, String reason) {
                if(!isAttach()){
                    return;
                }else{
                    view.getNoteCateTitleFail(error,reason);
                }
            }

            @Override
            public void onSuccess(NoteCategoryList data) {
                if(!isAttach()){
                    return;
                }else{
                    view.getNoteCateTitleSuccess(data);
                }
            }

            @Override
            public void onError() {
                if(!isAttach()){
                    return;
                }else{
                    view.getNoteCateTitleError();
                }
            }
        });

        communityFragmentModel.getRemoteData(Constant.WELVIVEX_SERVICERS_URL+"/api_v2.0/note.asmx/GetNoteCategoryList","",3);
    }

    public void saveSpecialNote(String title,String content,String url,int categoryId,int specialId){
        if(!isAttach()){
            return;
        }
        // specialId carries the topic id that the activity received at launch.
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("title",title);
        jsonObject.addProperty("content",content);
        jsonObject.addProperty("coverImg",url);
        jsonObject.addProperty("categoryId",categoryId);
        jsonObject.addProperty("specialId",specialId);

        BaseModel baseModel=new AddArticleStepTwoModel();
        baseModel.setHttplistner(new Httplistener<SaveSpecialNoteBean>() {
            @Override
            public void onFail(int error, String reason) {
                if(!isAttach()){
                    return;
                }else{
                    view.saveSpecialNoteFail(error,reason);
                }
            }

            @Override
            public void onSuccess(SaveSpecialNoteBean data) {
                if(!isAttach()){
                    return;
                }else{
                    view.saveSpecialNoteSuccess(data);
                }
            }

            @Override
            public void onError() {
                if(!isAttach()){
                    return;
                }else{
                    view.saveSpecialNoteError();
                }
            }
        });
        baseModel.getRemoteData(Constant.WELVIVEX_SERVICERS_URL+"/api_v2.0/note.asmx/SaveSpecialNote",jsonObject.toString(),AddArticleStepTwoModel.SAVE_SPECIALNOTE);
    }

    public void deleteDrafts(Context mContext, DraftsBean draftsBean){
        // This method has no attach check, and it passes the flag from
        // ReleaseArticleModel.deleteDrafts straight to view.deleteDrafts.
        ReleaseArticleModel releaseArticleModel=new ReleaseArticleModel();
        view.deleteDrafts(releaseArticleModel.deleteDrafts(mContext,draftsBean));
    }

    public void openRedEnvolope(String orderCode){
        if(!isAttach()){
            return;
        }
        // The order code comes from the red-envelope data in the save response; ArticleInfoModel
        // reads the code 9.
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("orderCode",orderCode);
        ArticleInfoModel articleInfoModel=new ArticleInfoModel();
        articleInfoModel.setHttplistner(new Httplistener<BaseBean>() {
            @Override
            public void onFail(int error, String reason) {
                if(!isAttach()){
                    return;
                }else{
                    view.openFail(error,reason);
                }
            }

            @Override
            public void onSuccess(BaseBean data) {
                if(!isAttach()){
                    return;
                }else{
                    view.openSuccess(data);
                }
            }

            @Override
            public void onError() {
                if(!isAttach()){
                    return;
                }else{
                    view.openError();
                }
            }
        });

        articleInfoModel.getRemoteData(Constant.WELVIVEX_SERVICERS_URL+"/api_v2.0/personal_center.asmx/OpenHongbao",jsonObject.toString(),9);
    }
}
