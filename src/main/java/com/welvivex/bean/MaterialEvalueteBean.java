/*
 * Carries a list of material evaluations. In each row only three fields are mutable: the thumbs-up
 * flag, the thumbs-up count and the owner's reply. Because these have setters, a screen can update
 * one row in place after a thumbs-up or a reply without fetching the list again.
 */
package com.welvivex.bean;

import java.util.List;

/**
 * Evaluations of a material, each with its thumbs-up state and the owner's reply.
 */
public class MaterialEvalueteBean extends BaseBean {

    /**
     * Stays null if the reply carries no list, and getData returns it as is.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private int userId;
        private String userPhoto;
        private String userName;
        private String createTime;
        private String content;
        /**
         * A float, so a rating such as 4.5 keeps its fraction.
         */
        private float level;
        /**
         * Image addresses joined by commas; may be null.
         */
        private String evaluateImgs;
        /**
         * The flag and the count have separate setters, so code that toggles a thumbs-up must call
         * both. For example, flag 0 with count 7 becomes flag 1 with count 8; otherwise the row
         * shows a wrong total.
         */
        private int isThumbsUp;
        private int thumbsUpCount;
        /**
         * Stays null when the row has no reply object; setReply lets a screen attach the owner's
         * reply locally.
         */
        private ReplyBean reply;

        public int getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserPhoto() {
            return userPhoto;
        }

        public String getUserName() {
            return userName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getContent() {
            return content;
        }

        public float getLevel() {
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

        public ReplyBean getReply() {
            return reply;
        }

        public void setReply(ReplyBean reply) {
            this.reply = reply;
        }

        public static class ReplyBean {

            private int id;
            private String content;

            public int getId() {
                return id;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
