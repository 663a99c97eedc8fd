/*
 * Callbacks through which HomePresenter reports the result of each of its five requests. Every
 * request has three outcomes: Fail with a server code and message, Success with the parsed bean,
 * and Error with no arguments. The presenter invokes them only while the view is attached.
 */
package com.welvivex.Activity.Home;

import com.welvivex.base.BaseView;
import com.welvivex.bean.AdVertisementBean;
import com.welvivex.bean.ContactPhoneBean;
import com.welvivex.bean.GetVersionInfoBean;
import com.welvivex.bean.NewMessageBean;
import com.welvivex.bean.UserInfoBean;

/**
 * @Description: 首页的接口
 */
public interface HomeView extends BaseView{


    /**
     * Receives the error code and message that the version request passes to onFail.
     */
    void getVersionInfoFail(int errCode,String errMsg);
    void getVersionInfoSuccess(GetVersionInfoBean getVersionInfoBean);
    void getVersionInfoError();
    void getUserInfoFail(int errCode, String errMsg);

    void getUserInfoSuccess(UserInfoBean userInfoBean);

    void getUserInfoError();

    void getNewMessageCountFail(int errCode, String errMsg);

    void getNewMessageCountSuccess(NewMessageBean newMessageCountBean);

    void getNewMessageCountError();

    void getContactPhoneFailed(int errCode, String errMsg);

    void getContactPhoneSuccess(ContactPhoneBean contactPhoneBean);

    /**
     * Takes no arguments because the listener's onError supplies no code or message.
     */
    void getContactPhoneError();
    /**
     * 获取广告图接口回调
     */
    void getAdvertisementSuccess(AdVertisementBean advertisementBean);
    /**
     * Paired with getAdvertisementSuccess and getAdvertisementError; all three are driven by
     * HomePresenter.getAdvertisement.
     */
    void getAdvertisementFailed(int errCode, String errMsg);
    void getAdvertisementError();
}
