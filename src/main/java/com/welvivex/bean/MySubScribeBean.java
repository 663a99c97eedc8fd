package com.welvivex.bean;

import java.util.List;

/**
 * One page of users the user subscribes to, with each one's newest note; isFollow2 is 1 while
 * subscribed.
 */
public class MySubScribeBean extends BaseBean {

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
        private int isFollow2;
        private String newNoteTitle;
        private String newNoteCreateTime;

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

        public int getIsFollow2() {
            return isFollow2;
        }

        public void setIsFollow2(int isFollow2) {
            this.isFollow2 = isFollow2;
        }

        public String getNewNoteTitle() {
            return newNoteTitle;
        }

        public String getNewNoteCreateTime() {
            return newNoteCreateTime;
        }
    }
}
