/*
 * Holds a list of notices in the data field, on top of whatever BaseBean carries. Each entry is a
 * DataBean made only of fields with plain getters and setters. One DataBean type holds the fields
 * for several kinds of notice side by side: consult, talk, datum, note, video and comment ids,
 * ratings, reply and follow flags, and two groups describing the sending and receiving user.
 * Nothing reads, checks or clears a field, so a value changes only when its setter runs, or, for
 * the public datumId and datumEvaluateId, when they are written directly. DataBean also has its
 * own data list of DataBean, so notices can nest to any depth.
 */
package com.welvivex.bean;

import java.util.List;

//通知列表
public class NoticeListBean extends BaseBean {
    /**
     * Stays null until setData runs; getData returns this same list reference, so edits to the
     * returned list change this bean.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Replaces the reference without copying it; null is accepted, and getData then returns null.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so a DataBean can be created without an outer NoticeListBean; fields that do
     * not apply to a notice keep Java defaults, 0 for numbers and null for Strings.
     */
    public static class DataBean {

        private String commentContent;//评论的内容
        /**
         * An int id cannot be absent: a notice without a comment reads 0, which looks the same as
         * a real id of 0.
         */
        private int commentId;//所评论的id 资料或文章

        /**
         * datumId and datumEvaluateId are public and also have accessors, so direct writes and
         * setters change the same field.
         */
        public int datumId; //   资料id
        public int datumEvaluateId;//   资料评论id
        /**
         * A separate field from datumId; filling one does not fill the other.
         */
        private int productId;//新的视频课程中当作资料id
        /**
         * Stored as given; nothing limits it to 0 or 1.
         */
        private int productType;//0 视频 ， 1资料
        /**
         * level, evaluateLevel and commentLevel are three separate doubles, each 0.0 until set;
         * setting one leaves the others unchanged.
         */
        private double level;//评论分数

        public double getLevel() {
            return level;
        }

        public void setLevel(double level) {
            this.level = level;
        }

        public int getDatumId() {
            return datumId;
        }

        public void setDatumId(int datumId) {
            this.datumId = datumId;
        }

        public int getDatumEvaluateId() {
            return datumEvaluateId;
        }

        public void setDatumEvaluateId(int datumEvaluateId) {
            this.datumEvaluateId = datumEvaluateId;
        }

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public int getProductType() {
            return productType;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public int getEvaluateId() {
            return evaluateId;
        }

        public void setEvaluateId(int evaluateId) {
            this.evaluateId = evaluateId;
        }

        public int getMsgType() {
            return msgType;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }

        /**
         * Declared after their accessors, which Java allows; with no initializers, the order of
         * fields has no effect.
         */
        private int evaluateId;
        /**
         * A plain int with no enum or check, so a code outside the listed ones, say 11, is kept
         * and returned unchanged.
         */
        private int msgType;//消息类型 0: 咨询 1：问答 2评论   3:资料回复  4:点赞    5:圈子问题点赞  6.全球邀请  7：名人堂 8：关注我的人的讯说 9：关注问答 10关注

        /**
         * talkId and talkEvaluateId, like the datum, video and note ids, are separate fields, and
         * nothing stops a notice from filling any mix of them.
         */
        private int talkId; //   说id
        private int talkEvaluateId;//    说评价id

        public int getTalkId() {
            return talkId;
        }

        public void setTalkId(int talkId) {
            this.talkId = talkId;
        }

        public int getTalkEvaluateId() {
            return talkEvaluateId;
        }

        public void setTalkEvaluateId(int talkEvaluateId) {
            this.talkEvaluateId = talkEvaluateId;
        }

        public String getEvaluateContent() {
            return evaluateContent;
        }

        public void setEvaluateContent(String evaluateContent) {
            this.evaluateContent = evaluateContent;
        }

        public double getEvaluateLevel() {
            return evaluateLevel;
        }

        public void setEvaluateLevel(double evaluateLevel) {
            this.evaluateLevel = evaluateLevel;
        }

        private String evaluateContent; //      评价内容
        private double evaluateLevel; //    评价等级

        public int getNoteId() {
            return noteId;
        }

        public void setNoteId(int noteId) {
            this.noteId = noteId;
        }

        private int noteId;

        /**
         * Each DataBean can hold its own list of DataBean, forming a tree of notices; a walk over
         * it must recurse, and a list that contains an ancestor would make such a walk never end.
         */
        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        private List<DataBean> data;

        public int getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        /**
         * An int flag rather than a boolean, 0 until set.
         */
        private int isFollow;

        public String getNoteTitle() {
            return noteTitle;
        }

        public void setNoteTitle(String noteTitle) {
            this.noteTitle = noteTitle;
        }

        private String noteTitle;

        public int getVideoCourseId() {
            return videoCourseId;
        }

        public void setVideoCourseId(int videoCourseId) {
            this.videoCourseId = videoCourseId;
        }

        public int getVideoContentId() {
            return videoContentId;
        }

        public void setVideoContentId(int videoContentId) {
            this.videoContentId = videoContentId;
        }

        public int getVideoCommentId() {
            return videoCommentId;
        }

        public void setVideoCommentId(int videoCommentId) {
            this.videoCommentId = videoCommentId;
        }

        /**
         * Three video ids kept apart from productId and the datum ids; nothing links or checks
         * them.
         */
        private int videoCourseId;
        private int videoContentId;
        private int videoCommentId;


        public int getIsReply() {
            return isReply;
        }

        public void setIsReply(int isReply) {
            this.isReply = isReply;
        }

        /**
         * An int, so values other than 0 and 1 pass through unchecked.
         */
        private int isReply;//是否已回复 0:未回复  1：已回复

        public String getCommentContent() {
            return commentContent;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }


        public int getCommentId() {
            return commentId;
        }

        public void setCommentId(int commentId) {
            this.commentId = commentId;
        }

        public double getCommentLevel() {
            return commentLevel;
        }

        public void setCommentLevel(double commentLevel) {
            this.commentLevel = commentLevel;
        }

        private double commentLevel;
        /**
         * id is separate from the specific ids above, such as commentId or talkId; nothing here
         * ties them together.
         */
        private int id;
        private int consultServiceId;
        /**
         * fromUser and toUser fields form two parallel groups of the same shape: id, name, photo
         * URL, school, department, and grade and education as int codes.
         */
        private int fromUserId;
        private int toUserId;
        /**
         * Kept as a String; no parsing happens here, so its format is whatever was set.
         */
        private String createTime;
        private int leavingMsgId;
        private String consultServiceTitle;
        private String msgContent;
        private String leavingMsgContent;
        private String fromUserName;
        private String fromUserPhotoUrl;
        private String fromUserSchool;
        private String fromUserDepartment;
        private int fromUserGrade;
        private int fromUserEducation;
        private String toUserName;
        private String toUserPhotoUrl;
        private String toUserSchool;
        private String toUserDepartment;
        private int toUserGrade;
        private int toUserEducation;


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getConsultServiceId() {
            return consultServiceId;
        }

        public void setConsultServiceId(int consultServiceId) {
            this.consultServiceId = consultServiceId;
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

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getLeavingMsgId() {
            return leavingMsgId;
        }

        public void setLeavingMsgId(int leavingMsgId) {
            this.leavingMsgId = leavingMsgId;
        }

        public String getConsultServiceTitle() {
            return consultServiceTitle;
        }

        public void setConsultServiceTitle(String consultServiceTitle) {
            this.consultServiceTitle = consultServiceTitle;
        }

        public String getMsgContent() {
            return msgContent;
        }

        public void setMsgContent(String msgContent) {
            this.msgContent = msgContent;
        }

        public String getLeavingMsgContent() {
            return leavingMsgContent;
        }

        public void setLeavingMsgContent(String leavingMsgContent) {
            this.leavingMsgContent = leavingMsgContent;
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

        public Object getFromUserSchool() {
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
    }
}
