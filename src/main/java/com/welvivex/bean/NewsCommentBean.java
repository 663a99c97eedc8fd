/*
 * Response holder whose data is a list of nested DataBean records, each with ids, text content, a
 * creation time, sender and recipient user details, counts, a status code and an optional nested
 * reply of the same type. Gson's @SerializedName maps the key status onto statusX. DataBean
 * implements Parcelable by hand: writeToParcel and the Parcel constructor must stay
 * field-for-field in the same order, and CREATOR rebuilds records from that stream.
 */
package com.welvivex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsCommentBean extends BaseBean {

    /**
     * getData returns this same list reference, so changes made through it are seen by every
     * holder of this bean.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Parcelable, so one record, together with any nested reply chain, can be put in an Intent or
     * Bundle.
     */
    public static class DataBean implements Parcelable {

        /**
         * Declaration order has no effect on parceling; only the order used in writeToParcel and
         * the Parcel constructor matters.
         */
        private String fromUserPhotoUrl;
        private String fromUserSchool;
        private String fromUserDepartment;

        private String toUserName;
        private String toUserPhotoUrl;
        private String toUserSchool;
        private String toUserDepartment;

        private int id;
        private int articleId;
        private int fromUserId;
        private int toUserId;
        private int parentId;

        private String content;
        private String createTime;
        private int isThumbsup;
        @SerializedName("status")
        private int statusX;

        private int replyCount;
        private int thumbsupCount;
        /**
         * A reply is itself a DataBean, so records can nest to any depth; it may be null, and
         * writeParcelable/readParcelable carry null back as null.
         */
        private DataBean reply;
        private String fromUserName;

        private int fromUserGrade;
        private int fromUserEducation;
        private int toUserGrade;
        private int toUserEducation;

        public int getIsThumbsup() {
            return isThumbsup;
        }

        public void setIsThumbsup(int isThumbsup) {
            this.isThumbsup = isThumbsup;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getArticleId() {
            return articleId;
        }

        public void setArticleId(int articleId) {
            this.articleId = articleId;
        }

        public int getFromUserId() {
            return fromUserId;
        }

        public void setFromUserId(int fromUserId) {
            this.fromUserId = fromUserId;
        }

        public int getToUserId() {
            return toUserId;
        }

        public void setToUserId(int toUserId) {
            this.toUserId = toUserId;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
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

        public int getReplyCount() {
            return replyCount;
        }

        public void setReplyCount(int replyCount) {
            this.replyCount = replyCount;
        }

        public int getThumbsupCount() {
            return thumbsupCount;
        }

        public void setThumbsupCount(int thumbsupCount) {
            this.thumbsupCount = thumbsupCount;
        }

        public DataBean getReply() {
            return reply;
        }

        public void setReply(DataBean reply) {
            this.reply = reply;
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

        public String getFromUserSchool() {
            return fromUserSchool;
        }

        public void setFromUserSchool(String fromUserSchool) {
            this.fromUserSchool = fromUserSchool;
        }

        public String getFromUserDepartment() {
            return fromUserDepartment;
        }

        public void setFromUserDepartment(String fromUserDepartment) {
            this.fromUserDepartment = fromUserDepartment;
        }

        public int getFromUserGrade() {
            return fromUserGrade;
        }

        public void setFromUserGrade(int fromUserGrade) {
            this.fromUserGrade = fromUserGrade;
        }

        public int getFromUserEducation() {
            return fromUserEducation;
        }

        public void setFromUserEducation(int fromUserEducation) {
            this.fromUserEducation = fromUserEducation;
        }

        public String getToUserName() {
            return toUserName;
        }

        public void setToUserName(String toUserName) {
            this.toUserName = toUserName;
        }

        public String getToUserPhotoUrl() {
            return toUserPhotoUrl;
        }

        public void setToUserPhotoUrl(String toUserPhotoUrl) {
            this.toUserPhotoUrl = toUserPhotoUrl;
        }

        public String getToUserSchool() {
            return toUserSchool;
        }

        public void setToUserSchool(String toUserSchool) {
            this.toUserSchool = toUserSchool;
        }

        public String getToUserDepartment() {
            return toUserDepartment;
        }

        public void setToUserDepartment(String toUserDepartment) {
            this.toUserDepartment = toUserDepartment;
        }

        public int getToUserGrade() {
            return toUserGrade;
        }

        public void setToUserGrade(int toUserGrade) {
            this.toUserGrade = toUserGrade;
        }

        public int getToUserEducation() {
            return toUserEducation;
        }

        public void setToUserEducation(int toUserEducation) {
            this.toUserEducation = toUserEducation;
        }

        /**
         * Lets code and Gson create a record without a Parcel; every field then starts at 0 or
         * null.
         */
        public DataBean() {

        }

        /**
         * Reads fields in exactly the order writeToParcel writes them: five ints, two strings,
         * four ints, the reply, two strings, four ints, six strings. Parcel data carries no field
         * names, so adding, removing or reordering a field on only one side shifts every later
         * read; dropping the parentId read, for example, would make content read from parentId's
         * bytes and every field after it would be wrong.
         */
        public DataBean(Parcel in) {
            id = in.readInt();
            articleId = in.readInt();
            fromUserId = in.readInt();
            toUserId = in.readInt();
            parentId = in.readInt();
            content = in.readString();
            createTime = in.readString();
            isThumbsup = in.readInt();
            statusX = in.readInt();
            replyCount = in.readInt();
            thumbsupCount = in.readInt();
            // The class loader lets readParcelable resolve the class name written by
            // writeParcelable to DataBean's CREATOR; a reply inside a reply is read back by the
            // same path recursively.
            reply = in.readParcelable(DataBean.class.getClassLoader());
            fromUserName = in.readString();
            fromUserPhotoUrl = in.readString();
            fromUserGrade = in.readInt();
            fromUserEducation = in.readInt();
            toUserGrade = in.readInt();
            toUserEducation = in.readInt();
            fromUserSchool = in.readString();
            fromUserDepartment = in.readString();
            toUserName = in.readString();
            toUserPhotoUrl = in.readString();
            toUserSchool = in.readString();
            toUserDepartment = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(articleId);
            dest.writeInt(fromUserId);
            dest.writeInt(toUserId);
            dest.writeInt(parentId);
            dest.writeString(content);
            dest.writeString(createTime);
            dest.writeInt(isThumbsup);
            dest.writeInt(statusX);
            dest.writeInt(replyCount);
            dest.writeInt(thumbsupCount);
            // Writes the reply's class name, then its own fields through its writeToParcel with
            // the same flags; a null reply writes only a null marker.
            dest.writeParcelable(reply, flags);
            dest.writeString(fromUserName);
            dest.writeString(fromUserPhotoUrl);
            dest.writeInt(fromUserGrade);
            dest.writeInt(fromUserEducation);
            dest.writeInt(toUserGrade);
            dest.writeInt(toUserEducation);
            dest.writeString(fromUserSchool);
            dest.writeString(fromUserDepartment);
            dest.writeString(toUserName);
            dest.writeString(toUserPhotoUrl);
            dest.writeString(toUserSchool);
            dest.writeString(toUserDepartment);
        }

        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors, and none of these fields is one.
            return 0;
        }

        /**
         * Android looks up this public static CREATOR by name when unparceling, so the field must
         * keep this name and type.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Returns an array of the requested size with every slot null.
                return new DataBean[size];
            }
        };


    }
}
