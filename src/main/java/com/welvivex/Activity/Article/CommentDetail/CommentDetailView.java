/*
 * Callbacks the presenter uses to report detail loading and reply saving, each with a success, a
 * fail variant carrying a code and message, and an error variant.
 */
package com.welvivex.Activity.Article.CommentDetail;

import com.welvivex.base.BaseView;
import com.welvivex.bean.CommentDetail;
import com.welvivex.bean.SaveCommentBean;

/**
 * 接口层，回调数据
 */

public interface CommentDetailView extends BaseView {
    void getCommentDetailFail(int code,String msg);

    void getCommentDetailSuccess(CommentDetail commentDetail);

    void getCommentDetailError();

    void saveCommentFail(int code,String msg);

    void saveCommentSuccess(SaveCommentBean saveCommentBean);

    void saveCommentError();
}
