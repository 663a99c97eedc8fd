/*
 * Callbacks the presenter uses to deliver a talk-list page, contact image data, or a shared error
 * to the screen.
 */
package com.welvivex.Activity.Home.HomeChildFragment.SearchSortResult;

import com.welvivex.base.BaseView;
import com.welvivex.bean.ContactImgBean;
import com.welvivex.bean.SearchSortResultBean;

public interface SearchSortResultView extends BaseView {
    void getSearchSortResultSuccess(SearchSortResultBean searchSortResultBean);

    void getSearchSortResultSuccess(ContactImgBean contactImgBean);

    void getSearchSortResultError();
}
