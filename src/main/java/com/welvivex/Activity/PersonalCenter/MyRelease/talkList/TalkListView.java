/*
 * Callbacks through which the presenter reports each list request as failed, succeeded or errored.
 */
package com.welvivex.Activity.PersonalCenter.MyRelease.talkList;

import com.welvivex.base.BaseView;
import com.welvivex.bean.TalkListBean;

public interface TalkListView extends BaseView {

    void getTalkListFail(int status,String error);
    void getTalkListSuccess(TalkListBean bean);
    void getTalkListError();
}
