/*
 * Declares the callbacks TalkIntroducePresenter calls on the introduction fragment, three each for
 * talk info and for the chapter list: success with the bean, fail with code and message, error
 * with no arguments.
 */
package com.welvivex.Activity.ExperienceTalk.TalkInfo.TalkInfoFragment.talkIntroduce;

import com.welvivex.base.BaseView;
import com.welvivex.bean.TalkChapterListBean;
import com.welvivex.bean.TalkInfoBean;

interface TalkIntroduceView extends BaseView {
    //说说基本信息返回
    void getTalkInfoSuccess(TalkInfoBean result);

    void getTalkInfoFail(int code, String msg);

    void getTalkInfoError();
    //说说章节列表返回
    void getTalkChapterListSuccess(TalkChapterListBean result);

    void getTalkChapterListFail(int code, String msg);

    void getTalkChapterListError();

}
