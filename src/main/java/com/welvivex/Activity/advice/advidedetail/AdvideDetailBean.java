package com.welvivex.Activity.advice.advidedetail;

import com.welvivex.bean.BaseBean;

/**
 * Detail of one question (problem) and the answering user, read by the detail and evaluation
 * screens.
 */
public class AdvideDetailBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String content;
        private int isBuy;
        private int isEvaluate;
        private int toUserId;
        private String createTime;
        /**
         * Length of the answer audio in seconds; callers cast it to int.
         */
        private double timeLength;
        private String toUserName;
        private String toUserPhotoUrl;
        private String toUserSchool;
        private String toUserDepartment;
        private int toUserGrade;
        private int toUserEducation;
        /**
         * Average evaluation score, on a scale of 10 (shown as level / 2 stars).
         */
        private double level;

        public String getContent() {
            return content;
        }

        public int getIsBuy() {
            return isBuy;
        }

        public int getIsEvaluate() {
            return isEvaluate;
        }

        public int getToUserId() {
            return toUserId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public double getTimeLength() {
            return timeLength;
        }

        public String getToUserName() {
            return toUserName;
        }

        public String getToUserPhotoUrl() {
            return toUserPhotoUrl;
        }

        public String getToUserSchool() {
            return toUserSchool;
        }

        public String getToUserDepartment() {
            return toUserDepartment;
        }

        public int getToUserGrade() {
            return toUserGrade;
        }

        public int getToUserEducation() {
            return toUserEducation;
        }

        public double getLevel() {
            return level;
        }
    }
}
