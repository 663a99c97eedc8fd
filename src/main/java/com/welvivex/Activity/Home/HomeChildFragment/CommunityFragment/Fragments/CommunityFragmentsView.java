/*
 * Results the presenter hands the fragment: a page of notes, a server failure with code and
 * message, or an error.
 */
package com.welvivex.Activity.Home.HomeChildFragment.CommunityFragment.Fragments;

import com.welvivex.base.BaseView;
import com.welvivex.bean.HomeNoteCateBean;

public interface CommunityFragmentsView extends BaseView{
    void getNoteCateSuccess(HomeNoteCateBean homeNoteCateBean);
    void getNoteCateFail(int code, String msg);
    void getNoteCateError();

}
