/*
 * The presenter calls these on the attached view. The list fetch and the follow request each
 * report fail with a code and message, success with a parsed bean, or error with no details.
 */
package com.welvivex.Activity.PersonalCenter.MySubscribe;

import com.welvivex.base.BaseView;
import com.welvivex.bean.FollowSomeOneBean;
import com.welvivex.bean.MySubScribeBean;

public interface MySubscribeView extends BaseView{
    public void getMySubScribeListFail(int code,String msg);
    public void getMySubScribeListSuccess(MySubScribeBean bean);
    public void getMySubScribeListError();

    public void followSomeOneFail(int code,String msg);
    public void followSomeOneSuccess(FollowSomeOneBean bean);
    public void followSomeOneError();
}
