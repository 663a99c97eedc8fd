/*
 * Builds the list request for one page and routes its outcome to the attached view.
 * getUserBySchoolOrMaster puts page, universityId and specialityId into a JSON body. It then sets
 * a listener that calls one of the three NewConsultServiceView methods and posts the body through
 * a new NewConsultServiceModel to GetAuthenticatedUserList under Constant.WELVIVEX_SERVICERS_URL.
 */
package com.welvivex.Activity.Home.HomeChildFragment.HomeFragment.HomeConsultServiceFragment;

import com.welvivex.base.BaseModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.UserOfSchoolOrMajorBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

public class NewConsultPresenter extends BasePresenter<NewConsultServiceView> {
    @Override
    protected void start() {
        if (!isAttach()) {
            return;
        }
    }

    public void getUserBySchoolOrMaster(int page, int schoolId, int depId) {
        // Nothing is sent while no view is attached, and each callback checks again because the
        // view can detach while the request is running.
        if (!isAttach()) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("universityId", schoolId);
        jsonObject.addProperty("specialityId", depId);
        BaseModel newConsultServiceModel = new NewConsultServiceModel();
        newConsultServiceModel.setHttplistner(new Httplistener<UserOfSchoolOrMajorBean>() {
            @Override
            public void onFail(int code, String msg) {
                if (!isAttach()) {
                    return;
                }
                view.getSchoolorMajorListFail(code, msg);
            }

            @Override
            public void onSuccess(UserOfSchoolOrMajorBean userOfSchoolOrMajorBean) {
                if (!isAttach()) {
                    return;
                }
                view.getSchoolOrMajorListSuccess(userOfSchoolOrMajorBean);
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.getSchoolOrMajorListError();
            }
        });

        newConsultServiceModel.getRemoteData(Constant.WELVIVEX_SERVICERS_URL +
                "/api_v2.0/list.asmx/GetAuthenticatedUserList", jsonObject.toString());
    }
}
