package com.welvivex.bean;

/**
 * One question in the question search results.
 */
public class SearchAdviceBean {

    private int id;

    public int getId() {
        return id;
    }
}
