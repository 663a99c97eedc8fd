/*
 * Callbacks the presenter uses to deliver results to the screen: three for the index-data request
 * and three for the follow request (success, server failure with status and message, transport
 * error).
 */
package com.welvivex.Activity.Home.HomeChildFragment.CommunityFragment;

import com.welvivex.base.BaseView;
import com.welvivex.bean.FollowSomeOneBean;
import com.welvivex.bean.HomeFragmentBean;

public interface CommunityFragmentView extends BaseView {
    void onHttpsuccess(HomeFragmentBean homeFragmentBean);

    void onHttpfail(int StatusCode, String msg);

    void onHttpError();

    void followSomeOneSuccess(FollowSomeOneBean followSomeOneBean);

    void followSomeOneError();

    void followSomeOneFail(int status, String msg);
}
