package com.welvivex.bean;

/**
 * Reply of asking a question; data is the new question's id.
 */
public class SaveAdvideBean extends BaseBean {

    private int data;

    public int getData() {
        return data;
    }
}
