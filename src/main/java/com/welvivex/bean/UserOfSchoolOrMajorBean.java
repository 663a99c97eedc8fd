/*
 * Holds one page of user records as Gson parses them from JSON. The outer object carries the page
 * number, the page count and the list. Each DataBean holds one user's profile fields, counters and
 * numeric flags. Gson fills every field from the key of the same name, except statusX, which is
 * filled from the status key. For that reason the school and department accessors read and write
 * universityName and specialityName. Fields the JSON leaves out keep Java defaults: 0 for numbers,
 * null for strings and objects.
 */
package com.welvivex.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserOfSchoolOrMajorBean extends BaseBean {

    /**
     * Current page as sent by the server; Gson leaves it 0 when the key is missing, so a missing
     * page and page 0 look the same.
     */
    private int page;
    /**
     * Total page count as sent; nothing in this class checks it against page or against the size
     * of data.
     */
    private int pageCount;
    /**
     * One entry per user on this page; it stays null, not an empty list, when the JSON has no data
     * key or holds null there.
     */
    private List<DataBean> data;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes items changes this bean's
     * contents as well.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the given reference rather than a copy; passing null makes getData return null.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One user record, built by Gson through the implicit no-argument constructor; any key absent
     * from the JSON leaves its field at the Java default.
     */
    public static class DataBean {

        private int id;
        private String name;
        /**
         * Declared as Object, so Gson stores whatever JSON type arrives, here and in the other
         * Object fields: a string stays a String, a number becomes a Double such as 5.0, a JSON
         * object becomes a map, and null stays null; check the type before casting.
         */
        private Object phone;
        private String photoUrl;
        private Object sign;
        private Object password;
        private Object email;
        private Object alipay;
        private int sex;
        private String birthday;
        private String universityName;
        private String specialityName;
        private String createTime;
        private Object inviteCode;
        /**
         * Gson reads and writes this field only under the key status, so {"status":1} gives
         * getStatusX() == 1, while a key named statusX is ignored.
         */
        @SerializedName("status")
        private int statusX;
        private Object city;
        /**
         * Flag held as int rather than boolean; a JSON true or false here makes Gson fail the
         * whole parse, not just this field.
         */
        private int isFollow;
        private Object realName;
        private int authenticate;
        private Object studentId;
        private Object IMtoken;
        /**
         * Held as double, so a fractional value such as 4.5 is kept; the int fields would make
         * Gson reject that value.
         */
        private double level;
        private int followCount;
        private int myFollowCount;
        private int collectionCount;
        private int thumbsUpCount;
        private int sellCount;
        private int isOpenConsult;
        private double consultPrice;
        private Object userLabels;
        private int grade;
        private Object personalId;
        private int education;
        private int problemThumbsUpCount;
        private int answerSellCount;
        private int consultCount;
        private String updateTime;
        private int isHalfPrice;
        private int noCommentCount;
        private int isBigV;
        private Object wechatOpenId;
        private Object wechatUnionId;
        private int clockRecord;
        private int clockCount;
        private Object userToken;
        private int showNewbieTask;
        private String punchTime;
        private int inviteUserId;
        private int noteCount;
        private int talkCount;
        private int consultServiceCount;
        private int videoCourseCount;
        private int datumCount;
        private Object wallpaperImg;
        private Object newNoteTitle;
        private String newNoteCreateTime;
        private int isRecommend;

        /**
         * Like the other int counters, this reads 0 when the server omits the key or sends null,
         * because Gson does not assign null to a primitive field.
         */
        private int myServiceCount;
        /**
         * Time kept as the raw string sent; no date parsing happens in this class, so its format
         * is whatever the server uses.
         */
        private String followCreateTime;

        private int isConsultant;

        /**
         * Returns 0 when the record carried no id, which a caller cannot tell apart from a real id
         * of 0.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Object getPhone() {
            return phone;
        }

        public void setPhone(Object phone) {
            this.phone = phone;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public Object getSign() {
            return sign;
        }

        public void setSign(Object sign) {
            this.sign = sign;
        }

        public Object getPassword() {
            return password;
        }

        public void setPassword(Object password) {
            this.password = password;
        }

        public Object getEmail() {
            return email;
        }

        public void setEmail(Object email) {
            this.email = email;
        }

        public Object getAlipay() {
            return alipay;
        }

        public void setAlipay(Object alipay) {
            this.alipay = alipay;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        /**
         * Reads universityName; the JSON key that fills it is universityName, not school, because
         * Gson binds to field names rather than accessor names.
         */
        public String getSchool() {
            return universityName;
        }

        /**
         * Writes universityName, so the value set here is what getSchool returns and what Gson
         * would write under the universityName key.
         */
        public void setSchool(String school) {
            this.universityName = school;
        }

        /**
         * Returns specialityName; as with getSchool, the accessor name differs from the JSON key
         * that fills the field.
         */
        public String getDepartment() {
            return specialityName;
        }

        /**
         * Writes specialityName, the same field that getDepartment reads.
         */
        public void setDepartment(String department) {
            this.specialityName = department;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public Object getInviteCode() {
            return inviteCode;
        }

        public void setInviteCode(Object inviteCode) {
            this.inviteCode = inviteCode;
        }

        /**
         * Returns the value Gson read from the status key, as set by the annotation on the field.
         */
        public int getStatusX() {
            return statusX;
        }

        public void setStatusX(int statusX) {
            this.statusX = statusX;
        }

        public Object getCity() {
            return city;
        }

        public void setCity(Object city) {
            this.city = city;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public Object getRealName() {
            return realName;
        }

        public void setRealName(Object realName) {
            this.realName = realName;
        }

        public int getAuthenticate() {
            return authenticate;
        }

        public void setAuthenticate(int authenticate) {
            this.authenticate = authenticate;
        }

        public Object getStudentId() {
            return studentId;
        }

        public void setStudentId(Object studentId) {
            this.studentId = studentId;
        }

        /**
         * With Gson's default naming, the exact case IMtoken is the key matched, so a key such as
         * imToken would leave this null.
         */
        public Object getIMtoken() {
            return IMtoken;
        }

        public void setIMtoken(Object IMtoken) {
            this.IMtoken = IMtoken;
        }

        public double getLevel() {
            return level;
        }

        public void setLevel(double level) {
            this.level = level;
        }

        public int getFollowCount() {
            return followCount;
        }

        public void setFollowCount(int followCount) {
            this.followCount = followCount;
        }

        public int getMyFollowCount() {
            return myFollowCount;
        }

        public void setMyFollowCount(int myFollowCount) {
            this.myFollowCount = myFollowCount;
        }

        public int getCollectionCount() {
            return collectionCount;
        }

        public void setCollectionCount(int collectionCount) {
            this.collectionCount = collectionCount;
        }

        public int getThumbsUpCount() {
            return thumbsUpCount;
        }

        public void setThumbsUpCount(int thumbsUpCount) {
            this.thumbsUpCount = thumbsUpCount;
        }

        public int getSellCount() {
            return sellCount;
        }

        public void setSellCount(int sellCount) {
            this.sellCount = sellCount;
        }

        public int getIsOpenConsult() {
            return isOpenConsult;
        }

        public void setIsOpenConsult(int isOpenConsult) {
            this.isOpenConsult = isOpenConsult;
        }

        public double getConsultPrice() {
            return consultPrice;
        }

        public void setConsultPrice(double consultPrice) {
            this.consultPrice = consultPrice;
        }

        public Object getUserLabels() {
            return userLabels;
        }

        public void setUserLabels(Object userLabels) {
            this.userLabels = userLabels;
        }

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public Object getPersonalId() {
            return personalId;
        }

        public void setPersonalId(Object personalId) {
            this.personalId = personalId;
        }

        public int getEducation() {
            return education;
        }

        public void setEducation(int education) {
            this.education = education;
        }

        public int getProblemThumbsUpCount() {
            return problemThumbsUpCount;
        }

        public void setProblemThumbsUpCount(int problemThumbsUpCount) {
            this.problemThumbsUpCount = problemThumbsUpCount;
        }

        public int getAnswerSellCount() {
            return answerSellCount;
        }

        public void setAnswerSellCount(int answerSellCount) {
            this.answerSellCount = answerSellCount;
        }

        public int getConsultCount() {
            return consultCount;
        }

        public void setConsultCount(int consultCount) {
            this.consultCount = consultCount;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public int getIsHalfPrice() {
            return isHalfPrice;
        }

        public void setIsHalfPrice(int isHalfPrice) {
            this.isHalfPrice = isHalfPrice;
        }

        public int getNoCommentCount() {
            return noCommentCount;
        }

        public void setNoCommentCount(int noCommentCount) {
            this.noCommentCount = noCommentCount;
        }

        public int getIsBigV() {
            return isBigV;
        }

        public void setIsBigV(int isBigV) {
            this.isBigV = isBigV;
        }

        public Object getWechatOpenId() {
            return wechatOpenId;
        }

        public void setWechatOpenId(Object wechatOpenId) {
            this.wechatOpenId = wechatOpenId;
        }

        public Object getWechatUnionId() {
            return wechatUnionId;
        }

        public void setWechatUnionId(Object wechatUnionId) {
            this.wechatUnionId = wechatUnionId;
        }

        public int getClockRecord() {
            return clockRecord;
        }

        public void setClockRecord(int clockRecord) {
            this.clockRecord = clockRecord;
        }

        public int getClockCount() {
            return clockCount;
        }

        public void setClockCount(int clockCount) {
            this.clockCount = clockCount;
        }

        public Object getUserToken() {
            return userToken;
        }

        public void setUserToken(Object userToken) {
            this.userToken = userToken;
        }

        public int getShowNewbieTask() {
            return showNewbieTask;
        }

        public void setShowNewbieTask(int showNewbieTask) {
            this.showNewbieTask = showNewbieTask;
        }

        public String getPunchTime() {
            return punchTime;
        }

        public void setPunchTime(String punchTime) {
            this.punchTime = punchTime;
        }

        /**
         * Plain int, so an absent or null key reads as 0 rather than null.
         */
        public int getInviteUserId() {
            return inviteUserId;
        }

        public void setInviteUserId(int inviteUserId) {
            this.inviteUserId = inviteUserId;
        }

        public int getNoteCount() {
            return noteCount;
        }

        public void setNoteCount(int noteCount) {
            this.noteCount = noteCount;
        }

        public int getTalkCount() {
            return talkCount;
        }

        public void setTalkCount(int talkCount) {
            this.talkCount = talkCount;
        }

        public int getConsultServiceCount() {
            return consultServiceCount;
        }

        public void setConsultServiceCount(int consultServiceCount) {
            this.consultServiceCount = consultServiceCount;
        }

        public int getVideoCourseCount() {
            return videoCourseCount;
        }

        public void setVideoCourseCount(int videoCourseCount) {
            this.videoCourseCount = videoCourseCount;
        }

        public int getDatumCount() {
            return datumCount;
        }

        public void setDatumCount(int datumCount) {
            this.datumCount = datumCount;
        }

        public Object getWallpaperImg() {
            return wallpaperImg;
        }

        public void setWallpaperImg(Object wallpaperImg) {
            this.wallpaperImg = wallpaperImg;
        }

        public Object getNewNoteTitle() {
            return newNoteTitle;
        }

        public void setNewNoteTitle(Object newNoteTitle) {
            this.newNoteTitle = newNoteTitle;
        }

        public String getNewNoteCreateTime() {
            return newNoteCreateTime;
        }

        public void setNewNoteCreateTime(String newNoteCreateTime) {
            this.newNoteCreateTime = newNoteCreateTime;
        }

        public int getIsRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(int isRecommend) {
            this.isRecommend = isRecommend;
        }

        /**
         * Returns the raw time string, or null when the key was absent.
         */
        public String getFollowCreateTime() {
            return followCreateTime;
        }

        public void setFollowCreateTime(String followCreateTime) {
            this.followCreateTime = followCreateTime;
        }

        public int getMyServiceCount() {
            return myServiceCount;
        }

        public void setMyServiceCount(int myServiceCount) {
            this.myServiceCount = myServiceCount;
        }

        /**
         * Returns the int flag exactly as read; it is not turned into a boolean here.
         */
        public int getIsConsultant() {
            return isConsultant;
        }

        public void setIsConsultant(int isConsultant) {
            this.isConsultant = isConsultant;
        }
    }
}
