package com.welvivex.bean;

import java.util.List;

/**
 * Answers the user bought, with the answering user's profile.
 */
public class MyBuyAdvideBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** The same answer row as AdvideItemBean's. */
    public static class DataBean extends AdvideItemBean.DataBean {
    }
}
