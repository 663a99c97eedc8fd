/*
 * Holds one exam reference reply as a single DataBean. That bean carries the reference's title,
 * cover, price, purchase flag and publish state, then its author's profile fields and a list of
 * name-only tags. Every field is private with a getter only, so callers can read the reply but
 * cannot change it.
 */
package com.welvivex.bean;

import java.util.List;

/**
 * One exam reference with its author. status is 1 once published; price is whole yuan.
 */
public class ExamInfoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The reference and its author share one flat object. Fields prefixed user describe the
     * author, while title, coverImg, price, isBuy and status describe the reference itself.
     */
    public static class DataBean {

        private int userId;
        private String title;
        private String coverImg;
        /**
         * Here price is an int, while ExamReferenceBean keeps its price as a double.
         */
        private int price;
        private int isBuy;
        private int status;
        private String userName;
        private String userPhoto;
        private String userSchool;
        private String userDepartment;
        /**
         * userGrade and userEducation are integer codes, and this class does not turn them into
         * text.
         */
        private int userGrade;
        private int userEducation;
        /**
         * Nothing here initialises the list, so it stays null until filled; each tag holds only a
         * name.
         */
        private List<TagsBean> tags;

        public int getUserId() {
            return userId;
        }

        public String getTitle() {
            return title;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public int getPrice() {
            return price;
        }

        public int getIsBuy() {
            return isBuy;
        }

        public int getStatus() {
            return status;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserPhoto() {
            return userPhoto;
        }

        public String getUserSchool() {
            return userSchool;
        }

        public String getUserDepartment() {
            return userDepartment;
        }

        public int getUserGrade() {
            return userGrade;
        }

        public int getUserEducation() {
            return userEducation;
        }

        public List<TagsBean> getTags() {
            return tags;
        }

        public static class TagsBean {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
