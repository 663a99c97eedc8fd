/*
 * A read-only holder for the detail reply of one note comment. DataBean groups three parts, each a
 * nested type with getters only, and any of the three is null when its key was absent from the
 * JSON.
 */
package com.welvivex.bean;

/**
 * One note comment with the note it belongs to and, for a reply, the comment it answers
 * (parentComment, null for a top-level comment).
 */
public class CommentDetail extends BaseBean {

    /**
     * Null until filled, and getData adds no default.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private NoteBean note;
        private CommentBean comment;
        private ParentCommentBean parentComment;

        public NoteBean getNote() {
            return note;
        }

        public CommentBean getComment() {
            return comment;
        }

        public ParentCommentBean getParentComment() {
            return parentComment;
        }

        public static class NoteBean {

            private int id;
            private String title;
            private String userPhoto;
            /**
             * createUser is a String name, while CommentBean keeps its author as fromUserId plus
             * userName.
             */
            private String createUser;
            private int browseRecord;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getUserPhoto() {
                return userPhoto;
            }

            public String getCreateUser() {
                return createUser;
            }

            public int getBrowseRecord() {
                return browseRecord;
            }
        }

        public static class CommentBean {

            private int id;
            /**
             * parentId is an int that defaults to 0. The parent's name and text come separately
             * through ParentCommentBean, which holds no id of its own.
             */
            private int parentId;
            private int fromUserId;
            private String userName;
            private String userPhoto;
            private String content;
            /**
             * createTime stays the server's String, and nothing here parses it.
             */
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

            public String getUserName() {
                return userName;
            }

            public String getUserPhoto() {
                return userPhoto;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }
        }

        public static class ParentCommentBean {

            /**
             * Only the author name and text of the answered comment are kept; there is no id,
             * photo or time.
             */
            private String userName;
            private String content;

            public String getUserName() {
                return userName;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
