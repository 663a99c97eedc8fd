/*
 * Wraps a list of SearchAdviceBean in data; the list stays null until setData is called.
 */
package com.welvivex.bean;

import java.util.List;

public class SearchAdviceListBean extends BaseBean {

    private List<SearchAdviceBean> data;

    public List<SearchAdviceBean> getData() {
        return data;
    }

    public void setData(List<SearchAdviceBean> data) {
        this.data = data;
    }


}
