/*
 * Returns matches as read-only id and name pairs. Schools and departments use the same shape, so a
 * row does not say which kind it is.
 */
package com.welvivex.bean;

import java.util.List;

/**
 * Schools or departments whose name matches a search.
 */
public class SearchItemBean extends BaseBean {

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
