/*
 * Wraps one page of notes from followed users as a list of flat DataBean rows. Each row carries
 * the note's id, title, summary and cover, along with its author's name and photo and its browse
 * count.
 */
package com.welvivex.bean;

import java.util.List;

/**
 * A page of notes written by the users one follows.
 */
public class FollowUsersListBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * id identifies the note, not the author; no author id is kept in these rows.
         */
        private int id;
        private String title;
        private String describe;
        private String coverImg;
        private String userName;
        private String userPhoto;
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

        public String getUserPhoto() {
            return userPhoto;
        }

        public int getBrowseRecord() {
            return browseRecord;
        }
    }
}
