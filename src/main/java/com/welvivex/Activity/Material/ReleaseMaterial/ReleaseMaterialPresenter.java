/*
 * Sends the data-release screen's four requests to the server and routes each reply to
 * ReleaseMaterialView: publishing a new item, uploading a cover image, uploading a description
 * image, and republishing an existing item by id. Every public method first returns early if no
 * view is attached. It then packs its arguments into a JSON body, creates a fresh
 * ReleaseMaterialModel with its own listener, and calls getRemoteData with an endpoint URL and a
 * per-request integer. Each listener checks isAttach again before touching view, because the reply
 * arrives after the call has returned and the view may be gone by then.
 */
package com.welvivex.Activity.Material.ReleaseMaterial;

import android.util.Log;

import com.welvivex.base.BaseModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.AddMaterialBean;
import com.welvivex.bean.UpLoadCoverImgBean;
import com.welvivex.bean.UploadImgBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

public class ReleaseMaterialPresenter extends BasePresenter<ReleaseMaterialView> {


    @Override
    protected void start() {
        // start only performs the attach check and loads nothing; requests are sent only when the
        // view calls one of the methods below.
        if(!isAttach())return;

    }

    /**
     * 发布资料
     * @param title
     * @param datumAbstract
     * @param abstractImg
     * @param type
     * @param coverImg
     * @param price
     * @param datumUrl
     */
    public void addMaterial(String title, String datumAbstract, String abstractImg, int type,String coverImg,double price,int count,int isFreeShipping,String datumUrl) {
        // Returning before the body is built means no request is sent whose reply could never be
        // shown.
        if(!isAttach())return;
        Log.e("ceshi", "addMaterial: title == "+title+", "+datumAbstract+", "+abstractImg+", "+type+", "+coverImg+", "+price+", "+datumUrl );

        JsonObject json = new JsonObject();
        json.addProperty("title", title);
        json.addProperty("datumAbstract", datumAbstract);
        // The description images go out under the key datumImgs rather than the parameter's name,
        // so the server reads abstractImg as datumImgs.
        json.addProperty("datumImgs", abstractImg);
        json.addProperty("type", type);
        json.addProperty("coverImg", coverImg);
        json.addProperty("price", price);
        json.addProperty("count", count);
        json.addProperty("isFreeShipping", isFreeShipping);
        json.addProperty("datumUrl", datumUrl);
        Log.e("ceshi", "addMaterial: json.toString() == "+json.toString() );

        // A new model per call keeps each request's listener separate, so overlapping requests
        // each report to their own callbacks.
        BaseModel model = new ReleaseMaterialModel();
        model.setHttplistner(new Httplistener<AddMaterialBean>() {
            @Override
            public void onSuccess(AddMaterialBean bean) {
                // Checked again here because the reply comes asynchronously and the view may have
                // detached while the request was in flight.
                if(!isAttach())return;
                view.addMaterialSuccess(bean);
            }

            @Override
            public void onFail(int code, String msg) {
                if(!isAttach())return;
                view.addMaterialFail(code,msg);
            }

            @Override
            public void onError() {
            if(!isAttach())return;
            view.addMaterialError();
            }
        });
        String url = Constant.WELVIVEX_SERVICERS_URL+ "/api_v2.0/datum.asmx/SaveDatum";
        // The third argument differs per request type: 0 here, 1 for the cover upload, 2 for the
        // description image and 3 for the republish.
        model.getRemoteData(url, json.toString(), 0);

    }

    /**
     * 上传封面图片
     * @param dataUrl
     */
    public void upLoadCoverImg(String dataUrl) {
        if(!isAttach())return;
        JsonObject json = new JsonObject();
        // The body carries only the image data under dataUrl; the parsed reply goes to
        // upLoadCoverImgSuccess.
        json.addProperty("dataUrl", dataUrl);

        BaseModel model = new ReleaseMaterialModel();
        model.setHttplistner(new Httplistener<UpLoadCoverImgBean>() {
            @Override
            public void onSuccess(UpLoadCoverImgBean bean) {
                if(!isAttach())return;
                view.upLoadCoverImgSuccess(bean);
            }

            @Override
            public void onFail(int code, String msg) {
                if(!isAttach())return;
                view.upLoadCoverImgFail(code,msg);
            }

            @Override
            public void onError() {
            if(!isAttach())return;
                view.upLoadCoverImgError();
            }
        });
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/datum.asmx/UploadCoverImg";
        model.getRemoteData(url,json.toString(),1);
    }
    /**
     * 上传资料简介的图片
     * @param dataUrl
     */
    public void upLoadImg(String dataUrl) {
        if(!isAttach())return;
        JsonObject json = new JsonObject();
        // Same body shape as the cover upload, but sent to a different endpoint and answered with
        // UploadImgBean.
        json.addProperty("dataUrl", dataUrl);

        BaseModel model = new ReleaseMaterialModel();
        model.setHttplistner(new Httplistener<UploadImgBean>() {
            @Override
            public void onSuccess(UploadImgBean bean) {
                if(!isAttach())return;
                view.upLoadImgSuccess(bean);
            }

            @Override
            public void onFail(int code, String msg) {
                if(!isAttach())return;
                view.upLoadImgFail(code,msg);
            }

            @Override
            public void onError() {
            if(!isAttach())return;
                view.upLoadImgError();
            }
        });
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/datum.asmx/UploadDatumAbstractImg";
        model.getRemoteData(url,json.toString(),2);
    }
    /**
     * 重新发布资料
     */
    public void reAddMaterial(int datumId, String title, String datumAbstract, String abstractImg,int type,String coverImg,double price,int count,int isFreeShipping,String datumUrl) {
        if(!isAttach())return;

        JsonObject json = new JsonObject();
        // Same fields as addMaterial plus datumId, which picks the existing item to edit; the
        // outcome goes to the reAddMaterial callbacks instead of the addMaterial ones.
        json.addProperty("datumId", datumId);
        json.addProperty("title", title);
        json.addProperty("datumAbstract", datumAbstract);
        json.addProperty("datumImgs", abstractImg);
        json.addProperty("type", type);
        json.addProperty("coverImg", coverImg);
        json.addProperty("price", price);
        json.addProperty("count", count);
        json.addProperty("isFreeShipping", isFreeShipping);
        json.addProperty("datumUrl", datumUrl);

        BaseModel model = new ReleaseMaterialModel();
        model.setHttplistner(new Httplistener<AddMaterialBean>() {
            @Override
            public void onSuccess(AddMaterialBean bean) {
                if(!isAttach())return;
                view.reAddMaterialSuccess(bean);
            }

            @Override
            public void onFail(int code, String msg) {
                if(!isAttach())return;
                view.reAddMaterialFail(code,msg);
            }

            @Override
            public void onError() {
            if(!isAttach())return;
            view.reAddMaterialError();
            }
        });
        String url = Constant.WELVIVEX_SERVICERS_URL+"/api_v2.0/datum.asmx/EditDatum  ";
        model.getRemoteData(url, json.toString(), 3);

    }
}
