/*
 * Callbacks for the category lookup; the int on failure names the column, 0 left, 1 right.
 */
package com.welvivex.Activity.Home.HomeChildFragment.SearchFragment;

import com.welvivex.base.BaseView;
import com.welvivex.bean.SearchSortBean;

public interface SearchFragmentView extends BaseView {

    void getSearchSortSuccess(SearchSortBean bean);
    //type  0 代表左侧 type 1代表右侧
    void getSearchSortFailed(int type);
}
