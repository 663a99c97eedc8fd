/*
 * Callbacks through which the professional-search presenter returns a failure code and message, a
 * parsed result list, or an error.
 */
package com.welvivex.Activity.Search.Fragment;

import com.welvivex.base.BaseView;
import com.welvivex.bean.SearchProfessionalListBean;

public interface SearchProfessFragmentView extends BaseView {
    void getSearchProfessionalListFail(int codeFail, String message);

    void getSearchProfessionalListSuccess(SearchProfessionalListBean data);

    void getSearchProfessionalListError();
}
