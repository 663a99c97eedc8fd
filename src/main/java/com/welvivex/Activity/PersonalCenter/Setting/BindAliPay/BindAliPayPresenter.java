/*
 * Builds the Alipay binding request and relays its outcome to the attached view, dropping it if
 * the view has gone.
 */
package com.welvivex.Activity.PersonalCenter.Setting.BindAliPay;

import com.welvivex.base.BaseModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.SaveUserAliPayInfoBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

public class BindAliPayPresenter extends BasePresenter<BindAliPayView> {

    @Override
    protected void start() {
        if (!isAttach()) return;
    }

    public void saveUserAlipayInfo(String alipay, String realName) {
        if (!isAttach()) return;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("alipay", alipay);
        jsonObject.addProperty("realName", realName);
        // A fresh model is created per call, so each request carries its own listener.
        BaseModel<SaveUserAliPayInfoBean> model_baseModel = new BindAliPayModel();
        model_baseModel.setHttplistner(new Httplistener<SaveUserAliPayInfoBean>() {
            @Override
            public void onFail(int error_code, String message) {
                // Attachment is checked again in each callback because the reply arrives later and
                // the view may have detached by then; the result is then discarded.
                if (!isAttach()) return;
                view.saveUserAlipayInfoFail(error_code, message);
            }

            @Override
            public void onSuccess(SaveUserAliPayInfoBean result) {
                if (!isAttach()) return;
                view.saveUserAlipayInfoSuccess(result);
            }

            @Override
            public void onError() {
                if (!isAttach()) return;
                view.saveUserAlipayInfoError();
            }
        });
        model_baseModel.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/personal_center.asmx/SaveUserAlipayInfo", jsonObject.toString());
    }
}
