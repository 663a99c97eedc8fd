/*
 * Sends the second-step registration and the avatar uploads for the screen. register posts the
 * nickname, phone, photo URL, SMS code, sex, guid and a fixed isConsultant of 0 to Register2, and
 * the reply is parsed as UserRegisterBean. upLoadPhoto posts the Base64 image and a user id to
 * UpLoadPhoto through ModifyUserInfoModel with type 1. Results reach the view only while it is
 * attached.
 */
package com.welvivex.Activity.User.register;

import com.welvivex.Activity.PersonalCenter.ModifyUserInfo.ModifyUserInfoModel;
import com.welvivex.base.BaseModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.UpLoadPhotoBean;
import com.welvivex.bean.UserRegisterBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

public class UserRegisterStep2Presenter extends BasePresenter<UserRegisterStep2View> {

    /**
     * Generated once per presenter instance and sent with every register request.
     */
    private String guid = CommonMethod.getGuId();

    /**
     * sex: "0"男 "1"女
     */
    public void register(String nick, String phone, String photoUrl, String phoneCode, String sex) {
        // There is no isAttach check before sending, so the request goes out regardless; only the
        // callbacks check whether the view is attached.
        JsonObject params = new JsonObject();
        params.addProperty("name", nick);
        params.addProperty("phone", phone);
        params.addProperty("photoUrl", photoUrl);
        params.addProperty("phoneCode", phoneCode);
        params.addProperty("sex", sex);
        params.addProperty("guid", guid);
        // Registration from this screen always sends isConsultant as 0.
        params.addProperty("isConsultant", 0);

        BaseModel model = new UserRegisterModel();
        model.setHttplistner(new Httplistener<UserRegisterBean>() {
            @Override
            public void onFail(int code, String message) {
                if (!isAttach()) {
                    return;
                }
                view.registerFail(code, message);
            }

            @Override
            public void onSuccess(UserRegisterBean t) {
                if (!isAttach()) {
                    return;
                }
                view.registerSuccess(t);
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.registerError();
            }
        });
        // The two-argument call takes the model's REGISTER path, which parses the reply as
        // UserRegisterBean for this listener.
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/home.asmx/Register2", params.toString());
    }

    public void uploadPhoto(String photoUrl) {
        JsonObject params = new JsonObject();
        params.addProperty("dataUrl", photoUrl);
        params.addProperty("userId", 0);

        BaseModel model = new UserRegisterModel();
        model.setHttplistner(new Httplistener() {
            @Override
            public void onFail(int code, String message) {

            }

            @Override
            public void onSuccess(BaseBean t) {

            }

            @Override
            public void onError() {

            }

        });
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/home.asmx/UpLoadPhoto", params.toString(), UserRegisterModel.UPLOAD_PHOTO);
    }

    @Override
    protected void start() {
        if (!isAttach()) {

        }

    }

    public void upLoadPhoto(String base64ImgString, int useId) {
        // Unlike register, nothing is sent when no view is attached.
        if (!isAttach()) {
            return;
        }
        JsonObject params = new JsonObject();
        params.addProperty("userId", useId);
        params.addProperty("dataUrl", base64ImgString);

        // The upload uses ModifyUserInfoModel rather than UserRegisterModel, and the request is
        // sent with type 1.
        BaseModel model = new ModifyUserInfoModel();
        // This listener expects UpLoadPhotoBean, whose data the activity uses as the new avatar
        // URL.
        model.setHttplistner(new Httplistener<UpLoadPhotoBean>() {
            @Override
            public void onFail(int code, String message) {
                if (!isAttach()) {
                    return;
                }
                view.upLoadPhotoFail(code, message);
            }

            @Override
            public void onSuccess(UpLoadPhotoBean t) {
                if (!isAttach()) {
                    return;
                }

                view.upLoadPhotoSuccess(t);
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.upLoadPhotoError();
            }

        });
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/home.asmx/UpLoadPhoto", params.toString(), 1);
    }
}
