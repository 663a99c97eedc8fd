/*
 * Callbacks through which the feedback presenter reports a failure with code and message, a
 * success bean, or an error without details.
 */
package com.welvivex.Activity.PersonalCenter.Setting.Feedback;

import com.welvivex.base.BaseView;
import com.welvivex.bean.AddFeedbackBean;

public interface AddFeedbackView extends BaseView {
    void addFeedbackFail(int code,String msg);
    void addFeedbackSuccess(AddFeedbackBean bean);
    void addFeedbackError();
}
