/*
 * Builds JSON request bodies for loading fans and for follow or unfollow, and sends each one
 * through a new MyFansModel. Each request gets its own listener that forwards the fail, success or
 * error outcome to the view, but only while the view is still attached. Fan-list loads are gated
 * by isLoading so that only one is outstanding at a time, while follow requests are not gated.
 */
package com.welvivex.Activity.PersonalCenter.MyFans;

import com.welvivex.base.BasePresenter;
import com.welvivex.bean.FollowSomeOneBean;
import com.welvivex.bean.MyFansBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

public class MyFansPresenter extends BasePresenter<MyFansView> {
    /**
     * Set just before a fan-list request is sent and cleared first in each of its three callbacks.
     * It is cleared before the attach check, so a detached view does not leave it stuck at true.
     */
    private boolean isLoading = false;

    @Override
    protected void start() {
        if (!isAttach()) {

        }
    }

    public void getMyFansList( int page, int userId) {
        if (isAttach()) {
            // A call made while a load is pending is dropped without any view callback.
            if (isLoading) {
                return;
            }
            isLoading = true;
            // For example, page 2 for user 15 gives the body {"page":2,"userId":15}.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("page", page);
            jsonObject.addProperty("userId", userId);

            MyFansModel myFansModel = new MyFansModel();
            myFansModel.setHttplistner(new Httplistener<MyFansBean>() {
                @Override
                public void onFail(int code, String msg) {
                    isLoading = false;
                    if (!isAttach()) {
                        return;
                    }
                    view.getMyFansListFail(code, msg);

                }

                @Override
                public void onSuccess(MyFansBean beans) {
                    isLoading = false;
                    if (!isAttach()) {
                        return;
                    }
                    view.getMyFansListeSuccess(beans);

                }

                @Override
                public void onError() {
                    isLoading = false;
                    if (!isAttach()) {
                        return;
                    }
                    view.getMyFansListError();

                }
            });
            // The GETDATE tag makes the model parse the response as MyFansBean.
            myFansModel.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/personal_center.asmx/GetMyFans", jsonObject.toString(), MyFansModel.GETDATE);
        }
    }

    /**
     * type is 1 to follow and 0 to unfollow, as the activity passes it.
     */
    public void followSomeOne(int userId,int toUserId,int type) {

        if (!isAttach()) {
            return;
        }

        // For example, following user 8 as user 15 gives {"userId":15,"toUserId":8,"type":1}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", userId);
        jsonObject.addProperty("toUserId", toUserId);
        jsonObject.addProperty("type", type);


        MyFansModel myFansModel = new MyFansModel();
        myFansModel.setHttplistner(new Httplistener<FollowSomeOneBean>() {
            @Override
            public void onFail(int code, String msg) {
                // The outcome is dropped if the view has detached in the meantime.
                if (!isAttach()) {
                    return;
                }
                view.followSomeOneFail(code, msg);

            }

            @Override
            public void onSuccess(FollowSomeOneBean beans) {
                if (!isAttach()) {
                    return;
                }
                view.followSomeOneSuccess(beans);

            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.followSomeOneError();

            }
        });
        myFansModel.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/home_page.asmx/FollowUser", jsonObject.toString(), MyFansModel.FOLLOW);

    }
}
