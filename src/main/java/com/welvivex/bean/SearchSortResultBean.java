/*
 * Holds its results as a public list of HomeTalkListBean in data.
 */
package com.welvivex.bean;

import java.util.List;

public class SearchSortResultBean  extends BaseBean{

    public List<HomeTalkListBean> data;


}
