package com.welvivex.bean;

import java.util.List;

/**
 * The reasons an answerer can pick when refusing a question.
 */
public class RefuseReasonBean extends BaseBean {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
