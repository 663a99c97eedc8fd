package com.welvivex.bean;

/**
 * Only its nested comment type is used: ConsultServiceDetailEualuateListAdapter shows
 * ConsultServiceInfoBean.data.commentList rows. The lower-case class names are the ones the
 * callers use.
 */
public class ConsultServiceInfoBean extends BaseBean {

    public static class data {

        /**
         * One evaluation of a consult service; level is out of 10 and commentImg is a
         * comma-separated list of image URLs.
         */
        public static class commentList {

            private int fromUserId;
            private String userName;
            private String userPhotoUrl;
            private String content;
            private String createTime;
            private String commentImg;
            private double level;
            private int isThumbsUp;
            private int thumbsUpCount;
            private ReplyCommentBean replyComment;

            public int getFromUserId() {
                return fromUserId;
            }

            public String getUserName() {
                return userName;
            }

            public String getUserPhotoUrl() {
                return userPhotoUrl;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getCommentImg() {
                return commentImg;
            }

            public double getLevel() {
                return level;
            }

            public int getIsThumbsUp() {
                return isThumbsUp;
            }

            public int getThumbsUpCount() {
                return thumbsUpCount;
            }

            /**
             * Null while the owner has not replied.
             */
            public ReplyCommentBean getReplyComment() {
                return replyComment;
            }

            public static class ReplyCommentBean {

                private String content;

                public String getContent() {
                    return content;
                }
            }
        }
    }
}
