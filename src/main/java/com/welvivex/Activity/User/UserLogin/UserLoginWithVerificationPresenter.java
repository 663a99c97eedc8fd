/*
 * Turns the screen's actions into JSON bodies for the server's home.asmx endpoints and relays each
 * outcome to the attached view. Each request method builds a new model and an anonymous listener,
 * and every callback checks isAttach first, so a detached view receives nothing. One guid, made
 * when the presenter is created, goes with both the captcha image request and the SMS code
 * request. start fetches the first captcha image when a view is attached.
 */
package com.welvivex.Activity.User.UserLogin;

import com.welvivex.base.BaseModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.IsRegistedBean;
import com.welvivex.bean.UserLoginWithVerificationBean;
import com.welvivex.bean.VerificationCodeBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.constant.Constant;
import com.welvivex.http.HttpForStreamlListener;
import com.welvivex.http.Httplistener;
import com.welvivex.utils.MD5Utils;
import com.google.gson.JsonObject;

import java.io.InputStream;

public class UserLoginWithVerificationPresenter extends BasePresenter<UserLoginWithVerificationView> {

    /**
     * Made once per presenter, so every captcha image and SMS code request from this presenter
     * carries the same value.
     */
    private String guid = CommonMethod.getGuId();

    @Override
    protected void start() {
        if (!isAttach()) {
            return;
        }
        getVerificationImage();
    }

    public void login(String phone, String code) {
        if (!isAttach()) {
            return;
        }
        //手机号后段拼接前5位后取MD5
        String phoneCode = MD5Utils.md5(phone.substring(5) + phone.substring(0, 5)).toUpperCase();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("phone", phone);
        jsonObject.addProperty("phoneCode", code);
        // The digest goes in "para", while "phoneCode" carries the code the user typed.
        jsonObject.addProperty("para", phoneCode);
        BaseModel baseModel = new UserLoginWithVerificationModel();
        baseModel.setHttplistner(new Httplistener<UserLoginWithVerificationBean>() {

            @Override
            public void onFail(int error, String message) {
                if (!isAttach()) {
                    return;
                }
                view.loginFail(error, message);
            }


            @Override
            public void onSuccess(UserLoginWithVerificationBean bean) {
                if (!isAttach()) {
                    return;
                }

                view.loginSuccess(bean);
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.loginError();
            }
        });

        String baseUrl = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/home.asmx/PhoneValidateLogin";
        // LOGIN makes the model parse the reply as UserLoginWithVerificationBean for loginSuccess.
        baseModel.getRemoteData(baseUrl, jsonObject.toString(), UserLoginWithVerificationModel.LOGIN);
    }

    /**
     * 获取验证码图片
     */
    public void getVerificationImage() {
        if (!isAttach()) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("guid", guid);

        UserLoginWithVerificationModel baseModel = new UserLoginWithVerificationModel();
        // The image comes back as a stream, so only the stream listener is set; the model's
        // GET_VERIFICATEION_IMAGE path uses no other.
        baseModel.setHttpForStreamlistener(new HttpForStreamlListener() {
            @Override
            public void onSuccess(InputStream bean) {
                if (!isAttach()) {
                    return;
                }
                view.getVerificationImageSuccess(bean);
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.getVerificationImageError();
            }

            @Override
            public void onFail(int error, String message) {
                if (!isAttach()) {
                    return;
                }
                view.getVerificationImageFail(error, message);
            }


        });

        String baseUrl = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/home.asmx/GetValidateImg";
        baseModel.getRemoteData(baseUrl, jsonObject.toString(), UserLoginWithVerificationModel.GET_VERIFICATEION_IMAGE);
    }

    /**
     * The request is sent whether or not a view is attached; only the callbacks drop results for a
     * detached view.
     */
    public void getValidateCode(String phone, String imgCode) {

        // para is the MD5 of a fixed string, so it is the same on every call.
        String phoneCode = MD5Utils.md5("PARA_VALIDATE_KEY_PLACEHOLDER");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("phone", phone);
        // From this screen getType is always 2.
        jsonObject.addProperty("getType", 2);
        jsonObject.addProperty("imgCode", imgCode);
        jsonObject.addProperty("para", phoneCode);
        // Sends the same guid as getVerificationImage, which ties this request to the captcha
        // image the user solved.
        jsonObject.addProperty("guid", guid);

        BaseModel baseModel = new UserLoginWithVerificationModel();
        baseModel.setHttplistner(new Httplistener<VerificationCodeBean>() {

            @Override
            public void onFail(int error, String message) {
                if (!isAttach()) {
                    return;
                }
                view.getVerificateCodeFail(error, message);
            }

            @Override
            public void onSuccess(VerificationCodeBean bean) {
                if (!isAttach()) {
                    return;
                }

                // The parsed bean is not passed on; the view learns only that the request
                // succeeded.
                view.getVerificateCodeSuccess();
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.getVerificateCodeError();
            }
        });

        String baseUrl = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/home.asmx/GetValidateCode";
        baseModel.getRemoteData(baseUrl, jsonObject.toString(), UserLoginWithVerificationModel.GET_VERIFICATECODE);
    }


    /**
     * The activity calls this again after any fail or error, so it may run many times for one
     * screen.
     */
    public void checkPhoneIsRegisted(String phone) {
        if (!isAttach()) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("phone", phone);
        BaseModel baseModel = new UserLoginWithVerificationModel();
        baseModel.setHttplistner(new Httplistener<IsRegistedBean>() {

            @Override
            public void onFail(int error, String message) {
                if (!isAttach()) {
                    return;
                }
                view.checkIsRegistedFail(error, message);
            }

            @Override
            public void onSuccess(IsRegistedBean resultBean) {
                if (!isAttach()) {
                    return;
                }
                view.checkIsRegistedSuccess(resultBean);
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.checkIsRegistedError();
            }
        });

        String baseUrl = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/home.asmx/CheckPhoneIsRegister ";
        baseModel.getRemoteData(baseUrl, jsonObject.toString(), UserLoginWithVerificationModel.CHECK_ISREGISTED);
    }

    //检验验证码
    public void checkPhoneCode(String phone, String imgCode, String identifyingCode) {
        if (!isAttach()) {
            return;
        }
        // Sends the phone number, image code and SMS code, with no guid and no para.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("phone", phone);
        jsonObject.addProperty("imgCode", imgCode);
        jsonObject.addProperty("phoneCode", identifyingCode);

        BaseModel baseModel = new UserLoginWithVerificationModel();
        baseModel.setHttplistner(new Httplistener<BaseBean>() {

            @Override
            public void onFail(int error, String message) {
                if (!isAttach()) {
                    return;
                }
                view.checkPhoneFail(error, message);
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                if (!isAttach()) {
                    return;
                }
                view.checkPhoneSuccess(baseBean);
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.checkPhoneError();
            }
        });
        //检验手机验证码

        String baseUrl = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/home.asmx/CheckPhoneCode";
        // CHECK_PHONE_CODE parses the reply as BaseBean, which reaches checkPhoneSuccess
        // unchanged.
        baseModel.getRemoteData(baseUrl, jsonObject.toString(), UserLoginWithVerificationModel.CHECK_PHONE_CODE);
    }
}
