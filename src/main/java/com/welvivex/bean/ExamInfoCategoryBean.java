package com.welvivex.bean;

import java.util.List;

/**
 * The chapters of an exam reference; timeLength is the chapter audio in seconds.
 */
public class ExamInfoCategoryBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String title;
        private double timeLength;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public double getTimeLength() {
            return timeLength;
        }
    }
}
