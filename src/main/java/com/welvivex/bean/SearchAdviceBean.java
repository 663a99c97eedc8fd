package com.welvivex.bean;

/**
 * One question in the question search results.
 */
public class SearchAdviceBean {

    private int id;
    private String content;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
