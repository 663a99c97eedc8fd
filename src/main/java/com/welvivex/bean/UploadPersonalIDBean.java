package com.welvivex.bean;

/**
 * Reply to an ID card photo upload; data is the URL of the stored image.
 */
public class UploadPersonalIDBean extends BaseBean {

    private String data;

    public String getData() {
        return data;
    }
}
