/*
 * Callbacks that the presenter uses to hand the local draft, and each of the three delete
 * outcomes, back to the screen.
 */
package com.welvivex.Activity.ExperienceTalk.TalkInfo;

import com.welvivex.base.BaseView;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.TalkDraftsBean;

public interface TalkInfoView extends BaseView {

    void getTalkSuccess(TalkDraftsBean talkDraftsBean);
    void deleteTalkFail(int status,String messsage);
    void deleteTalkSuccess(BaseBean baseBean);
    void deleteTalkError();
}
