/*
 * Holds one page of note summaries, each read through getters only.
 */
package com.welvivex.bean;

import java.util.List;

/**
 * A page of note summaries. data is public because some fragments read the field directly.
 */
public class ArticleListBean extends BaseBean {

    /**
     * The public field and getData reach the same list, so assigning to data directly changes what
     * getData returns; it is null until filled.
     */
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String title;
        private String describe;
        private String coverImg;
        private String userName;
        /**
         * browseRecord is a plain int count, and nothing here formats large values.
         */
        private int browseRecord;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescribe() {
            return describe;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public String getUserName() {
            return userName;
        }

        public int getBrowseRecord() {
            return browseRecord;
        }
    }
}
