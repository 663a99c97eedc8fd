/*
 * Callbacks for the notice list request: a server failure with status and message, a parsed
 * result, or an error without details.
 */
package com.welvivex.Activity.Home.HomeChildFragment.MessageFragment.NoticeMessagesFragment;

import com.welvivex.base.BaseView;
import com.welvivex.bean.NoticeMessageListBean;

public interface NoticeMessageListView extends BaseView {

    void getNoticeMsgListFail(int status, String msg);

    void getNoticeMsgListSuccess(NoticeMessageListBean result);

    void getNoticeMsgListError();
}
