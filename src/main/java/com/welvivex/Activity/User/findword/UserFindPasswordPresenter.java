/*
 * Builds the JSON bodies for the picture code, the SMS code and the password update, sends each
 * through a new UserFindPasswordModel and hands the outcome to the attached view. Every request
 * carries the same guid, made once per presenter, so the picture fetched here and the later code
 * and reset requests share one identifier. Each callback checks isAttach again, so replies
 * arriving after the view has gone are dropped.
 */
package com.welvivex.Activity.User.findword;

import com.welvivex.base.BasePresenter;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.VerificationCodeBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.constant.Constant;
import com.welvivex.http.HttpForStreamlListener;
import com.welvivex.http.Httplistener;
import com.welvivex.utils.MD5Utils;
import com.google.gson.JsonObject;

import java.io.InputStream;

public class UserFindPasswordPresenter extends BasePresenter<UserFindPasswordView> {

    private String guid=CommonMethod.getGuId();

    @Override
    protected void start() {
        // Loads a picture code as soon as the presenter starts, so the screen has one without a
        // tap.
        if(!isAttach()){
            return;
        }
        getVerificationImage();
    }


    public void updatePassword(String phone,String pwd,String code){
        if(!isAttach()){
            return;
        }
        JsonObject  jsonObject=new JsonObject();
        jsonObject.addProperty("phone", phone);
        jsonObject.addProperty("newPwd",pwd);
        // phoneCode is the SMS code the user received after getValidateCode.
        jsonObject.addProperty("phoneCode",code);
        jsonObject.addProperty("guid",guid);
        UserFindPasswordModel model=new UserFindPasswordModel();
        model.setHttplistner(new Httplistener() {
            @Override
            public void onFail(int status, String msg) {
                if(!isAttach()){
                    return;
                }
                view.updatePWDFail(status, msg);
            }

            @Override
            public void onSuccess(BaseBean bean) {
                if(!isAttach()){
                    return;
                }
                view.updatePWDSuccess(bean);
            }

            @Override
            public void onError() {
                if(!isAttach()){
                    return;
                }
                view.updatePWDError();
            }
        });
        // The two-argument getRemoteData parses the reply as UserFindPasswordBean and reports
        // through the listener set above.
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL+"/api_v2.0/home.asmx/UpdatePwd",jsonObject.toString());

    }

    public void getVerificationImage(){

        if(!isAttach()){
            return;
        }
        JsonObject  jsonObject=new JsonObject();
        jsonObject.addProperty("guid",guid);
        UserFindPasswordModel model=new UserFindPasswordModel();
        model.setHttpForStreamlistener(new HttpForStreamlListener() {
            @Override
            public void onError() {
                if(!isAttach()){
                    return;
                }
                view.getVerificationImageError();
            }

            @Override
            public void onSuccess(InputStream stream) {
                if(!isAttach()){
                    return;
                }
                view.getVerificationImageSuccess(stream);
            }

            @Override
            public void onFail(int status, String msg) {
                if(!isAttach()){
                    return;
                }
                view.getVerificationImageFail(status,msg);
            }
        });
        // GET_VERIFICATEION_IMAGE makes the model deliver the raw body as an InputStream for the
        // view to decode.
        model.getRemoteData( Constant.WELVIVEX_SERVICERS_URL+"/api_v2.0/home.asmx/GetValidateImg",jsonObject.toString(),model.GET_VERIFICATEION_IMAGE);
    }

    public void getValidateCode(String phone,String verifyCode){
        if(!isAttach()){
            return;
        }
        // para is the MD5 of a fixed string, computed again on each call.
        String para= MD5Utils.md5("PARA_VALIDATE_SECRET");//接口类型md5
        JsonObject  jsonObject=new JsonObject();
        jsonObject.addProperty("phone",phone);
        // getType is always 0 from this screen.
        jsonObject.addProperty("getType",0);
        jsonObject.addProperty("imgCode",verifyCode);
        jsonObject.addProperty("para",para);
        jsonObject.addProperty("guid",guid);
        UserFindPasswordModel model=new UserFindPasswordModel();
        model.setHttplistner(new Httplistener<VerificationCodeBean>() {
            @Override
            public void onFail(int status, String msg) {
                if(!isAttach()){
                    return;
                }
                view.getVerificateCodeFail(status, msg);
            }

            @Override
            public void onSuccess(VerificationCodeBean bean) {
                if(!isAttach()){
                    return;
                }
                view.getVerificateCodeSuccess(bean);
            }

            @Override
            public void onError() {
                if(!isAttach()){
                    return;
                }
                view.getVerificateCodeError();
            }
        });
        // GET_VERIFICATECODE parses the reply as VerificationCodeBean and passes it to the
        // listener set above.
        model.getRemoteData( Constant.WELVIVEX_SERVICERS_URL+"/api_v2.0/home.asmx/GetValidateCode",jsonObject.toString(),model.GET_VERIFICATECODE);
    }

}
