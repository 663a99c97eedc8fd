package com.welvivex.bean;

import java.util.List;

/**
 * Departments of a school to pick from during authentication.
 */
public class GetDepartmentListBean extends BaseBean {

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
