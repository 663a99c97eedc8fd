package com.welvivex.bean;

/**
 * The latest app version: download url, updateType (1 forces the update) and the change notes.
 */
public class GetVersionInfoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String url;
        private int updateType;
        private String updateContent;

        public String getUrl() {
            return url;
        }

        public int getUpdateType() {
            return updateType;
        }

        public String getUpdateContent() {
            return updateContent;
        }
    }
}
