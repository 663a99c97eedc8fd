/*
 * Defines the callbacks the presenter calls on the screen. Each list has a success carrying its
 * parsed bean, a fail with a code and message, and a bare error, and the presenter calls them only
 * while the view is attached.
 */
package com.welvivex.Activity.PersonalCenter.Setting.Authentication;

import com.welvivex.base.BaseView;
import com.welvivex.bean.GetDepartmentListBean;
import com.welvivex.bean.GetSchoolListBean;

public interface SchoolAndDepartmentListView extends BaseView {
     void getSchoolListSuccess(GetSchoolListBean result);
     void getSchoolListFail(int faileCode, String message);
     void getSchoolListError();

    void getDepartmentListSuccess(GetDepartmentListBean result);
    void getDepartmentListFail(int faileCode, String message);
    void getDepartmentListError();


}
