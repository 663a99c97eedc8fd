/*
 * Holds one page of talks parsed from a JSON reply. data lists one DataBean per talk, each joining
 * the talk's own fields with its speaker's school profile and review state. Gson fills the fields
 * and maps the key "status" onto statusX. isEvaluate is the only field with a setter, so a row's
 * evaluated flag can be changed in place while the rest stay as parsed.
 */
package com.welvivex.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of talks (released, bought or searched), each with its speaker's profile.
 */
public class TalkListBean extends BaseBean {

    private List<DataBean> data;

    /**
     * Returns the parsed list itself, not a copy, so calls to setIsEvaluate on its items show in
     * this page.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String coverImg;
        private String title;
        private int playCount;
        private double price;
        private String userName;
        private String userSchool;
        private String userDepartment;
        private int userGrade;
        private int userEducation;
        private String createTime;
        /**
         * Review state of the talk (the JSON key "status"): 0 rejected, 1 passed, 2 under review.
         */
        @SerializedName("status")
        private int statusX;
        private int isEvaluate;

        public int getId() {
            return id;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public String getTitle() {
            return title;
        }

        public int getPlayCount() {
            return playCount;
        }

        public double getPrice() {
            return price;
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

        public int getUserGrade() {
            return userGrade;
        }

        public int getUserEducation() {
            return userEducation;
        }

        public String getCreateTime() {
            return createTime;
        }

        /**
         * Compare against 1 to find a talk that passed review, since 0 and 2 are both states that
         * have not passed.
         */
        public int getStatusX() {
            return statusX;
        }

        public int getIsEvaluate() {
            return isEvaluate;
        }

        public void setIsEvaluate(int isEvaluate) {
            this.isEvaluate = isEvaluate;
        }
    }
}
