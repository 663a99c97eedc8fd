package com.welvivex.bean;

/**
 * Reply to a profile photo upload; data is the URL of the stored photo.
 */
public class UpLoadPhotoBean extends BaseBean {

    private String data;

    public String getData() {
        return data;
    }
}
