package com.welvivex.bean;

import java.util.List;

/**
 * The note categories a new note can be filed under.
 */
public class NoteCategoryList extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
