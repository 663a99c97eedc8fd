/*
 * Builds the professional-search request and passes its outcome to the attached view.
 * getSearchProfessionalList puts page, searchBy and userId into a JSON object and creates a new
 * SearchFragmentModel with a listener. It then sends the request with
 * GET_SEARCH_PROFESSIONAL_LIST, so the reply is parsed as SearchProfessionalListBean.
 */
package com.welvivex.Activity.Search.Fragment;

import com.welvivex.base.BaseModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.SearchProfessionalListBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

public class SearchProfessFragmentPresenter extends BasePresenter<SearchProfessFragmentView> {

    public void getSearchProfessionalList(int page, String searchBy,int userId){
        // Nothing is sent when no view is attached.
        if (!isAttach()) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("searchBy", searchBy);
        jsonObject.addProperty("userId", userId);

        BaseModel model = new SearchFragmentModel();
        model.setHttplistner(new Httplistener<SearchProfessionalListBean>() {
            @Override
            public void onFail(int failCode, String message) {
                // Each callback checks attachment again, because the view may have detached while
                // the request ran; a detached view receives no call.
                if (!isAttach()) {
                    return;
                }
                view.getSearchProfessionalListFail(failCode, message);
            }

            @Override
            public void onSuccess(SearchProfessionalListBean searchProfessionalListBean) {
                if (!isAttach()) {
                    return;
                }
                view.getSearchProfessionalListSuccess(searchProfessionalListBean);
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.getSearchProfessionalListError();
            }
        });
        String servicesUrl = Constant.WELVIVEX_SERVICERS_URL+"/api_v2.0/list.asmx/GetSearchProfessionalList";
        // The listener has to be set before this call, because the model builds its Httphelper
        // with the stored listener.
        model.getRemoteData(servicesUrl,jsonObject.toString(), SearchFragmentModel.GET_SEARCH_PROFESSIONAL_LIST);

    }


    @Override
    protected void start() {
        // start does nothing beyond the attachment check.
        if (!isAttach()) {
            return;
        }

    }
}
