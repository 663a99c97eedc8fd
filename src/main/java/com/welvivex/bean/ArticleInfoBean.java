/*
 * Holds one note's detail reply: a NoteInfoBean with the note's counts and flags, and a list of
 * CommentsBean, each of which may carry its own replies. CommentsBean and its subclass
 * ReplyListBean are Parcelable. writeToParcel writes nineteen scalar fields and then the reply
 * list, and the Parcel constructor reads them back in that same order, so the two must change
 * together. Because ReplyListBean extends CommentsBean, a reply has its own replyList as well, and
 * parcelling recurses through any depth of nesting.
 */
package com.welvivex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A note with its first page of comments. A comment is passed to AritcleCommentReplyActivity as a
 * Parcelable, together with its replies.
 */
public class ArticleInfoBean extends BaseBean {

    /**
     * Null until filled, and getData adds no default, so a reply without data gives callers null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private NoteInfoBean noteInfo;
        /**
         * Returned as held, not copied; it stays null when the reply had no comments key.
         */
        private List<CommentsBean> comments;

        public NoteInfoBean getNoteInfo() {
            return noteInfo;
        }

        public List<CommentsBean> getComments() {
            return comments;
        }

        public static class NoteInfoBean {

            private int id;
            private int userId;
            private String userName;
            private String userPhoto;
            private String title;
            private String content;
            private String coverImg;
            private String createTime;
            /**
             * thumbsUp, commentCount, collectionCount and shareCount are counts, while isThumbsUp,
             * isFollow and isCollection are separate int fields; nothing here keeps a flag in step
             * with its count.
             */
            private int thumbsUp;
            private int commentCount;
            private int collectionCount;
            private int shareCount;
            private int isThumbsUp;
            private int isFollow;
            private int isCollection;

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

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getThumbsUp() {
                return thumbsUp;
            }

            public int getCommentCount() {
                return commentCount;
            }

            public int getCollectionCount() {
                return collectionCount;
            }

            public int getShareCount() {
                return shareCount;
            }

            public int getIsThumbsUp() {
                return isThumbsUp;
            }

            public int getIsFollow() {
                return isFollow;
            }

            public int getIsCollection() {
                return isCollection;
            }
        }

        /**
         * A typed list of these is parcelled without class names, so whoever reads it back must
         * supply the matching CREATOR.
         */
        public static class CommentsBean implements Parcelable {

            private int id;
            private int noteId;
            private int parentId;
            private int fromUserId;
            private String fromUserName;
            private int toUserId;
            private String toUserName;
            private String content;
            private String createTime;
            @SerializedName("status")
            private int statusX;
            private String userName;
            private String userPhoto;
            private String userSchool;
            private String userDepartment;
            private int userGrade;
            private int userEducation;
            private int isThumbsUp;
            private int thumbsUpCount;
            private int replyCount;
            private List<ReplyListBean> replyList;

            /**
             * Leaves every field at 0 or null, for callers that fill a comment through its
             * setters.
             */
            public CommentsBean() {
            }

            /**
             * Reads the fields in the order writeToParcel wrote them.
             */
            protected CommentsBean(Parcel in) {
                id = in.readInt();
                noteId = in.readInt();
                parentId = in.readInt();
                fromUserId = in.readInt();
                fromUserName = in.readString();
                toUserId = in.readInt();
                toUserName = in.readString();
                content = in.readString();
                createTime = in.readString();
                statusX = in.readInt();
                userName = in.readString();
                userPhoto = in.readString();
                userSchool = in.readString();
                userDepartment = in.readString();
                userGrade = in.readInt();
                userEducation = in.readInt();
                isThumbsUp = in.readInt();
                thumbsUpCount = in.readInt();
                replyCount = in.readInt();
                // createTypedArrayList returns null when writeTypedList was given null (it writes
                // a length of -1), so a comment without replies comes back from the parcel as
                // null, not as an empty list.
                replyList = in.createTypedArrayList(ReplyListBean.CREATOR);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This order is the wire format: each write pairs with the read at the same
                // position in the Parcel constructor. Adding a field in only one of the two shifts
                // every later read; for example, an extra int before fromUserName would make
                // readString consume the wrong bytes.
                dest.writeInt(id);
                dest.writeInt(noteId);
                dest.writeInt(parentId);
                dest.writeInt(fromUserId);
                dest.writeString(fromUserName);
                dest.writeInt(toUserId);
                dest.writeString(toUserName);
                dest.writeString(content);
                dest.writeString(createTime);
                dest.writeInt(statusX);
                dest.writeString(userName);
                dest.writeString(userPhoto);
                dest.writeString(userSchool);
                dest.writeString(userDepartment);
                dest.writeInt(userGrade);
                dest.writeInt(userEducation);
                dest.writeInt(isThumbsUp);
                dest.writeInt(thumbsUpCount);
                dest.writeInt(replyCount);
                // Each reply is written with the inherited writeToParcel, so nested replyLists are
                // written recursively. The list comes last, matching the final read.
                dest.writeTypedList(replyList);
            }

            @Override
            public int describeContents() {
                // Returns 0 because no field holds a file descriptor.
                return 0;
            }

            /**
             * Android looks up this public static CREATOR field to rebuild the object; it builds a
             * plain CommentsBean, never a ReplyListBean.
             */
            public static final Creator<CommentsBean> CREATOR = new Creator<CommentsBean>() {
                @Override
                public CommentsBean createFromParcel(Parcel in) {
                    return new CommentsBean(in);
                }

                @Override
                public CommentsBean[] newArray(int size) {
                    // Returns an array of the requested size with null entries, for Parcel code
                    // that unpacks arrays of comments.
                    return new CommentsBean[size];
                }
            };

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getNoteId() {
                return noteId;
            }

            public void setNoteId(int noteId) {
                this.noteId = noteId;
            }

            public int getParentId() {
                return parentId;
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

            public void setToUserId(int toUserId) {
                this.toUserId = toUserId;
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

            public int getStatusX() {
                return statusX;
            }

            public void setStatusX(int statusX) {
                this.statusX = statusX;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getUserPhoto() {
                return userPhoto;
            }

            public void setUserPhoto(String userPhoto) {
                this.userPhoto = userPhoto;
            }

            public void setUserSchool(String userSchool) {
                this.userSchool = userSchool;
            }

            public void setUserDepartment(String userDepartment) {
                this.userDepartment = userDepartment;
            }

            public void setUserGrade(int userGrade) {
                this.userGrade = userGrade;
            }

            public void setUserEducation(int userEducation) {
                this.userEducation = userEducation;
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

            public int getReplyCount() {
                return replyCount;
            }

            public void setReplyCount(int replyCount) {
                this.replyCount = replyCount;
            }

            /**
             * Null when the comment arrived without a replyList key.
             */
            public List<ReplyListBean> getReplyList() {
                return replyList;
            }

            public void setReplyList(List<ReplyListBean> replyList) {
                // Stores the given list reference itself, so a later change to that list is seen
                // here and is parcelled as it then stands.
                this.replyList = replyList;
            }

            /**
             * A reply under a comment, with the same fields as a comment.
             */
            public static class ReplyListBean extends CommentsBean {

                /**
                 * Leaves every inherited field at 0 or null, like the parent's no-arg constructor.
                 */
                public ReplyListBean() {
                }

                protected ReplyListBean(Parcel in) {
                    // Reads exactly the parent's fields in the parent's order; ReplyListBean adds
                    // no fields, so nothing else follows in the parcel.
                    super(in);
                }

                /**
                 * Hides CommentsBean.CREATOR, so createTypedArrayList(ReplyListBean.CREATOR)
                 * yields ReplyListBean entries, which is the element type the replyList field
                 * requires.
                 */
                public static final Creator<ReplyListBean> CREATOR = new Creator<ReplyListBean>() {
                    @Override
                    public ReplyListBean createFromParcel(Parcel in) {
                        // Delegates to the parcel constructor, which runs the inherited read
                        // order, including the replies of this reply.
                        return new ReplyListBean(in);
                    }

                    @Override
                    public ReplyListBean[] newArray(int size) {
                        return new ReplyListBean[size];
                    }
                };
            }
        }
    }
}
