/*
 * Runs the report screen's HTTP requests for the presenter: the tag picks which response bean
 * Httphelper parses into, and the stored listener receives the result. setHttplistner must be
 * called before getRemoteData, because each Httphelper is built from the field's value at that
 * moment. Tags other than the two constants, and the two-argument overload, send nothing.
 */
package com.welvivex.Activity.Article.ReportComment;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.GetReportCommentBean;
import com.welvivex.bean.ReportCommentBean;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

public class ReportCommentModle implements BaseModel<ReportCommentView> {


    /**
     * Request tags: GET_REPORT parses into GetReportCommentBean and REPORT into ReportCommentBean.
     */
    public static final int GET_REPORT = 0;
    public static final int REPORT = 1;

    Httplistener httplistener;

    @Override
    public ReportCommentView getLocalData() {
        return null;
    }

    @Override
    public void getRemoteData(String url, String json) {


    }

    @Override
    public void getRemoteData(String url, String json, int tag) {

        switch (tag) {

            case GET_REPORT:
                Httphelper gethHttphelper = new Httphelper(httplistener, GetReportCommentBean.class);
                gethHttphelper.getAsynHttp(url, json);
                break;

            case REPORT:
                Httphelper httphelper = new Httphelper(httplistener, ReportCommentBean.class);
                httphelper.getAsynHttp(url, json);
                break;
        }


    }

    @Override
    public void setHttplistner(Httplistener httplistener) {
        this.httplistener = httplistener;
    }
}
