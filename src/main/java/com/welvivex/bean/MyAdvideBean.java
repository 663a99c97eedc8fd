/*
 * Lists questions as rows whose only mutable field is the state code. A screen can change one
 * row's state in place, for example from 1 to 5, without a new request.
 */
package com.welvivex.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Questions the user asked or received; statusX is the question state (0 rejected, 1 unanswered,
 * 2 under review, 3 answered, 4 refunded, 5 refused, 6 unpaid, 7 answer under review).
 */
public class MyAdvideBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String content;
        private String createTime;
        private double timeLength;
        private double price;
        /**
         * Gson reads the JSON key status into statusX. Declaring a second field named status
         * beside the one inherited from BaseBean would make Gson reject the class for two fields
         * with one name.
         */
        @SerializedName("status")
        private int statusX;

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

        public double getPrice() {
            return price;
        }

        public int getStatusX() {
            return statusX;
        }

        public void setStatusX(int statusX) {
            this.statusX = statusX;
        }
    }
}
