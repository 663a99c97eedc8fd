package com.welvivex.bean;

/**
 * The message JSON that the Umeng push SDK hands to the launch screen; only body.custom is read.
 */
public class UmengPushBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private String custom;

        public String getCustom() {
            return custom;
        }
    }
}
