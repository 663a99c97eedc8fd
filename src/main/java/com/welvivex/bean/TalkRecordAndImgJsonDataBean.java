/*
 * Holds a two-level list of PPtAndRecordsBean, reachable both as a public field and through its
 * getter and setter.
 */
package com.welvivex.bean;

import java.util.List;

public class TalkRecordAndImgJsonDataBean {

    public List<List<PPtAndRecordsBean>> pptAndRecordsBeans;


    public List<List<PPtAndRecordsBean>> getPptAndRecordsBeans() {
        return pptAndRecordsBeans;
    }

    public void setPptAndRecordsBeans(List<List<PPtAndRecordsBean>> pptAndRecordsBeans) {
        this.pptAndRecordsBeans = pptAndRecordsBeans;
    }
}
