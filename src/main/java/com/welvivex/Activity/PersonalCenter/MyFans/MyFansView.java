/*
 * Callbacks the presenter invokes on the screen. Each request has three outcomes: fail with a code
 * and message, success with the parsed bean, or error with no details.
 */
package com.welvivex.Activity.PersonalCenter.MyFans;

import com.welvivex.base.BaseView;
import com.welvivex.bean.FollowSomeOneBean;
import com.welvivex.bean.MyFansBean;

public interface MyFansView extends BaseView {
    void getMyFansListFail(int code,String msg);

    void getMyFansListeSuccess(MyFansBean beans);

    void getMyFansListError();

    void followSomeOneFail(int code,String msg);

    void followSomeOneSuccess(FollowSomeOneBean beans);

    void followSomeOneError();


}
