/*
 * Lists the callbacks the presenter uses to report the comment-reply operations. Each of the five
 * operations gets three methods: Fail with a type code and message, Success with the parsed bean,
 * and Error with no arguments.
 */
package com.welvivex.Activity.Article;

import com.welvivex.base.BaseView;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.GetCommentReplyListBean;
import com.welvivex.bean.SaveCommentBean;

public interface ArticleCommentReplyListView extends BaseView {

    void getCommentReplyListFail(int type, String msg);

    void getCommentReplyListSuccess(GetCommentReplyListBean bean);

    void getCommentReplyListError();

    void saveCommentFail(int type, String msg);

    void saveCommentSuccess(SaveCommentBean bean);

    void saveCommentError();

    /**
     * This is the failure callback for a comment delete, carrying the same type and message as the
     * other Fail methods.
     */
    void deleteComment(int type, String msg);

    void deleteCommentSuccess(BaseBean bean);

    void deleteCommentError();

    void commentThumbsUpFail(int type, String msg);

    void commentThumbsUpSuccess(BaseBean bean);

    void commentThumbsUpError();

    void cancelCommentThumbsUpFail(int type, String msg);

    void cancelCommentThumbsUpSuccess(BaseBean bean);

    void cancelCommentThumbsUpError();
}
