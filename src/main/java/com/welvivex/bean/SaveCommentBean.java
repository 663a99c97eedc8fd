/*
 * The posted comment and the red packet arrive as two separate parts of one data object, and both
 * are read-only. hongbao stays null when the reply has no packet object, so callers must check it
 * before reading amount or orderCode. replyList reuses ArticleInfoBean's reply row type, so the
 * new comment can be shown with the same reply rows as an article's comments.
 */
package com.welvivex.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of posting a comment or reply on a note: the saved comment and, when one was won, a red
 * packet.
 */
public class SaveCommentBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private CommentBean comment;
        private HongbaoBean hongbao;

        public CommentBean getComment() {
            return comment;
        }

        public HongbaoBean getHongbao() {
            return hongbao;
        }

        public static class CommentBean {

            private int id;
            private int noteId;
            /**
             * An int, so a comment whose reply omits parentId reads as 0.
             */
            private int parentId;
            /**
             * The fromUser and toUser pairs hold ids and names as separate fields. The profile
             * fields further down (userName, userPhoto, school, department, grade, education) form
             * another group.
             */
            private int fromUserId;
            private String fromUserName;
            private int toUserId;
            private String toUserName;
            private String content;
            private String createTime;
            /**
             * Gson maps the JSON key status to statusX. Naming this field status would clash with
             * the status field inherited from BaseBean.
             */
            @SerializedName("status")
            private int statusX;
            private String userName;
            private String userPhoto;
            private String userSchool;
            private String userDepartment;
            private int userGrade;
            private int userEducation;
            /**
             * Typed with ArticleInfoBean's nested reply row, so any change to that class changes
             * how this list is filled.
             */
            private List<ArticleInfoBean.DataBean.CommentsBean.ReplyListBean> replyList;

            public int getId() {
                return id;
            }

            public int getNoteId() {
                return noteId;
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

            public int getToUserId() {
                return toUserId;
            }

            public String getToUserName() {
                return toUserName;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getStatusX() {
                return statusX;
            }

            public String getUserName() {
                return userName;
            }

            public String getUserPhoto() {
                return userPhoto;
            }

            public String getUserSchool() {
                return userSchool;
            }

            public String getUserDepartment() {
                return userDepartment;
            }

            public int getUserGrade() {
                return userGrade;
            }

            public int getUserEducation() {
                return userEducation;
            }

            public List<ArticleInfoBean.DataBean.CommentsBean.ReplyListBean> getReplyList() {
                return replyList;
            }
        }

        /**
         * SaveNoteBean declares its own HongbaoBean with the same two fields. The two types are
         * distinct, so neither can be passed where the other is expected.
         */
        public static class HongbaoBean {

            private double amount;
            /**
             * Kept as a string and not parsed here.
             */
            private String orderCode;

            public double getAmount() {
                return amount;
            }

            public String getOrderCode() {
                return orderCode;
            }
        }
    }
}
