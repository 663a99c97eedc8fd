package com.welvivex.bean;

/**
 * Reply to a student card photo upload; data is the URL of the stored image.
 */
public class UploadStudentIDBean extends BaseBean {

    private String data;

    public String getData() {
        return data;
    }
}
