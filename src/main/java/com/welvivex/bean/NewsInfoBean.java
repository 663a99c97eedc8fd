/*
 * Wraps a single article in a nested DataBean whose fields are all read-only. content and
 * annexTitle are kept as the raw strings received.
 */
package com.welvivex.bean;

/**
 * One news article; annexTitle lists the attachment names joined by commas, blank when none.
 */
public class NewsInfoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String title;
        private String source;
        private String createTime;
        private String content;
        /**
         * Splitting on commas gives the names, so "a.pdf,b.doc" yields two entries. A blank value
         * still yields one empty entry when split, so check for blank before splitting.
         */
        private String annexTitle;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSource() {
            return source;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getContent() {
            return content;
        }

        public String getAnnexTitle() {
            return annexTitle;
        }
    }
}
