/*
 * Callbacks the presenter uses to report each of its three requests: a success with the parsed
 * bean, a failure with a code and a message, or an error with no details.
 */
package com.welvivex.Activity.ExperienceTalk.TalkPlay;

import com.welvivex.base.BaseView;
import com.welvivex.bean.AudioPlayAuthBean;
import com.welvivex.bean.TalkChapterListBean;
import com.welvivex.bean.TalkChapterMinBean;

interface TalkPlayView extends BaseView {


    void getTalkChapterListSuccess(TalkChapterListBean bean);
    void getTalkChapterListFail(int errorcode, String errormsg);
    void getTalkChapterListError();

    void getTalkChapterMinsListSuccess(TalkChapterMinBean bean);
    void getTalkChapterMinsListFail(int errorcode, String errormsg);
    void getTalkChapterMinsListError();

    void getAudioPlayAuthSuccess(AudioPlayAuthBean bean);
    void getAudioPlayAuthFail(int errorcode, String errormsg);
    void getAudioPlayAuthError();


}
