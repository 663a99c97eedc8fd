/*
 * Callbacks the user-search presenter calls, one for each outcome: failure with code and message,
 * success with the result, or an error with no details.
 */
package com.welvivex.Activity.Search.Fragment;

import com.welvivex.base.BaseView;
import com.welvivex.bean.SearchUserListBean;

public interface SearchUserFragmentView  extends BaseView {

    void getSearchUserListFail(int code, String message);

    void getSearchUserListSuccess(SearchUserListBean bean);

    void getSearchUserListError();
}
