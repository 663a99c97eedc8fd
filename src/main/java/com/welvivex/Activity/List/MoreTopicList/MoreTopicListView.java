/*
 * Callbacks the presenter uses to report a topic list request: a transport error, a server failure
 * with code and message, or a parsed success.
 */
package com.welvivex.Activity.List.MoreTopicList;

import com.welvivex.base.BaseView;
import com.welvivex.bean.TopicListBean;

public interface MoreTopicListView extends BaseView {
    void getTopicListError();
    void getTopicListFail(int errCode, String errMsg);
    void getTopicListSuccess(TopicListBean result);
}
