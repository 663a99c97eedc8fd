package com.welvivex.bean;

import java.util.List;

/**
 * Answers the user bought, with the answering user's profile.
 */
public class MyBuyAdvideBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String content;
        private String createTime;
        private double timeLength;
        private int toUserId;
        private String toUserName;
        private String toUserPhotoUrl;
        private String toUserSchool;
        private String toUserDepartment;
        private int toUserGrade;
        private int toUserEducation;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public double getTimeLength() {
            return timeLength;
        }

        public int getToUserId() {
            return toUserId;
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
    }
}
