/*
 * Builds a JSON body {page, searchBy, userId} for a user search, posts it through a new
 * SearchFragmentModel to the user-search endpoint, and forwards the outcome to the view's fail,
 * success or error method. Each callback checks isAttach again, so a response that arrives after
 * the view is detached is dropped.
 */
package com.welvivex.Activity.Search.Fragment;

import com.welvivex.base.BaseModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.SearchUserListBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

public class SearchUserFragmentPresenter  extends BasePresenter<SearchUserFragmentView> {

    @Override
    protected void start() {
        if(!isAttach()){

        }
    }

    public void getSearchUserList(int page,String str,int userId){
        // Without an attached view no request is sent, so the view gets no callback at all.
        if(!isAttach()) return;
        JsonObject json = new JsonObject();
        json.addProperty("page",page);
        json.addProperty("searchBy",str);
        json.addProperty("userId",userId);
        BaseModel model = new SearchFragmentModel();
        model.setHttplistner(new Httplistener<SearchUserListBean>() {
            @Override
            public void onFail(int code, String message) {
                if(!isAttach()) return;
                view.getSearchUserListFail(code,message);
            }

            @Override
            public void onSuccess(SearchUserListBean bean) {
                if(!isAttach()) return;
                view.getSearchUserListSuccess(bean);
            }

            @Override
            public void onError() {
                if(!isAttach()) return;
                view.getSearchUserListError();
            }
        });
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/list.asmx/GetSearchUserList";
        model.getRemoteData(url, json.toString(), 2);
    }
}
