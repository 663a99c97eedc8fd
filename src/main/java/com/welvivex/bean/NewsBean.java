/*
 * Holds a list of read-only article rows. SearchNewsBean extends this class, so a field added to
 * DataBean also appears in search results.
 */
package com.welvivex.bean;

import java.util.List;

/**
 * One page of news articles.
 */
public class NewsBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String title;
        /**
         * An int, so a row without a browse count reads as 0.
         */
        private int browseCount;
        private String createTime;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getBrowseCount() {
            return browseCount;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
