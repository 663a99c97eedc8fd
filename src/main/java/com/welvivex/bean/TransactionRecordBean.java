package com.welvivex.bean;

import java.util.List;

/**
 * A page of wallet transactions.
 */
public class TransactionRecordBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        public String productTypeName;
        public String productName;
        /**
         * 1 is income; any other value is an expense.
         */
        public int recordType;
        private String createTime;
        private double amount;

        public String getCreateTime() {
            return createTime;
        }

        public double getAmount() {
            return amount;
        }
    }
}
