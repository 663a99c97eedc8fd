/*
 * Callbacks the presenter calls with loaded draft lists and delete outcomes. A screen that handles
 * only one kind of draft leaves the other kind's methods empty.
 */
package com.welvivex.Activity.PersonalCenter.MyDrafts;

import com.welvivex.base.BaseView;
import com.welvivex.bean.DraftsBean;
import com.welvivex.bean.TalkDraftsBean;

import java.util.List;

public interface MyDraftsView extends BaseView {
    void getAllArticleDrafts(List<DraftsBean> giCaseList);
    void deleteArticleDrafts(boolean isOk);

    void getAllTalkDrafts(List<TalkDraftsBean> giCaseList);
    void deleteTalkDrafts(boolean isOk);
}
