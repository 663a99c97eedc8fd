/*
 * Callbacks the presenter uses to report a parsed page, a failure with a code and message, or an
 * error with no details.
 */
package com.welvivex.Activity.Home.HomeChildFragment.HomeFragment.HomeConsultServiceFragment;

import com.welvivex.base.BaseView;
import com.welvivex.bean.UserOfSchoolOrMajorBean;

public interface NewConsultServiceView extends BaseView {
    void getSchoolOrMajorListSuccess(UserOfSchoolOrMajorBean userOfSchoolOrMajorBean);

    void getSchoolorMajorListFail(int code, String msg);

    void getSchoolOrMajorListError();
}
