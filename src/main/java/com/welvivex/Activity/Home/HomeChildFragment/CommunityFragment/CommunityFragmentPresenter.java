/*
 * Turns view requests into JSON bodies and sends them through a new CommunityFragmentModel for
 * each call. Each call sets an anonymous listener that forwards success, failure or error to the
 * matching view method. Both the call itself and every callback first check isAttach(), so a
 * request started while attached does not reach a view that has detached before the reply arrives.
 */
package com.welvivex.Activity.Home.HomeChildFragment.CommunityFragment;

import com.welvivex.base.BaseModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.FollowSomeOneBean;
import com.welvivex.bean.HomeFragmentBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

public class CommunityFragmentPresenter extends BasePresenter<CommunityFragmentView> {
    @Override
    protected void start() {
        // This if statement has an empty body, so start() has no effect.
        if (isAttach())
            ;
    }

    /**
     * Sends {"userId": id} to the community index endpoint; its reply reaches onHttpsuccess,
     * onHttpfail or onHttpError on the view.
     */
    public void getIndexData(int userId) {
        if (isAttach() == false) return;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", userId);
        BaseModel baseModel = new CommunityFragmentModel();
        baseModel.setHttplistner(new Httplistener<HomeFragmentBean>() {
            @Override
            public void onFail(int StatusCode, String msg) {
                if (isAttach() == false) return;
                view.onHttpfail(StatusCode, msg);
            }

            @Override
            public void onSuccess(HomeFragmentBean homeFragmentBean) {
                if (isAttach() == false) return;
                view.onHttpsuccess(homeFragmentBean);
            }

            @Override
            public void onError() {
                if (isAttach() == false) return;
                view.onHttpError();
            }
        });
        // GETDATE makes the model parse the reply as HomeFragmentBean.
        baseModel.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/home.asmx/GetCommunityIndexData", jsonObject.toString(),CommunityFragmentModel.GETDATE);

    }

    /**
     * Sends userId, toUserId and type to the follow endpoint, and the model parses the reply as
     * FollowSomeOneBean; results go to the view's followSomeOne* methods.
     */
    public void followSomeOne(int userId, int toUserId, int type) {
        if (isAttach() == false) return;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", userId);
        jsonObject.addProperty("toUserId", toUserId);
        jsonObject.addProperty("type", type);
        BaseModel baseModel = new CommunityFragmentModel();
        baseModel.setHttplistner(new Httplistener<FollowSomeOneBean>() {
            @Override
            public void onFail(int StatusCode, String msg) {
                if (isAttach() == false) return;
                view.followSomeOneFail(StatusCode, msg);
            }

            @Override
            public void onSuccess(FollowSomeOneBean followSomeOneBean) {
                if (isAttach() == false) return;
                view.followSomeOneSuccess(followSomeOneBean);
            }

            @Override
            public void onError() {
                if (isAttach() == false) return;
                view.followSomeOneError();
            }
        });
        baseModel.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/home_page.asmx/FollowUser", jsonObject.toString(),CommunityFragmentModel.FOLLOW);
    }
}
