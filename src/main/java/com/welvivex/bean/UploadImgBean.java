package com.welvivex.bean;

/**
 * Reply to an image or audio upload; data is the path or URL of the stored file.
 */
public class UploadImgBean extends BaseBean {

    private String data;

    public String getData() {
        return data;
    }
}
