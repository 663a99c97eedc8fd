package com.welvivex.bean;

/**
 * Reply of adding or editing a talk; data carries the talk's id.
 */
public class SaveTalkBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int talkId;

        public int getTalkId() {
            return talkId;
        }
    }
}
