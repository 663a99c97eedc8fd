/*
 * Holds one page of coupons as a list of rows of the lower-case nested class data. The class
 * shares its name with the field that holds the list, and its rows are read-only.
 */
package com.welvivex.bean;

import java.util.List;

/**
 * One page of the user's coupons; a coupon's status is 1 unused, 2 expired, anything else used.
 */
public class MyCouponsBean extends BaseBean {

    private List<data> data;

    public List<data> getData() {
        return data;
    }

    public static class data {

        private int id;
        private double amount;
        /**
         * Any value other than 1 or 2 counts as used, so both 0 and 3 show as used.
         */
        private int status;
        private String createTime;
        /**
         * Both times stay strings exactly as received; nothing here parses them as dates.
         */
        private String endTime;

        public int getId() {
            return id;
        }

        public double getAmount() {
            return amount;
        }

        public int getStatus() {
            return status;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
