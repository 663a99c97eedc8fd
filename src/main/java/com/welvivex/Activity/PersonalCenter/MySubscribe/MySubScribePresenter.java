/*
 * Loads the current user's subscription list one page at a time and sends follow or unfollow
 * requests. Each call builds a JSON body, gives a new MySubscribeModel a listener, and starts the
 * request. The listener then passes the fail, success or error outcome to the attached view. The
 * isLoading flag guards only the list request, so at most one page fetch runs at a time. Follow
 * requests have no guard.
 */
package com.welvivex.Activity.PersonalCenter.MySubscribe;

import com.welvivex.base.BasePresenter;
import com.welvivex.bean.FollowSomeOneBean;
import com.welvivex.bean.MySubScribeBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

public class MySubScribePresenter extends BasePresenter<MySubscribeView> {
    /**
     * True from the start of a list request until any of its three callbacks runs; while it is
     * true, further list requests are dropped without notice.
     */
    private boolean isLoading = false;

    @Override
    protected void start() {
        if (!isAttach()) return;
    }

    public void getMySubScribeList(int page,int userId){
        // A page request made while another is in flight returns here, so the caller's own flags
        // must not assume the request was sent.
        if (!isAttach() || isLoading)return;
        isLoading=true;
        JsonObject object=new JsonObject();
        object.addProperty("page",page);
        object.addProperty("userId",userId);
        // A fresh model per request means each request keeps its own listener, so overlapping
        // calls never overwrite each other's callbacks.
        MySubscribeModel model=new MySubscribeModel();
        model.setHttplistner(new Httplistener<MySubScribeBean>() {
            @Override
            public void onFail(int ret, String msg) {
                // The flag is cleared before the attach check so a view that detached mid-request
                // does not leave list loading blocked for good.
                isLoading =false;
                if (!isAttach())return;
                view.getMySubScribeListFail(ret,msg);
            }

            @Override
            public void onSuccess(MySubScribeBean obj) {
                isLoading =false;
                if (!isAttach())return;
                view.getMySubScribeListSuccess(obj);
            }

            @Override
            public void onError() {
                isLoading =false;
                if (!isAttach())return;
                view.getMySubScribeListError();
            }
        });
        // GETDATE tells the model to parse the reply as a MySubScribeBean.
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/personal_center.asmx/GetMyFollowUser",object.toString(),MySubscribeModel.GETDATE);
    }

    /**
     * No busy flag here, so follow requests may overlap each other and a list fetch; the view
     * matches a reply to a row using its own stored state.
     */
    public void followSomeOne(int userId,int toUserId,int type){
        if (!isAttach())return;
        JsonObject object=new JsonObject();
        object.addProperty("userId",userId);
        object.addProperty("toUserId",toUserId);
        object.addProperty("type",type);
        MySubscribeModel model=new MySubscribeModel();
        model.setHttplistner(new Httplistener<FollowSomeOneBean>() {
            @Override
            public void onFail(int ret, String msg) {
                if (!isAttach())return;
                view.followSomeOneFail(ret,msg);
            }

            @Override
            public void onSuccess(FollowSomeOneBean obj) {
                if (!isAttach())return;
                view.followSomeOneSuccess(obj);
            }

            @Override
            public void onError() {
                if (!isAttach())return;
                view.followSomeOneError();
            }
        });
        // FOLLOW makes the model parse the reply as a FollowSomeOneBean.
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/home_page.asmx/FollowUser",object.toString(),MySubscribeModel.FOLLOW);
    }
}
