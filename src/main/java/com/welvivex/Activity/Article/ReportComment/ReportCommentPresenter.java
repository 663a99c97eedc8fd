/*
 * Connects the report screen to its model. Each public method creates a fresh ReportCommentModle,
 * gives it a listener that forwards fail, success and error to the matching view callback, and
 * then starts the request with the tag for the expected bean. Every callback checks isAttach
 * first, so results that arrive after the view detaches are dropped.
 */
package com.welvivex.Activity.Article.ReportComment;

import com.welvivex.base.BaseModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.GetReportCommentBean;
import com.welvivex.bean.ReportCommentBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

public class ReportCommentPresenter extends BasePresenter<ReportCommentView> {


    @Override
    protected void start() {

        if (!isAttach()) return;

    }

    public void getReportComment() {

        // Does nothing when no view is attached, so no request is sent and no callback fires.
        if (!isAttach()) return;

        // A new model per call keeps each request's listener separate, so overlapping requests
        // cannot overwrite each other's listener.
        BaseModel<ReportCommentView> baseModel = new ReportCommentModle();
        baseModel.setHttplistner(new Httplistener<GetReportCommentBean>() {
            @Override
            public void onFail(int code, String msg) {

                if (!isAttach()) return;

                view.getReportCommentFail(code, msg);

            }

            @Override
            public void onSuccess(GetReportCommentBean bean) {

                if (!isAttach()) return;

                view.getReportCommentSuccess(bean);

            }

            @Override
            public void onError() {

                if (!isAttach()) return;

                view.getReportCommentError();

            }
        });

        // The reason list is requested with an empty body, and GET_REPORT makes the response parse
        // into GetReportCommentBean.
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/note.asmx/GetReportType";
        baseModel.getRemoteData(url, "", ReportCommentModle.GET_REPORT);

    }


    public void reportComment(int commentId, String reportType, String content) {

        if (!isAttach()) return;

        // The body carries the comment id, the chosen reason text and the comment text under
        // "commentId", "reportType" and "content".
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("commentId", commentId);
        jsonObject.addProperty("reportType", reportType);
        jsonObject.addProperty("content", content);

        BaseModel<ReportCommentView> baseModel = new ReportCommentModle();
        baseModel.setHttplistner(new Httplistener<ReportCommentBean>() {
            @Override
            public void onFail(int code, String msg) {

                if (!isAttach()) return;

                view.reportCommentFail(code, msg);

            }

            @Override
            public void onSuccess(ReportCommentBean bean) {

                if (!isAttach()) return;

                view.reportCommentSuccess(bean);

            }

            @Override
            public void onError() {

                if (!isAttach()) return;

                view.reportCommentError();

            }
        });

        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/note.asmx/ReportComment";
        baseModel.getRemoteData(url, jsonObject.toString(), ReportCommentModle.REPORT);

    }


}
