/*
 * Builds JSON query bodies for the school and department lists and sends each through a new
 * SchoolAndDepartmentListModel with its own anonymous listener. That listener forwards success,
 * failure or error to the attached view. Each list has its own in-flight flag. A school request
 * and a department request can run at the same time, but a second request of the same kind is
 * dropped until the first one's callback clears its flag.
 */
package com.welvivex.Activity.PersonalCenter.Setting.Authentication;

import com.welvivex.base.BaseModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.GetDepartmentListBean;
import com.welvivex.bean.GetSchoolListBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

public class SchoolAndDepartmentListPresenter extends BasePresenter<SchoolAndDepartmentListView> {
    /**
     * isLoading is set when a school request is sent and cleared in each of its three callbacks.
     * While it is true, getSchoolList returns at once without queuing anything, and isLoading_dep
     * does the same for department requests.
     */
    private boolean isLoading = false;
    private boolean isLoading_dep=false;


    @Override
    protected void start() {

        if (!isAttach())
            return;

    }




    public void getSchoolList(int page, String searchLing, String searchBy) {
        if (!isAttach())
            return;
        if (isLoading)
            return;
        isLoading = true;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("specialityName", searchLing);
        jsonObject.addProperty("searchBy", searchBy);

        BaseModel baseModel = new SchoolAndDepartmentListModel();
        baseModel.setHttplistner(new Httplistener<GetSchoolListBean>() {
            @Override
            public void onFail(int faileCode, String message) {
                // The flag is cleared before the attach check. A reply arriving after the view has
                // detached still frees the flag, so the next request is not blocked forever.
                isLoading=false;
                if (!isAttach())
                    return;

                view.getSchoolListFail(faileCode, message);
            }

            @Override
            public void onSuccess(GetSchoolListBean result) {
                isLoading=false;
                if (!isAttach())
                    return;
                view.getSchoolListSuccess(result);
            }

            @Override
            public void onError() {
                isLoading=false;
                if (!isAttach())
                    return;

                view.getSchoolListError();

            }
        });

        // Tag 0 makes the model parse the reply as GetSchoolListBean, which matches this
        // listener's type parameter.
        baseModel.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/personal_center.asmx/GetUniversityList", jsonObject.toString(), 0);

    }



    public void getDepartmentList(int page, String searchLing, String searchBy) {
        if (!isAttach())
            return;
        if (isLoading_dep)
            return;
        isLoading_dep = true;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("universityName", searchLing);
        jsonObject.addProperty("searchBy", searchBy);

        BaseModel baseModel = new SchoolAndDepartmentListModel();
        baseModel.setHttplistner(new Httplistener<GetDepartmentListBean>() {
            @Override
            public void onFail(int faileCode, String message) {
                isLoading_dep=false;
                if (!isAttach())
                    return;

                view.getDepartmentListFail(faileCode, message);
            }

            @Override
            public void onSuccess(GetDepartmentListBean result) {
                isLoading_dep=false;
                if (!isAttach())
                    return;
                view.getDepartmentListSuccess(result);
            }

            @Override
            public void onError() {
                isLoading_dep=false;
                if (!isAttach())
                    return;

                view.getDepartmentListError();

            }
        });

        // Tag 1 selects GetDepartmentListBean parsing, which matches the listener above. The
        // search text was sent under the key universityName.
        baseModel.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/personal_center.asmx/GetSpecialityList", jsonObject.toString(), 1);

    }





}
