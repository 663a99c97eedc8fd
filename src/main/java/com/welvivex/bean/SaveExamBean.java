package com.welvivex.bean;

/**
 * Reply of saving an exam reference; data is the exam's id.
 */
public class SaveExamBean extends BaseBean {

    private int data;

    public int getData() {
        return data;
    }
}
