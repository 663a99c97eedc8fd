/*
 * Callbacks for the personal page, grouped in trios: failure with code and message, success with a
 * bean, and error without details. There is one trio for each request kind. The consult list's
 * failure method lacks a Fail suffix.
 */
package com.welvivex.Activity.PresonalPage;

import com.welvivex.base.BaseView;
import com.welvivex.bean.ExperienceLessonBean;
import com.welvivex.bean.FollowSomeOneBean;
import com.welvivex.bean.GetMyNoteListBean;
import com.welvivex.bean.GetUserConsultServiceListBean;
import com.welvivex.bean.TalkListBean;
import com.welvivex.bean.UserInfoBean;

public interface PresonalPageView extends BaseView {
    /**
     * Called by the presenter's onFail for the consult service list, despite the name.
     */
    void getUserConsultServiceList(int code,String msg);
    void getUserConsultServiceListSuccess(GetUserConsultServiceListBean bean);
    void getUserConsultServiceListError();

    void getUserInfoFail(int code,String msg);
    void getUserInfoSuccess(UserInfoBean bean);
    void getUserInfoError();

    void getMyNoteFail(int code,String msg);
    void getMyNoteSuccess(GetMyNoteListBean bean);
    void getMyNoteError();

    void followSomeOneFail(int code,String msg);
    void followSomeOneSuccess(FollowSomeOneBean bean);
    void followSomeOneError();

    void getTalkListFail(int code,String msg);
    void getTalkListSuccess(TalkListBean bean);
    void getTalkListError();


    /**
     * The ExperienceLessonBean used here is the same type that PresonalPageModel picks for
     * GET_COURSE_LIST.
     */
    void getExperienceLessonFail(int code,String msg);
    void getExperienceLessonSuccess(ExperienceLessonBean bean);
    void getExperienceLessonError();
}
