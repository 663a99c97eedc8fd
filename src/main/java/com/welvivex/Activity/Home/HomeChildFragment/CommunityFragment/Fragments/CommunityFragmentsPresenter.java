/*
 * Fetches one page of a category's notes for the fragment. Each call builds a JSON body, a new
 * model and a listener, and posts to the GetCategoryNoteList endpoint. isLoading allows one
 * request at a time; each callback clears it and passes the result on only while the view is
 * attached.
 */
package com.welvivex.Activity.Home.HomeChildFragment.CommunityFragment.Fragments;

import com.welvivex.base.BaseModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.HomeNoteCateBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

public class CommunityFragmentsPresenter extends BasePresenter<CommunityFragmentsView> {
    private boolean isLoading = false;
    @Override
    protected void start() {
        if (!isAttach()) {
        }
    }

    /**
     * 获取同类笔记
     */
    public void getNoteCateData(int page,int categoryId,int userId){
        // Calls made while a request is running or the view is detached are dropped, which lets
        // the scroll listener fire repeatedly.
        if(isAttach()&&!isLoading){
            isLoading=true;
            // Example body for user 5, category 3 and page 2:
            // {"userId":5,"categoryId":3,"page":2}.
            JsonObject jsonObject=new JsonObject();
            jsonObject.addProperty("userId",userId);
            jsonObject.addProperty("categoryId",categoryId);
            jsonObject.addProperty("page",page);
            BaseModel baseModel=new CommunityFragmentsModel();
            baseModel.setHttplistner(new Httplistener<HomeNoteCateBean>() {
                @Override
                public void onFail(int code, String msg) {
                    if (!isAttach()) {
                        return;
                    }
                    isLoading=false;
                    view.getNoteCateFail(code, msg);
                }
                @Override
                public void onSuccess(HomeNoteCateBean result) {
                    if (!isAttach()) {
                        return;
                    }
                    isLoading=false;
                    view.getNoteCateSuccess(result);
                }
                @Override
                public void onError() {
                    if (!isAttach()) {
                        return;
                    }
                    isLoading=false;
                    view.getNoteCateError();
                }
            });
            baseModel.getRemoteData(Constant.WELVIVEX_SERVICERS_URL +"/api_v2.0/list.asmx/GetCategoryNoteList",jsonObject.toString());
        }
    }
}
