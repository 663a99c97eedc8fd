/*
 * Contract the activity implements so the presenter can report reply outcomes: each group has a
 * fail callback with a code and message, a success callback with the parsed bean, and an
 * argument-less error callback.
 */
package com.welvivex.Activity.EvaluateReplyDetail;

import com.welvivex.base.BaseView;
import com.welvivex.bean.AddTalkEvaluateBean;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.ReplyEvaluateBean;

public interface EvaluateReplyDetailView extends BaseView {

    void replyCommentFail(int code, String msg);

    void replyCommentSuccess(ReplyEvaluateBean replyEvaluateBean);

    void replyCommentError();

    /**
     * Talk and datum reply results both arrive through this group.
     */
    void replyTalkEvaluateFail(int code, String msg);

    void replyTalkEvaluateSuccess(AddTalkEvaluateBean addTalkEvaluateBean);

    void replyTalkEvaluateError();

    void replyAdvideEvaluateFail(int code, String msg);

    void replyAdvideEvaluateSuccess(BaseBean baseBean);

    void replyAdvideEvaluateError();
}
