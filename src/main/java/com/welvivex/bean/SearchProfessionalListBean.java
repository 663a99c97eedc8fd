package com.welvivex.bean;

import java.util.List;

/**
 * One page of users found by a search; SearchUserListBean reuses this shape. Callers read the
 * fields directly.
 */
public class SearchProfessionalListBean extends BaseBean {

    public List<data> data;

    public List<data> getData() {
        return data;
    }

    /**
     * A found user. SearchProAdapter shows universityName and specialityName, SearchUserAdapter
     * shows school and department.
     */
    public static class data {

        public int id;
        public String name;
        public String photoUrl;
        public String universityName;
        public String specialityName;
        public String school;
        public String department;
        public int grade;
        public int education;

        public int getId() {
            return id;
        }
    }
}
