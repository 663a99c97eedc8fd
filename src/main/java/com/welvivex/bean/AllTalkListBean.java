/*
 * Adds a public list of HomeTalkListBean items, data, to BaseBean's fields.
 */
package com.welvivex.bean;

import java.util.List;

public class AllTalkListBean extends BaseBean {
    public List<HomeTalkListBean> data;
}
