/*
 * Pairs one slide URL with a list of recordings, each RecordBean holding a recording URL plus
 * re-record and playing flags; no method does more than get or set a field.
 */
package com.welvivex.bean;

import java.util.List;

public class PPtAndRecordsBean {

    private String pptUrL;
    private List<RecordBean> recordUrls;


    /**
     * Stores the given list reference itself, so later changes the caller makes to that list show
     * up here too.
     */
    public PPtAndRecordsBean(String pptUrL, List<RecordBean> recordUrls) {
        this.pptUrL = pptUrL;
        this.recordUrls = recordUrls;
    }

    public PPtAndRecordsBean() {

    }

    public String getPptUrL() {
        return pptUrL;
    }

    public void setPptUrL(String pptUrL) {
        this.pptUrL = pptUrL;
    }

    public List<RecordBean> getRecordUrls() {
        return recordUrls;
    }

    public void setRecordUrls(List<RecordBean> recordUrls) {
        this.recordUrls = recordUrls;
    }

    public static class RecordBean {
        /**
         * 重录 true  否 false
         */
        private boolean isReRecord;
        private String recordUrl;
        private boolean isPlaying;


        public boolean isReRecord() {
            return isReRecord;
        }

        public void setReRecord(boolean reRecord) {
            isReRecord = reRecord;
        }

        /**
         * Leaves isReRecord false; setReRecord must be called afterwards to mark a recording as
         * re-recorded.
         */
        public RecordBean(String recordUrl, boolean isPlaying) {
            this.recordUrl = recordUrl;
            this.isPlaying = isPlaying;
        }

        /**
         * Leaves recordUrl null and both flags false until setters run.
         */
        public RecordBean() {

        }

        public String getRecordUrl() {
            return recordUrl;
        }

        public void setRecordUrl(String recordUrl) {
            this.recordUrl = recordUrl;
        }

        public boolean isPlaying() {
            return isPlaying;
        }

        public void setPlaying(boolean playing) {
            isPlaying = playing;
        }
    }
}
