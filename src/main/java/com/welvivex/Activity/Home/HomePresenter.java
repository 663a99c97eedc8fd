/*
 * Home screen presenter that starts five remote requests and reports each result to the attached
 * HomeView. Each method follows the same path: it builds a JSON request body, creates its own
 * model, and registers a listener. That listener passes the fail, success and error outcomes to
 * the matching view callbacks. start() begins only the version check; the other requests run only
 * when called directly. Version, user info and message count go through HomePresenterModel.
 * Contact phone and advertisement go through HomeFragmentModel.
 */
package com.welvivex.Activity.Home;

import android.content.Context;

import com.welvivex.Activity.Home.HomeChildFragment.HomeFragment.HomeFragmentModel;
import com.welvivex.base.BaseModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.AdVertisementBean;
import com.welvivex.bean.ContactPhoneBean;
import com.welvivex.bean.GetVersionInfoBean;
import com.welvivex.bean.NewMessageBean;
import com.welvivex.bean.UserInfoBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.welvivex.utils.Utils;
import com.google.gson.JsonObject;

/**
 * @Description: 首页的presenter
 */
public class HomePresenter extends BasePresenter<HomeView> {

    /**
     * Runs when the presenter starts and fetches only the version info; the method returns early
     * if no view is attached.
     */
    @Override
    protected void start() {
        if (!isAttach())
            return;
        getVersionInfo();
    }

    //调取获取当前版本信息的接口
    public void getVersionInfo() {
        if (!isAttach())
            return;
        // Casts the view to Context, so whatever implements HomeView and is attached here must
        // also be a Context, or this throws ClassCastException.
        String version = Utils.getVersionName((Context) view);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app_version", version);

        // A new model is built on every call, so each request keeps its own listener. A second
        // request started before the first answers cannot replace the first one's listener.
        BaseModel baseModel = new HomePresenterModel();
        baseModel.setHttplistner(new Httplistener<GetVersionInfoBean>() {
            @Override
            public void onFail(int errCode, String errMsg) {
                // The response arrives asynchronously, so the view may have been detached by then;
                // this check skips the callback rather than calling into a view that is gone.
                if (!isAttach())
                    return;
                view.getVersionInfoFail(errCode, errMsg);
            }

            @Override
            public void onSuccess(GetVersionInfoBean getVersionInfoBean) {
                if (!isAttach())
                    return;
                view.getVersionInfoSuccess(getVersionInfoBean);
            }

            @Override
            public void onError() {
                if (!isAttach())
                    return;
                view.getVersionInfoError();
            }
        });
        // Uses the two-argument overload, which HomePresenterModel always parses as
        // GetVersionInfoBean, so no type code is needed.
        baseModel.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/home.asmx/GetVersionInfo", jsonObject.toString());
    }

    public void getUserInfo(String userId) {
        if (!isAttach()) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", userId);
        BaseModel baseModel = new HomePresenterModel();
        baseModel.setHttplistner(new Httplistener<UserInfoBean>() {
            @Override
            public void onFail(int errCode, String errMsg) {
                if (!isAttach()) {
                    return;
                }
                view.getUserInfoFail(errCode, errMsg);
            }

            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                if (!isAttach()) {
                    return;
                }
                view.getUserInfoSuccess(userInfoBean);
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.getUserInfoError();
            }
        });
        // Type code 0 equals HomePresenterModel.USERINFO, which makes the model parse the reply as
        // UserInfoBean.
        baseModel.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/personal_center.asmx/GetUserInfo", jsonObject.toString(), 0);
    }

    public void getNewMessageCount() {
        if (!isAttach()) {
            return;
        }
        // No properties are added, so the request body sent is the empty object "{}".
        JsonObject jsonObject = new JsonObject();
        BaseModel baseModel = new HomePresenterModel();
        baseModel.setHttplistner(new Httplistener<NewMessageBean>() {
            @Override
            public void onFail(int errCode, String errMsg) {
                if (!isAttach()) {
                    return;
                }
                view.getNewMessageCountFail(errCode, errMsg);
            }

            @Override
            public void onSuccess(NewMessageBean newMessageBean) {
                if (!isAttach()) {
                    return;
                }
                view.getNewMessageCountSuccess(newMessageBean);
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.getNewMessageCountError();
            }
        });
        // Type code 1 equals HomePresenterModel.GET_MESSAGE_COUNT, which selects NewMessageBean
        // for parsing.
        baseModel.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/personal_center.asmx/GetNewMessage", jsonObject.toString(), 1);
    }

    public void getContactPhone() {
        if (!isAttach())
            return;
        JsonObject jsonObject = new JsonObject();
        // HomeFragmentModel is used here instead of HomePresenterModel. HomePresenterModel's
        // switch handles only codes 0 and 1, so code 4 would send nothing there.
        BaseModel model = new HomeFragmentModel();
        model.setHttplistner(new Httplistener<ContactPhoneBean>() {
            @Override
            public void onFail(int code, String msg) {
                if (!isAttach())
                    return;
                view.getContactPhoneFailed(code, msg);
            }

            @Override
            public void onSuccess(ContactPhoneBean contactPhoneBean) {
                if (!isAttach())
                    return;
                view.getContactPhoneSuccess(contactPhoneBean);
            }

            @Override
            public void onError() {
                if (!isAttach())
                    return;
                view.getContactPhoneError();
            }
        });
        // Type code 4 goes to HomeFragmentModel, which decides how the reply is parsed into
        // ContactPhoneBean.
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/home.asmx/GetContactPhone", jsonObject.toString(), 4);
    }

    /**
     * 获取广告图
     */
    public void getAdvertisement() {
        if (!isAttach()) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        BaseModel model = new HomeFragmentModel();
        model.setHttplistner(new Httplistener<AdVertisementBean>() {
            @Override
            public void onFail(int code, String msg) {
                if (!isAttach()) {
                    return;
                }
                view.getAdvertisementFailed(code, msg);
            }

            @Override
            public void onSuccess(AdVertisementBean advertisementBean) {
                if (!isAttach()) {
                    return;
                }
                view.getAdvertisementSuccess(advertisementBean);
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.getAdvertisementError();
            }
        });
        // Type code 6 goes to HomeFragmentModel for the advertisement reply. As in
        // getContactPhone, the body is the empty object.
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/home.asmx/GetAdvertisement", jsonObject.toString(), 6);
    }
}
