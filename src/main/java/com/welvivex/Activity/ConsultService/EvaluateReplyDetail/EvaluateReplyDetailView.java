/*
 * Callbacks a view implements to learn how three reply calls ended: each has an error callback, a
 * fail callback taking an int and a string, and a success callback taking a result bean.
 */
package com.welvivex.Activity.ConsultService.EvaluateReplyDetail;

import com.welvivex.base.BaseView;
import com.welvivex.bean.AddTalkEvaluateBean;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.ReplyEvaluateBean;

public interface EvaluateReplyDetailView extends BaseView {
    void replyAdvideEvaluateError();

    void replyAdvideEvaluateFail(int i, String str);

    /**
     * This success gets only a BaseBean, while the other two get typed beans.
     */
    void replyAdvideEvaluateSuccess(BaseBean baseBean);

    void replyCommentError();

    void replyCommentFail(int i, String str);

    void replyCommentSuccess(ReplyEvaluateBean replyEvaluateBean);

    void replyTalkEvaluateError();

    void replyTalkEvaluateFail(int i, String str);

    void replyTalkEvaluateSuccess(AddTalkEvaluateBean addTalkEvaluateBean);
}
