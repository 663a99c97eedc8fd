/*
 * Holds the consult services of one topic as a list parsed from a reply, with one read-only
 * DataBean per service. The price a buyer pays comes from consultPrice and isHalfPrice together.
 */
package com.welvivex.bean;

import java.util.List;

/**
 * The consult services listed in a topic.
 */
public class TopicConsultListBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String coverImg;
        private String title;
        private String slogan;
        private String userSchool;
        private String userDepartment;
        /**
         * Length of one consultation in hours.
         */
        private double timeLength;
        private String categoryName;
        /**
         * 1 when the service is sold at half of consultPrice.
         */
        private int isHalfPrice;
        private double consultPrice;

        public String getCoverImg() {
            return coverImg;
        }

        public String getTitle() {
            return title;
        }

        public String getSlogan() {
            return slogan;
        }

        public String getUserSchool() {
            return userSchool;
        }

        public String getUserDepartment() {
            return userDepartment;
        }

        /**
         * The value is in hours, so 1.5 means one consultation of 90 minutes.
         */
        public double getTimeLength() {
            return timeLength;
        }

        public String getCategoryName() {
            return categoryName;
        }

        /**
         * A value of 1 halves the price: consultPrice 50.0 with isHalfPrice 1 sells at 25.0.
         */
        public int getIsHalfPrice() {
            return isHalfPrice;
        }

        public double getConsultPrice() {
            return consultPrice;
        }
    }
}
