/*
 * Wraps the count in a nested object, so callers read getData().getMsgCount(), and getData is null
 * when no data object arrives.
 */
package com.welvivex.bean;

/**
 * Count of the user's unread messages.
 */
public class NewMessageBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int msgCount;

        public int getMsgCount() {
            return msgCount;
        }
    }
}
