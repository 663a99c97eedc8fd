/*
 * Builds and sends the two requests behind the subscribe screen and passes each outcome to the
 * attached view. Each method checks that a view is attached, creates its own PopSubscribeModel,
 * installs a typed listener, and then fires the request. The listener checks isAttach again
 * because the reply arrives later, and the view may have been detached by then.
 * getVerificationImage posts the given ids to the follow endpoint. getFollowList fetches the
 * recommended user list.
 */
package com.welvivex.Activity.User.register.PopSubscribeActivity;

import com.welvivex.base.BasePresenter;
import com.welvivex.bean.FollowUsersBean;
import com.welvivex.bean.GetFollowUsersBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

public class PopSubscribePresenter extends BasePresenter<PopSubscribeView> {
    @Override
    protected void start() {
        if (!isAttach()) return;
    }

    /**
     * Sends the JSON body {"ids": ids} and hands whichever of success, fail or error the listener
     * receives to the matching followUsers method of the view.
     */
    public void getVerificationImage(String ids) {
        if (!isAttach()) return;
        JsonObject object = new JsonObject();
        object.addProperty("ids", ids);
        final PopSubscribeModel model = new PopSubscribeModel();
        // The listener must be installed before getRemoteData, since the model gives it to
        // Httphelper when it builds the request.
        model.setHttplistner(new Httplistener<FollowUsersBean>() {
            @Override
            public void onFail(int errorcode, String msg) {
                if (!isAttach()) return;
                view.followUsersFail(errorcode, msg);
            }

            @Override
            public void onSuccess(FollowUsersBean model) {
                if (!isAttach()) return;
                view.followUsersSuccess(model);
            }

            @Override
            public void onError() {
                if (!isAttach()) return;
                view.followUsersError();
            }
        });
        // The TO_FOLLOW tag makes the model parse the reply as FollowUsersBean, which matches this
        // listener's type parameter.
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL+"/api_v2.0/home.asmx/FollowUsers",object.toString(),PopSubscribeModel.TO_FOLLOW);
    }

    public void getFollowList() {
        if (!isAttach()) return;
        final PopSubscribeModel model = new PopSubscribeModel();
        model.setHttplistner(new Httplistener<GetFollowUsersBean>() {
            @Override
            public void onFail(int errorcode, String msg) {
                if (!isAttach()) return;
                view.getFollowUsersFail(errorcode, msg);
            }

            @Override
            public void onSuccess(GetFollowUsersBean model) {
                if (!isAttach()) return;
                view.getFollowUsersSuccess(model);
            }

            @Override
            public void onError() {
                if (!isAttach()) return;
                view.getFollowUsersError();
            }
        });
        // Sends an empty content string, and the GET_FOLLOW tag selects GetFollowUsersBean parsing
        // to match the listener above.
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL+"/api_v2.0/list.asmx/GetRecommendUserList","",PopSubscribeModel.GET_FOLLOW);
    }
}
