/*
 * Carries a page of comment replies as DataBean rows, one per reply. Each row names the writer
 * (fromUserId, fromUserName, userPhoto) and the user replied to (toUserId, toUserName). Most
 * fields have setters as well as getters, so a row can be assembled by hand as well as read from a
 * reply.
 */
package com.welvivex.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of replies under a note comment. AritcleCommentReplyActivity builds the head row itself
 * through the setters.
 */
public class GetCommentReplyListBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private int noteId;
        private int parentId;
        private int fromUserId;
        private String fromUserName;
        /**
         * toUserId and toUserName have getters but no setters, so a row built through the setters
         * leaves them at 0 and null.
         */
        private int toUserId;
        private String toUserName;
        private String userPhoto;
        private String content;
        private String createTime;
        /**
         * Gson maps the JSON key "status" onto statusX. The field can be renamed as long as the
         * annotation keeps "status", but changing the annotation breaks the mapping.
         */
        @SerializedName("status")
        private int statusX;
        /**
         * isThumbsUp is an int with a setter, so a row's like state can be changed in place after
         * loading.
         */
        private int isThumbsUp;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNoteId(int noteId) {
            this.noteId = noteId;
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

        public int getToUserId() {
            return toUserId;
        }

        public String getToUserName() {
            return toUserName;
        }

        public String getUserPhoto() {
            return userPhoto;
        }

        public void setUserPhoto(String userPhoto) {
            this.userPhoto = userPhoto;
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

        public int getIsThumbsUp() {
            return isThumbsUp;
        }

        public void setIsThumbsUp(int isThumbsUp) {
            this.isThumbsUp = isThumbsUp;
        }
    }
}
