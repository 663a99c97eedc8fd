/*
 * Holds chapters as read-only id and title pairs. Chapter order comes only from the list position,
 * since no index field is stored.
 */
package com.welvivex.bean;

import java.util.List;

/**
 * The chapters (catalogue entries) of a talk, in order.
 */
public class TalkChapterListBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
