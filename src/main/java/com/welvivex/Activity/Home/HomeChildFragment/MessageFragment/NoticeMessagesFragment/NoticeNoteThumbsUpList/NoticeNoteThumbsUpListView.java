/*
 * Callback contract a screen implements to receive results from NoticeNoteThumbsUpListPresenter.
 * Each request kind has three methods: a Fail method with the server's code and message, a Success
 * method with the parsed bean, and an Error method with no arguments. The list kinds deliver
 * NoticeListBean and the follow request delivers FollowSomeOneBean.
 */
package com.welvivex.Activity.Home.HomeChildFragment.MessageFragment.NoticeMessagesFragment.NoticeNoteThumbsUpList;

import com.welvivex.base.BaseView;
import com.welvivex.bean.FollowSomeOneBean;
import com.welvivex.bean.NoticeListBean;

public interface NoticeNoteThumbsUpListView extends BaseView {

    void getNoticeThumbsUpListFail(int code, String msg);

    void getNoticeThumbsUpListSuccess(NoticeListBean data);

    void getNoticeThumbsUpListError();

    void getNoticeCollectListFail(int code, String msg);

    void getNoticeCollectListSuccess(NoticeListBean data);

    void getNoticeCollectListError();

    /**
     * Receives results of the GetFollowMsgList request, despite the Subscribe name.
     */
    void getNoticeSubscribeListFail(int code, String msg);

    void getNoticeSubscribeListSuccess(NoticeListBean data);

    void getNoticeSubscribeListError();

    void getNoticeCommentListFail(int code, String msg);

    void getNoticeCommentListSuccess(NoticeListBean data);

    void getNoticeCommentListError();

    void followSomeOneFail(int code, String msg);

    void followSomeOneSuccess(FollowSomeOneBean data);

    void followSomeOneError();

    void getNoticeSystemFail(int code, String msg);

    void getNoticeSystemSuccess(NoticeListBean data);

    void getNoticeSystemError();

    void getNoticeEvaluateListFail(int code, String msg);

    void getNoticeEvaluatetListSuccess(NoticeListBean data);

    void getNoticeEvaluateListError();
}
