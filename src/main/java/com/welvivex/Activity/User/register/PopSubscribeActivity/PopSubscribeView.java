/*
 * Callbacks the subscribe presenter calls: a success, fail and error method for following users,
 * and another set for loading the recommended list. Fail carries the server's code and message,
 * while error carries neither.
 */
package com.welvivex.Activity.User.register.PopSubscribeActivity;

import com.welvivex.base.BaseView;
import com.welvivex.bean.FollowUsersBean;
import com.welvivex.bean.GetFollowUsersBean;

public interface PopSubscribeView extends BaseView {

        void followUsersFail(int errorcode, String msg);
        void followUsersSuccess(FollowUsersBean followUsersBean);
        void followUsersError();
        void getFollowUsersFail(int errorcode, String msg);
        void getFollowUsersSuccess(GetFollowUsersBean getFollowUsersBean);
        void getFollowUsersError();
}
