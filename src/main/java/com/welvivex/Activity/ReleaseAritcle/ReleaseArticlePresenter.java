/*
 * Presenter for the article release screen. It turns view requests into remote calls or draft
 * storage and routes each outcome back to one ReleaseArticleView method. Each remote call builds a
 * JSON body, makes a new model and registers an anonymous listener. It then starts the request,
 * and the listener maps onFail, onError and onSuccess to the view's matching fail, error and
 * success methods. Draft insert and update run synchronously and hand the DAO's boolean straight
 * to the view.
 */
package com.welvivex.Activity.ReleaseAritcle;

import android.content.Context;

import com.welvivex.Activity.Article.ArticleInfoModel;
import com.welvivex.Activity.Release.ReleaseAritcle.ReleaseArticleModel;
import com.welvivex.base.BaseModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.DraftsBean;
import com.welvivex.bean.UpLoadCoverImgBean;
import com.welvivex.bean.UploadImgBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.welvivex.utils.DateUtil;
import com.google.gson.JsonObject;

import java.util.Date;

public class ReleaseArticlePresenter extends BasePresenter<ReleaseArticleView> {

    @Override
    protected void start() {
        // Only checks attachment; nothing is loaded when the presenter starts.
        if (!isAttach()) {
            return;
        }
    }

    public void upLoadCoverImg(String dataUrl) {
        if (!isAttach()) {
            return;
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("dataUrl", dataUrl);

        // A new model and listener per call keeps each request's callbacks separate, so
        // overlapping uploads each report to their own handlers.
        BaseModel baseModel = new ReleaseArticleModel();
        baseModel.setHttplistner(new Httplistener<UpLoadCoverImgBean>() {
            @Override
            public void onFail(int statusCode, String message) {
                // The request is asynchronous, so each callback checks attachment again before
                // touching view; the view may have gone away meanwhile.
                if (!isAttach()) {
                    return;
                }
                view.upLoadCoverImgFail(statusCode, message);
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.upLoadCoverImgError();
            }

            @Override
            public void onSuccess(UpLoadCoverImgBean upLoadCoverImgBean) {
                if (!isAttach()) {
                    return;
                }
                view.upLoadCoverImgSuccess(upLoadCoverImgBean);
            }
        });
        // UPLOAD_COVERIMG makes the model parse the reply as UpLoadCoverImgBean, the type this
        // listener expects.
        baseModel.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/note.asmx/UpLoadCoverImg", jsonObject.toString(),ReleaseArticleModel.UPLOAD_COVERIMG);
    }

    public void upLoadImg(String dataUrl) {
        if (!isAttach()) {
            return;
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("dataUrl", dataUrl);

        BaseModel baseModel = new ReleaseArticleModel();
        baseModel.setHttplistner(new Httplistener<UploadImgBean>() {
            @Override
            public void onFail(int statusCode, String message) {
                if (!isAttach()) {
                    return;
                }
                view.upLoadImgFail(statusCode, message);
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.upLoadImgError();
            }

            @Override
            public void onSuccess(UploadImgBean uploadImgBean) {
                if (!isAttach()) {
                    return;
                }
                view.upLoadImgSuccess(uploadImgBean);
            }
        });
        // UPLOADIMG pairs with the UploadImgBean listener above; changing one without the other
        // would mismatch the parsed type.
        baseModel.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/note.asmx/UpLoadImg", jsonObject.toString(),ReleaseArticleModel.UPLOADIMG);
    }

    public void openRedEnvolope(String orderCode) {
        if (!isAttach()) {
            return;
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("orderCode", orderCode);

        // Opening a red envelope goes through ArticleInfoModel, not ReleaseArticleModel, and its
        // result arrives as a plain BaseBean.
        ArticleInfoModel baseModel = new ArticleInfoModel();
        baseModel.setHttplistner(new Httplistener<BaseBean>() {
            @Override
            public void onFail(int statusCode, String message) {
                if (!isAttach()) {
                    return;
                }
                view.openFail(statusCode, message);
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.openError();
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                if (!isAttach()) {
                    return;
                }
                view.openSuccess(baseBean);
            }
        });
        baseModel.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/personal_center.asmx/OpenHongbao", jsonObject.toString(),9);
    }

    public void addDrafts(Context context, DraftsBean draftsBean){
        ReleaseArticleModel releaseArticleModel = new ReleaseArticleModel();
        // Runs on the calling thread; the DAO's insert result is passed directly to the view.
        view.addDrafts(releaseArticleModel.addDrafts(context, draftsBean));
    }

    public void updateDrafts(Context context, DraftsBean draftsBean){
        ReleaseArticleModel releaseArticleModel = new ReleaseArticleModel();
        // The modify time is now, formatted by DateUtil.Date2String with a null second argument.
        view.updateDrafts(releaseArticleModel.updateDrafts(context, draftsBean, DateUtil.Date2String(new Date(), null)));
    }


}
