/*
 * Callbacks the presenter invokes on the report screen, with a success, a fail (server code and
 * message) and an error variant for each of the two requests.
 */
package com.welvivex.Activity.Article.ReportComment;

import com.welvivex.base.BaseView;
import com.welvivex.bean.GetReportCommentBean;
import com.welvivex.bean.ReportCommentBean;

public interface ReportCommentView extends BaseView {

    //举报评论
    void reportCommentSuccess(ReportCommentBean t);

    void reportCommentFail(int code,String msg);

    void reportCommentError();

    //获取举报类型
    void getReportCommentSuccess(GetReportCommentBean t);

    void getReportCommentFail(int code,String msg);

    void getReportCommentError();
}
