package com.welvivex.bean;

/**
 * The popup advertisement: type picks what value opens (0 web page, 1 article, 4 talk, 5
 * material, -1 none), banner is the image shown.
 */
public class AdVertisementBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int type;
        private String value;
        private String banner;

        public int getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public String getBanner() {
            return banner;
        }
    }
}
