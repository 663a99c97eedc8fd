/*
 * Callbacks a talk-list screen receives from its presenter: fail with a code and message, success
 * with the parsed bean, or error with no details, for both talk info and a chapter list.
 */
package com.welvivex.Activity.ExperienceTalk.TalkInfo.TalkInfoFragment.talkList;

import com.welvivex.base.BaseView;
import com.welvivex.bean.TalkChapterListBean;
import com.welvivex.bean.TalkInfoBean;

interface TalkListView extends BaseView {


    public void getTalkInfoFail(int code, String msg);

    public void getTalkInfoSuccess(TalkInfoBean data);

    public void getTalkInfoError();


    public void getTalkChapterListFail(int code, String msg);

    public void getTalkChapterListSuccess(TalkChapterListBean data);

    public void getTalkChapterListError();

}
