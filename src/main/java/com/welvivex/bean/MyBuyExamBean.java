/*
 * Same shape as ExamReferenceListBean: a BaseBean with a private List<ExamReferenceBean> data.
 */
package com.welvivex.bean;

import java.util.List;

public class MyBuyExamBean extends BaseBean {

    private List<ExamReferenceBean> data;

    public List<ExamReferenceBean> getData() {
        return data;
    }

    public void setData(List<ExamReferenceBean> data) {
        this.data = data;
    }
}
