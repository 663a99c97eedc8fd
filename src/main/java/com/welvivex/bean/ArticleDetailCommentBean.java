/*
 * Holds the reply list of a news comment. Each entry is a mutable DataBean, so a row can be read
 * from JSON or assembled field by field through its setters. getData returns the held list itself,
 * not a copy.
 */
package com.welvivex.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Replies under a news comment. NewsCommentDetailActivity also builds the head row itself from a
 * NewsCommentBean.DataBean through the setters.
 */
public class ArticleDetailCommentBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Ids are ints, so a row assembled through setters keeps 0 for any id whose setter is
         * never called.
         */
        private int id;
        private int articleId;
        private int parentId;
        private int fromUserId;
        private String fromUserName;
        private String fromUserPhotoUrl;
        private int toUserId;
        private String toUserName;
        private String content;
        /**
         * createTime is kept as the server's String, and nothing here parses or formats it.
         */
        private String createTime;
        /**
         * Gson fills statusX from the JSON key status; because the Java name differs, renaming the
         * field keeps the mapping working only while this annotation stays.
         */
        @SerializedName("status")
        private int statusX;
        private int replyCount;
        /**
         * isThumbsup and thumbsupCount are independent fields: changing one through its setter
         * leaves the other untouched, so a caller that flips a like must update both itself.
         */
        private int isThumbsup;
        private int thumbsupCount;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setArticleId(int articleId) {
            this.articleId = articleId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public int getFromUserId() {
            return fromUserId;
        }

        public void setFromUserId(int fromUserId) {
            this.fromUserId = fromUserId;
        }

        public String getFromUserName() {
            return fromUserName;
        }

        public void setFromUserName(String fromUserName) {
            this.fromUserName = fromUserName;
        }

        public String getFromUserPhotoUrl() {
            return fromUserPhotoUrl;
        }

        public void setFromUserPhotoUrl(String fromUserPhotoUrl) {
            this.fromUserPhotoUrl = fromUserPhotoUrl;
        }

        public void setToUserId(int toUserId) {
            this.toUserId = toUserId;
        }

        public String getToUserName() {
            return toUserName;
        }

        public void setToUserName(String toUserName) {
            this.toUserName = toUserName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setStatusX(int statusX) {
            this.statusX = statusX;
        }

        public void setReplyCount(int replyCount) {
            this.replyCount = replyCount;
        }

        public int getIsThumbsup() {
            return isThumbsup;
        }

        public void setIsThumbsup(int isThumbsup) {
            this.isThumbsup = isThumbsup;
        }

        public int getThumbsupCount() {
            return thumbsupCount;
        }

        public void setThumbsupCount(int thumbsupCount) {
            this.thumbsupCount = thumbsupCount;
        }
    }
}
