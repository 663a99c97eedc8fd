package com.welvivex.bean;

import java.util.List;

/**
 * The QQ groups a user can join; androidKey is the group's join key for Android.
 */
public class QQGroupBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String androidKey;
        private String number;
        private String name;

        public String getAndroidKey() {
            return androidKey;
        }

        public String getNumber() {
            return number;
        }

        public String getName() {
            return name;
        }
    }
}
