package com.welvivex.bean;

import java.util.List;

/**
 * A page of evaluations of a talk or talk column. Each evaluation may carry the talk owner's
 * reply, which has the same shape.
 */
public class TalkEvalueteListBean extends BaseBean {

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
         * Comma-separated image URLs; "" when there are none.
         */
        private String evaluateImgs;
        private int isThumbsUp;
        private int thumbsUpCount;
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

        public String getEvaluateImgs() {
            return evaluateImgs;
        }

        public int getIsThumbsUp() {
            return isThumbsUp;
        }

        public void setIsThumbsUp(int isThumbsUp) {
            this.isThumbsUp = isThumbsUp;
        }

        public int getThumbsUpCount() {
            return thumbsUpCount;
        }

        public void setThumbsUpCount(int thumbsUpCount) {
            this.thumbsUpCount = thumbsUpCount;
        }

        public DataBean getReply() {
            return reply;
        }

        public void setReply(DataBean reply) {
            this.reply = reply;
        }
    }
}
