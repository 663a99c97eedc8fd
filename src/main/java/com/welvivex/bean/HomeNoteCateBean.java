/*
 * Holds one page of category notes as flat DataBean rows. The rows have the same fields as
 * HomeFragmentBean's NotesBean, plus viewType.
 */
package com.welvivex.bean;

import java.util.List;

/**
 * One page of notes in a community category; viewType picks the row layout.
 */
public class HomeNoteCateBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String coverImg;
        private String title;
        private String userName;
        private int browseRecord;
        private String describe;
        /**
         * viewType is an int kept as sent, and this class holds no mapping from its values to
         * layouts.
         */
        private int viewType;

        public int getId() {
            return id;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public String getTitle() {
            return title;
        }

        public String getUserName() {
            return userName;
        }

        public int getBrowseRecord() {
            return browseRecord;
        }

        public String getDescribe() {
            return describe;
        }

        public int getViewType() {
            return viewType;
        }
    }
}
