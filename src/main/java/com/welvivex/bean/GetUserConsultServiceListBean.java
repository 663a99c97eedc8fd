/*
 * Combines two parts in one reply: a UserInfoBean profile of the service owner, and a list of
 * ConsultServiceListBean entries for the services they offer. The profile carries identity, study
 * details, relation flags and a set of content counts. Each service entry repeats the owner's name
 * and study details next to its own title, category, images, length and price. All fields are read
 * through getters only.
 */
package com.welvivex.bean;

import java.util.List;

/**
 * A user's profile (userInfo) together with a page of the consult services they offer.
 */
public class GetUserConsultServiceListBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * A single profile object, not a list; nothing here initialises it, so it is null until
         * filled.
         */
        private UserInfoBean userInfo;
        private List<ConsultServiceListBean> consultServiceList;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public List<ConsultServiceListBean> getConsultServiceList() {
            return consultServiceList;
        }

        public static class UserInfoBean {

            private String name;
            private String photoUrl;
            private String sign;
            /**
             * School and department arrive under "universityName" and "specialityName", as in
             * UserOfSchoolOrMajorBean.
             */
            private String universityName;
            private String specialityName;
            /**
             * grade and education are integer codes, and this class does not turn them into text.
             */
            private int grade;
            private int education;
            private int authenticate;
            private int isFollow;
            /**
             * followCount and the counts after it are plain ints, one field per kind: follow,
             * note, consult, video course, talk, datum and exam reference.
             */
            private int followCount;
            private int noteCount;
            private int consultCount;
            private int videoCourseCount;
            private int talkCount;
            private int datumCount;
            private int examReferenceCount;

            public String getName() {
                return name;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public String getSign() {
                return sign;
            }

            /**
             * The getter is named getSchool although the field is universityName, so callers ask
             * for the school while the JSON key stays universityName. Renaming one does not rename
             * the other.
             */
            public String getSchool() {
                return universityName;
            }

            /**
             * This follows the same split as getSchool: the department comes from specialityName.
             */
            public String getDepartment() {
                return specialityName;
            }

            public int getGrade() {
                return grade;
            }

            public int getEducation() {
                return education;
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

            public int getConsultCount() {
                return consultCount;
            }

            public int getVideoCourseCount() {
                return videoCourseCount;
            }

            public int getTalkCount() {
                return talkCount;
            }

            public int getDatumCount() {
                return datumCount;
            }

            public int getExamReferenceCount() {
                return examReferenceCount;
            }
        }

        /**
         * One consult service; timeLength is in hours and consultPrice in yuan (halved when
         * isHalfPrice is not 0).
         */
        public static class ConsultServiceListBean {

            private String title;
            private String categoryName;
            /**
             * indexImg and coverImg are two separate image strings, and the class sets no rule on
             * which one a view uses.
             */
            private String indexImg;
            private String coverImg;
            /**
             * timeLength and consultPrice are doubles, so fractional values such as 0.5 hours or
             * 9.9 yuan are kept as sent.
             */
            private double timeLength;
            private double consultPrice;
            private int isHalfPrice;
            private String createTime;
            /**
             * Each service row repeats the owner's name, school, department, grade and education,
             * so a row can be shown on its own without the userInfo profile.
             */
            private String userName;
            private String userSchool;
            private String userDepartment;
            private int userGrade;
            private int userEducation;

            public String getTitle() {
                return title;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public String getIndexImg() {
                return indexImg;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public double getTimeLength() {
                return timeLength;
            }

            public double getConsultPrice() {
                return consultPrice;
            }

            public int getIsHalfPrice() {
                return isHalfPrice;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getUserName() {
                return userName;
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
        }
    }
}
