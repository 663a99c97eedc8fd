/*
 * Holds one talk's detail as parsed from a JSON reply. The outer bean adds data to the common
 * reply fields of BaseBean, and DataBean carries the talk itself together with its speaker's
 * profile. Gson fills the fields by name, and @SerializedName moves the key "status" onto statusX.
 * Every field except talkCategoryList is private and has only a getter, so nothing here changes
 * after parsing.
 */
package com.welvivex.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Detail of one talk: its price, rating and counts, the speaker's profile and the category tags.
 */
public class TalkInfoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int userId;
        private int isBuy;
        private int isEvaluate;
        private String coverImg;
        private String title;
        private String talkAbstract;
        /**
         * Average evaluation score, on a scale of 10.
         */
        private double level;
        private double price;
        /**
         * The talk's own status (the JSON key "status").
         */
        @SerializedName("status")
        private int statusX;
        private int playCount;
        /**
         * Total audio length in seconds.
         */
        private double timeCount;
        private int pptCount;
        private String userPhoto;
        private String userName;
        private String userSchool;
        private String userDepartment;
        private int userGrade;
        private int userEducation;
        /**
         * Read directly by the introduction screen; null when the reply has no tags.
         */
        public List<TalkCategory> talkCategoryList;

        public int getUserId() {
            return userId;
        }

        public int getIsBuy() {
            return isBuy;
        }

        public int getIsEvaluate() {
            return isEvaluate;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public String getTitle() {
            return title;
        }

        public String getTalkAbstract() {
            return talkAbstract;
        }

        /**
         * Halve it for a five-star display: the evaluate screen sends stars * 2, so an average of
         * 7.0 is 3.5 stars.
         */
        public double getLevel() {
            return level;
        }

        public double getPrice() {
            return price;
        }

        public int getStatusX() {
            return statusX;
        }

        public int getPlayCount() {
            return playCount;
        }

        /**
         * This is in seconds, not milliseconds. CommonMethod.formatTime expects milliseconds, so
         * 125.0 must become 125000 to print as "02:05".
         */
        public double getTimeCount() {
            return timeCount;
        }

        public int getPptCount() {
            return pptCount;
        }

        public String getUserPhoto() {
            return userPhoto;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserSchool() {
            return userSchool;
        }

        public String getUserDepartment() {
            return userDepartment;
        }

        /**
         * CommonMethod.getGradeInfo takes grade as text and drops "0". It takes education as it
         * is, writing 1, 2 and 3 as 本科, 硕士 and 博士, and adding nothing for other values.
         */
        public int getUserGrade() {
            return userGrade;
        }

        public int getUserEducation() {
            return userEducation;
        }
    }
}
