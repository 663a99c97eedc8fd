package com.welvivex.bean;

import java.util.List;

/**
 * One level of a selection list: provinces, schools or department levels.
 */
public class SelectItemBean extends BaseBean {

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
