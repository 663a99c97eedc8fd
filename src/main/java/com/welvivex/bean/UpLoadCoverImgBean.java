package com.welvivex.bean;

/**
 * Reply to a cover image upload; data is the URL of the stored image.
 */
public class UpLoadCoverImgBean extends BaseBean {

    private String data;

    public String getData() {
        return data;
    }
}
