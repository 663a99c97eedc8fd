/*
 * Asks the server for update information about the installed version and relays the reply to the
 * attached view, dropping it if the view has gone.
 */
package com.welvivex.Activity.PersonalCenter.Setting.CheckUpdate;

import android.content.Context;

import com.welvivex.base.BaseModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.GetVersionInfoBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.welvivex.utils.Utils;
import com.google.gson.JsonObject;

public class CheckUpdatePresenter extends BasePresenter<CheckUpdateView> {
    @Override
    protected void start() {
        if(!isAttach())return;
    }

    /**
     * Sends the installed version name as app_version, for example {"app_version":"1.2.0"}. The
     * view is cast to Context to read that name, so the attached view must itself be a Context, as
     * CheckUpdateActivity is.
     */
    public void getVersionInfo(){
        if(!isAttach())return;
        String versionName= Utils.getVersionName((Context)view);
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("app_version",versionName);
        BaseModel<GetVersionInfoBean> baseModel=new CheckUpdateModel();
        baseModel.setHttplistner(new Httplistener<GetVersionInfoBean>() {
            @Override
            public void onFail(int error_code, String message) {
                // Each callback checks attachment again because the reply arrives after the
                // request and the screen may have closed in between.
                if(!isAttach())return;
                view.getVersionInfoFail(error_code,message);
            }

            @Override
            public void onSuccess(GetVersionInfoBean result) {
                if(!isAttach())return;
                view.getVersionInfoSuccess(result);
            }

            @Override
            public void onError() {
                if(!isAttach())return;
                view.getVersionInfoError();
            }
        });
        baseModel.getRemoteData(Constant.WELVIVEX_SERVICERS_URL+"/api_v2.0/home.asmx/GetVersionInfo",jsonObject.toString());
    }
}
