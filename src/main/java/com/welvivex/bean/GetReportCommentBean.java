package com.welvivex.bean;

import java.util.List;

/**
 * The reasons a comment can be reported for, as plain strings.
 */
public class GetReportCommentBean extends BaseBean {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
