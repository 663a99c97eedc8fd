package com.welvivex.bean;

/**
 * The price of asking the user a question, in yuan.
 */
public class AdvicePriceBean extends BaseBean {

    private double data;

    public double getData() {
        return data;
    }
}
