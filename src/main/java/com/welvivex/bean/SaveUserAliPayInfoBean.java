package com.welvivex.bean;

/**
 * Reply of binding an Alipay account; data carries the account as saved.
 */
public class SaveUserAliPayInfoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String alipay;

        public String getAlipay() {
            return alipay;
        }
    }
}
