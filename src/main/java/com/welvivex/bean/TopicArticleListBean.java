/*
 * Holds one topic page parsed from a reply. data gives the page's look and view count, and
 * noteList gives one NoteListBean per note shown in it. All fields are private with getters only,
 * so the page stays as it was read.
 */
package com.welvivex.bean;

import java.util.List;

/**
 * One topic (special) page: its banner, background colour and view count, and the notes in it.
 */
public class TopicArticleListBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * A colour string such as "#F8F8F8", passed to Color.parseColor.
         */
        private String backgroundColor;
        private String bannerImg;
        private int browseRecordCount;
        private List<NoteListBean> noteList;

        /**
         * Color.parseColor throws IllegalArgumentException on a string it cannot read, such as
         * "F8F8F8" without the leading "#".
         */
        public String getBackgroundColor() {
            return backgroundColor;
        }

        public String getBannerImg() {
            return bannerImg;
        }

        /**
         * This count belongs to the whole topic; each note carries its own browseRecord beside it.
         */
        public int getBrowseRecordCount() {
            return browseRecordCount;
        }

        /**
         * Returns the held list, not a copy.
         */
        public List<NoteListBean> getNoteList() {
            return noteList;
        }

        public static class NoteListBean {

            private int id;
            private String title;
            private String describe;
            private String coverImg;
            private String userName;
            private int browseRecord;
            private int thumbsUp;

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

            public int getThumbsUp() {
                return thumbsUp;
            }
        }
    }
}
