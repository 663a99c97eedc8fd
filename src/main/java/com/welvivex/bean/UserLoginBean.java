package com.welvivex.bean;

import java.io.Serializable;

/**
 * A user's profile under data, as returned by login, register and user-info requests (the
 * subclasses add nothing). Callers read data both as a field and through getData().
 */
public class UserLoginBean extends BaseBean {

    /**
     * Null when the reply carries no user.
     */
    public data data;

    public data getData() {
        return data;
    }

    /**
     * The nested class is named data because callers declare variables as UserLoginBean.data.
     * Its fields are public because callers also read them directly.
     */
    public static class data implements Serializable {

        public int id;
        public String userToken;
        public String phone;
        public String name;
        public String sex;
        public String photoUrl;
        public String sign;
        public String universityName;
        public String specialityName;
        public int schoolid;
        public int departmentid;
        public String studentId;
        public String personalId;
        public String alipay;
        public int grade;
        public int education;
        /**
         * The account's own status; 1 is a valid account.
         */
        public int status;
        /**
         * 0 not verified, 1 verified, 2 pending.
         */
        public int authenticate;
        public int isFollow;
        public int isOpenConsult;
        public int isOpenDatum;
        public int followCount;
        public int myFollowCount;
        public int collectionCount;
        public int noteCount;
        public int videoCourseCount;
        public int talkCount;
        public int examReferenceCount;
        public int datumCount;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getSign() {
            return sign;
        }

        public String getUniversityName() {
            return universityName;
        }

        public String getSpecialityName() {
            return specialityName;
        }

        public int getGrade() {
            return grade;
        }

        public int getEducation() {
            return education;
        }

        public int getStatus() {
            return status;
        }

        public int getAuthenticate() {
            return authenticate;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public int getFollowCount() {
            return followCount;
        }

        public int getNoteCount() {
            return noteCount;
        }

        public int getVideoCourseCount() {
            return videoCourseCount;
        }

        public int getTalkCount() {
            return talkCount;
        }

        public int getExamReferenceCount() {
            return examReferenceCount;
        }

        public int getDatumCount() {
            return datumCount;
        }
    }
}
