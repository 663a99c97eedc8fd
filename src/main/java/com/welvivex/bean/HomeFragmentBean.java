/*
 * Holds the community home page in one nested data object. It has two header strings, lists of
 * topics, notes, hot articles and note categories, and a single note from a followed user. Each
 * list element is its own static class holding only the fields its section needs, all read through
 * getters.
 */
package com.welvivex.bean;

import java.util.List;

/**
 * Community home page: note header, topics, notes, hot articles, the followed user's latest note
 * and the note categories.
 */
public class HomeFragmentBean extends BaseBean {

    /**
     * The field and its type share the lower-case name data. Java keeps type names and variable
     * names apart, so the declaration is legal, and getData returns this one object.
     */
    private data data;

    public data getData() {
        return data;
    }

    public static class data {

        private String noteIcon;
        private String noteSubtitle;
        private List<Specials> specials;
        private List<NotesBean> notes;
        private List<HotArticleBean> hotArticles;
        /**
         * A single object rather than a list, so at most one followed user's note is carried; it
         * is null until filled.
         */
        private FollowUserNoteBean myFollowUserNote;
        private List<NoteCategoryBean> noteCategory;

        public String getNoteIcon() {
            return noteIcon;
        }

        public String getNoteSubtitle() {
            return noteSubtitle;
        }

        public List<Specials> getSpecials() {
            return specials;
        }

        public List<NotesBean> getNotes() {
            return notes;
        }

        public List<HotArticleBean> getHotArticles() {
            return hotArticles;
        }

        public FollowUserNoteBean getMyFollowUserNote() {
            return myFollowUserNote;
        }

        public List<NoteCategoryBean> getNoteCategory() {
            return noteCategory;
        }

        public static class Specials {

            private int id;
            private String coverImg;
            /**
             * browserUsers holds plain strings and browseRecordCount is a separate total, and
             * nothing here ties the list's length to that count.
             */
            private List<String> browserUsers;
            private int browseRecordCount;

            public int getId() {
                return id;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public List<String> getBrowserUsers() {
                return browserUsers;
            }

            public int getBrowseRecordCount() {
                return browseRecordCount;
            }
        }

        /**
         * NotesBean matches HomeNoteCateBean.DataBean field for field, except that it has no
         * viewType.
         */
        public static class NotesBean {

            private int id;
            private String coverImg;
            private String title;
            private String userName;
            private int browseRecord;
            private String describe;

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
        }

        public static class HotArticleBean {

            private int id;
            private String title;
            /**
             * Hot articles call their view total browseCount, not browseRecord as notes do, so the
             * two row types cannot share one getter name.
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

        /**
         * Only the id and title of the followed user's note are kept.
         */
        public static class FollowUserNoteBean {

            private int id;
            private String title;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }

        public static class NoteCategoryBean {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
