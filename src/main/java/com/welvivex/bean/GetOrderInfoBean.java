package com.welvivex.bean;

import com.google.gson.annotations.SerializedName;

/**
 * State of a paid order: statusX 1 paid, 0 failed; amount is the paid sum.
 */
public class GetOrderInfoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        @SerializedName("status")
        private int statusX;
        private double amount;

        public int getStatusX() {
            return statusX;
        }

        public double getAmount() {
            return amount;
        }
    }
}
