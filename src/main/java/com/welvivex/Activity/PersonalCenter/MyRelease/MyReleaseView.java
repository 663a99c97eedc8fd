/*
 * Callbacks through which MyReleasePresenter reports list requests back to the screen. Each list
 * has three: a fail call with status and message, a success call with the parsed bean, and an
 * error call with no details.
 */
package com.welvivex.Activity.PersonalCenter.MyRelease;

import com.welvivex.base.BaseView;
import com.welvivex.bean.GetMyNoteListBean;
import com.welvivex.bean.GetUserConsultServiceListBean;
import com.welvivex.bean.MaterialListBean;
import com.welvivex.bean.TalkDatumListBean;
import com.welvivex.bean.TalkListBean;

/**
 * getMaterialListSuccess is overloaded on MaterialListBean and TalkDatumListBean, and Java picks
 * the overload from the argument's static type; the presenter passes a TalkDatumListBean.
 */
public interface MyReleaseView extends BaseView {
    /**
     * 获取课程列表失败
     *
     * @param message
     */
    void getUserConsultServiceListFail(int status, String message);

    /**
     * 获取课程列表成功
     *
     * @param bean
     */
    void getUserConsultServiceListSuccess(GetUserConsultServiceListBean bean);

    /**
     * 课程列表错误
     */
    void getUserConsultServiceListError();

    /**
     * 获取笔记失败
     */
    void getMyNoteFail(int status, String message);

    /**
     * 获取笔记成功
     *
     * @param bean
     */
    void getMyNoteSuccess(GetMyNoteListBean bean);

    /**
     * 获取笔记错误
     */
    void getMyNoteError();

    /**
     * 获取talk失败
     */
    void getTalkListFail(int status, String message);

    /**
     * 获取talk列表成功
     *
     * @param bean
     */
    void getTalkListSuccess(TalkListBean bean);

    /**
     * 获取资料列表失败
     */
    void getMaterialListFail(int status, String message);

    /**
     * 获取talk错误
     */
    void getTalkListError();

    /**
     * 获取资料列表成功
     *
     * @param bean
     */
    void getMaterialListSuccess(MaterialListBean bean);

    /**
     * 获取资料列表成功
     *
     * @param bean
     */
    void getMaterialListSuccess(TalkDatumListBean bean);

    /**
     * 获取资料列表错误
     */
    void getMaterialListError();
}
