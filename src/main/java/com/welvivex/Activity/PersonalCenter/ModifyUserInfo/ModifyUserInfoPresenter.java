/*
 * Presenter for photo upload and sex change. Each method builds a JSON body with Gson and creates
 * a fresh ModifyUserInfoModel with its own listener. It then posts to a path under
 * Constant.WELVIVEX_SERVICERS_URL. Replies are routed to the matching ModifyUserInfoView callback
 * only while the view is still attached.
 */
package com.welvivex.Activity.PersonalCenter.ModifyUserInfo;

import com.welvivex.base.BaseModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.UpLoadPhotoBean;
import com.welvivex.bean.UpdateUserSex;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

/**
 * @function:关于用户信息修改页面P层
 */

public class ModifyUserInfoPresenter extends BasePresenter<ModifyUserInfoView> {
    /**
     * Does no work beyond the attach check.
     */
    @Override
    protected void start() {
        if (!isAttach()) {
            return;
        }
    }

    /**
     * 上传用户头像
     */
    public void upLoadPhoto(String dataUrl, int userId) {
        // Without an attached view no request is built or sent.
        if (!isAttach()) {
            return;
        }
        // Body carries both fields, for example {"userId":5,"dataUrl":"..."}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", userId);
        jsonObject.addProperty("dataUrl", dataUrl);
        // A new model per call keeps each request's listener separate from other requests.
        BaseModel model = new ModifyUserInfoModel();
        model.setHttplistner(new Httplistener<UpLoadPhotoBean>() {
            @Override
            public void onFail(int code, String msg) {
                // Checked again in each callback so a view detached before the reply arrives is
                // not called.
                if (!isAttach()) {
                    return;
                }
                view.upLoadPhotoFail(code, msg);
            }

            @Override
            public void onSuccess(UpLoadPhotoBean data) {
                if (!isAttach()) {
                    return;
                }
                view.upLoadPhotoSuccess(data);
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.upLoadPhotoError();
            }
        });
        // The type constant makes the model parse the reply as UpLoadPhotoBean.
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/home.asmx/UpLoadPhoto", jsonObject.toString(), ModifyUserInfoModel.UPLOAD_PHOTO);
    }

    /**
     * 更新用户性别
     */
    public void updateSex(int sex) {
        if (!isAttach()) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        // Only the sex code is sent, for example {"sex":1}; no user id is included.
        jsonObject.addProperty("sex", sex);
        BaseModel model = new ModifyUserInfoModel();
        model.setHttplistner(new Httplistener<UpdateUserSex>() {
            @Override
            public void onFail(int code, String msg) {
                if (!isAttach()) {
                    return;
                }
                view.updateSexFail(code, msg);
            }

            @Override
            public void onSuccess(UpdateUserSex data) {
                if (!isAttach()) {
                    return;
                }
                view.updateSexSuccess(data);
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.updateSexError();
            }
        });
        // UPDATE_USER_SEX makes the model parse the reply as UpdateUserSex.
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/personal_center.asmx/UpdateUserSex", jsonObject.toString(), ModifyUserInfoModel.UPDATE_USER_SEX);

    }
}
