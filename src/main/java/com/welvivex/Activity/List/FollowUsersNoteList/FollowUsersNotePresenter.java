/*
 * Fetches one page of followed users' notes for the view: getFollowUsersNoteList builds a JSON
 * body, gives a fresh FollowUsersNoteModel a new listener and posts the body to the list endpoint.
 * The listener clears isLoading and, if the view is still attached, forwards the outcome to the
 * matching FollowUsersNoteView method.
 */
package com.welvivex.Activity.List.FollowUsersNoteList;

import com.welvivex.base.BaseModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.FollowUsersListBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

public class FollowUsersNotePresenter extends BasePresenter<FollowUsersNoteView> {
    /**
     * Allows one request at a time: set before sending and cleared first in every callback, even
     * when the view has detached, so later calls are not blocked.
     */
    private boolean isLoading=false;

    @Override
    protected void start() {
        if(!isAttach()){
            return;
        }

    }

    public void getFollowUsersNoteList(int page, String searchBy, int followuserId) {
        // Calls made while a request is pending are dropped, not queued.
        if (!isAttach()||isLoading) {
            return;
        }
        isLoading=true;

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("searchBy", searchBy);
        jsonObject.addProperty("followUserId", followuserId);


        BaseModel baseModel = new FollowUsersNoteModel();
        baseModel.setHttplistner(new Httplistener<FollowUsersListBean>() {
            @Override
            public void onFail(int statu, String error) {
                isLoading=false;

                if (!isAttach()) {
                    return;
                }
                view.getFollowUsersNoteListFail(statu, error);
            }

            @Override
            public void onSuccess(FollowUsersListBean s) {
                isLoading=false;

                if (!isAttach()) {
                    return;
                }
                view.getFollowUsersNoteListSuccess(s);
            }

            @Override
            public void onError() {
                isLoading=false;

                if (!isAttach()) {
                    return;
                }
                view.getFollowUsersNoteListError();

            }
        });
        baseModel.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/list.asmx/GetFollowUsersNoteList", jsonObject.toString(),0);

    }
}
