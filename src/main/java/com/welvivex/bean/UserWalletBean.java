package com.welvivex.bean;

/**
 * The user's wallet; data is null when the reply has none.
 */
public class UserWalletBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Balance in yuan, e.g. 12.5.
         */
        private double totalAmount;

        public double getTotalAmount() {
            return totalAmount;
        }
    }
}
