/*
 * Each channel row is read-only and separate from the others. The date arrives as a string and is
 * not parsed here.
 */
package com.welvivex.bean;

import java.util.List;

/**
 * The notice channels of the message page, each with its latest message and unread count.
 */
public class NoticeMessageListBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String icon;
        private String msg;
        private String date;
        /**
         * An int, so a channel whose row omits the count reads as 0.
         */
        private int count;

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getMsg() {
            return msg;
        }

        public String getDate() {
            return date;
        }

        public int getCount() {
            return count;
        }
    }
}
