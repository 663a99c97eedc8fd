/*
 * Deserialises the school list into DataBean rows, each holding only a school name that is read
 * through one getter.
 */
package com.welvivex.bean;

import java.util.List;

/**
 * Schools to pick from during authentication.
 */
public class GetSchoolListBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
