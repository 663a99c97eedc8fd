package com.welvivex.bean;

import java.util.List;

/**
 * A page of topics, each with its cover, view count and the photos of its latest viewers.
 */
public class TopicListBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String coverImg;
        private int browseRecordCount;
        /**
         * Photo URLs of the latest viewers; the list screen edits it in place.
         */
        private List<String> browserUsers;

        public int getId() {
            return id;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public int getBrowseRecordCount() {
            return browseRecordCount;
        }

        public void setBrowseRecordCount(int browseRecordCount) {
            this.browseRecordCount = browseRecordCount;
        }

        public List<String> getBrowserUsers() {
            return browserUsers;
        }
    }
}
