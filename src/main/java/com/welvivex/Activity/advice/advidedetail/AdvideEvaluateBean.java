package com.welvivex.Activity.advice.advidedetail;

import com.welvivex.bean.BaseBean;

import java.util.List;

/**
 * A page of evaluations of a question. Each evaluation may carry the answerer's reply, which has
 * the same shape.
 */
public class AdvideEvaluateBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private int userId;
        private String userName;
        private String userPhoto;
        private String createTime;
        private String content;
        /**
         * Score out of 10, as sent by the evaluate screen (stars * 2).
         */
        private int level;
        /**
         * Null when the evaluation has no reply yet.
         */
        private DataBean reply;

        public int getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserPhoto() {
            return userPhoto;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getContent() {
            return content;
        }

        public int getLevel() {
            return level;
        }

        public DataBean getReply() {
            return reply;
        }

        public void setReply(DataBean reply) {
            this.reply = reply;
        }
    }
}
