package com.welvivex.bean;

import java.util.List;

/**
 * The question template for releasing an exam reference. Each page is also kept as JSON in the
 * local exam draft, with its recordings in jsonData and the uploaded audio in audioUrl.
 */
public class ExamQuestionModelBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String describe;
        private String audioUrl;
        private int timeLength;
        private List<PPtAndRecordsBean.RecordBean> jsonData;

        public String getTitle() {
            return title;
        }

        public String getDescribe() {
            return describe;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
        }

        public int getTimeLength() {
            return timeLength;
        }

        public void setTimeLength(int timeLength) {
            this.timeLength = timeLength;
        }

        public List<PPtAndRecordsBean.RecordBean> getJsonData() {
            return jsonData;
        }

        public void setJsonData(List<PPtAndRecordsBean.RecordBean> jsonData) {
            this.jsonData = jsonData;
        }
    }
}
