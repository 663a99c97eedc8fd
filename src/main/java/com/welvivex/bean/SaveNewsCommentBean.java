/*
 * Returns the saved news comment as one flat read-only object. This differs from SaveCommentBean,
 * which nests the comment beside a red packet.
 */
package com.welvivex.bean;

/**
 * Reply of posting a comment or reply on a news article; data is the saved comment.
 */
public class SaveNewsCommentBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        /**
         * An int, so an absent parentId reads as 0.
         */
        private int parentId;
        private int fromUserId;
        private String fromUserName;
        /**
         * Only the sender comes with a name and a photo address.
         */
        private String fromUserPhotoUrl;
        /**
         * The addressee is given by toUserId alone; this class has no name field for it.
         */
        private int toUserId;
        private String content;
        private String createTime;

        public int getId() {
            return id;
        }

        public int getParentId() {
            return parentId;
        }

        public int getFromUserId() {
            return fromUserId;
        }

        public String getFromUserName() {
            return fromUserName;
        }

        public String getFromUserPhotoUrl() {
            return fromUserPhotoUrl;
        }

        public int getToUserId() {
            return toUserId;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
