/*
 * Runs the first registration screen. When it starts it fetches a captcha image, and from a phone
 * number and the typed image code it requests a verification code. Each request builds a fresh
 * UserRegisterModel with an anonymous listener. That listener passes success, failure (server code
 * and message) and error on to the view, but only while a view is still attached. Both requests
 * send the same guid.
 */
package com.welvivex.Activity.User.register;

import com.welvivex.base.BaseModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.VerificationCodeBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.constant.Constant;
import com.welvivex.http.HttpForStreamlListener;
import com.welvivex.http.Httplistener;
import com.welvivex.utils.MD5Utils;
import com.google.gson.JsonObject;

import java.io.InputStream;

public class UserRegisterPresenter extends BasePresenter<UserRegisterView> {

    /**
     * Generated once per presenter instance, so the captcha request and the code request from the
     * same presenter carry the same guid.
     */
    private String guid = CommonMethod.getGuId();


    @Override
    protected void start() {
        // Without an attached view, start sends nothing.
        if (!isAttach()) {
            return;
        }
        getVerificationImage();
    }


    public void getVerificationImage() {
        if (!isAttach()) {
            return;
        }
        JsonObject params = new JsonObject();
        params.addProperty("guid", guid);
        UserRegisterModel model = new UserRegisterModel();
        // Needed because the GET_VERIFICATEION_IMAGE branch of the model reads the stream
        // listener, not httplistener.
        model.setHttpForStreamlistener(new HttpForStreamlListener() {
            @Override
            public void onError() {
                // Callbacks arrive after the request completes, when the view may already be gone,
                // so each one checks isAttach before touching view.
                if (!isAttach()) {
                    return;
                }
                view.getVerificationImageError();
            }

            @Override
            public void onSuccess(InputStream t) {
                if (!isAttach()) {
                    return;
                }
                // The image InputStream is handed to the view as it arrives, and reading it is
                // left to the view.
                view.getVerificationImageSuccess(t);
            }

            @Override
            public void onFail(int code, String message) {

                if (!isAttach()) {
                    return;
                }
                view.getVerificationImageFail(code, message);
            }
        });
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/home.asmx/GetValidateImg", params.toString(), UserRegisterModel.GET_VERIFICATEION_IMAGE);
    }


    public void getValidateCode(String phone, String imgCode) {

        if (!isAttach()) {
            return;
        }
        String para = MD5Utils.md5("YOUR_PARA_SECRET");
        JsonObject params = new JsonObject();
        params.addProperty("phone", phone);
        // getType is always sent as 1 from this screen.
        params.addProperty("getType", 1);
        params.addProperty("imgCode", imgCode);
        params.addProperty("para", para);
        params.addProperty("guid", guid);

        // Typed as BaseModel because setHttplistner and the three-argument getRemoteData are both
        // called through that interface.
        BaseModel model = new UserRegisterModel();
        model.setHttplistner(new Httplistener<VerificationCodeBean>() {
            @Override
            public void onFail(int code, String message) {
                if (!isAttach()) {
                    return;
                }
                view.getVerificateCodeFail(code, message);
            }

            @Override
            public void onSuccess(VerificationCodeBean t) {
                if (!isAttach()) {
                    return;
                }
                view.getVerificateCodeSuccess(t);
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.getVerificateCodeError();
            }
        });
        // GET_VERIFICATECODE makes the model parse the reply as VerificationCodeBean, which
        // matches this listener.
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/home.asmx/GetValidateCode", params.toString(), UserRegisterModel.GET_VERIFICATECODE);

    }


}
