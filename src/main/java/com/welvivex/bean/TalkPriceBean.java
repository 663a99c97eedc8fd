package com.welvivex.bean;

import java.util.List;

/**
 * The prices a speaker may choose for a talk, in the order of the price buttons.
 */
public class TalkPriceBean extends BaseBean {

    private List<Double> data;

    public List<Double> getData() {
        return data;
    }
}
