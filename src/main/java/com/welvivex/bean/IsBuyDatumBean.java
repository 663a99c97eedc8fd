package com.welvivex.bean;

/**
 * Whether the user has bought a material; data is the contact text shown after purchase, null
 * when not bought.
 */
public class IsBuyDatumBean extends BaseBean {

    private String data;

    public String getData() {
        return data;
    }
}
