/*
 * Declares the callbacks TalkEvaluatePresenter calls on its view, three for each request: success
 * with the parsed bean, fail with the server's code and message, and error with no arguments.
 */
package com.welvivex.Activity.ExperienceTalk.TalkInfo.TalkInfoFragment.talkEvaluete;

import com.welvivex.base.BaseView;
import com.welvivex.bean.AddTalkEvaluateBean;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.TalkEvalueteListBean;

interface TalkEvaluateView extends BaseView {

    //评论
    void getTalkCommentListSuccess(TalkEvalueteListBean result);

    void getTalkCommentListFail(int code, String msg);

    void getTalkCommentListError();

    //点赞
    void commentThumbsUpSuccess(BaseBean result);

    void commentThumbsUpFail(int code, String msg);

    void commentThumbsUpError();

    //删除
    void deleteCommentSuccess(BaseBean result);

    /**
     * Failure callback for the delete request; unlike the other groups, it has no Fail suffix.
     */
    void deleteComment(int code, String msg);

    void deleteCommentError();

    //说说评论回复
    void replyTalkEvaluateSuccess(AddTalkEvaluateBean result);

    void replyTalkEvaluateFail(int code, String msg);

    void replyTalkEvaluateError();

}
