package com.welvivex.bean;

/**
 * data is the service contact phone number.
 */
public class ContactPhoneBean extends BaseBean {

    private String data;

    public String getData() {
        return data;
    }
}
