package com.welvivex.bean;

import java.util.List;

/**
 * One page of the user's followers; isFollow is 1 when the user follows them back.
 */
public class MyFansBean extends BaseBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        private int id;
        private String name;
        private String photoUrl;
        private String universityName;
        private String specialityName;
        private int grade;
        private int education;
        private int isFollow;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        /**
         * The school arrives under the key "universityName", as in UserOfSchoolOrMajorBean.
         */
        public String getSchool() {
            return universityName;
        }

        /**
         * The department arrives under the key "specialityName".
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

        public int getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }
    }
}
