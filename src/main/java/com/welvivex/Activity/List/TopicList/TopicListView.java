/*
 * Callbacks the presenter uses to report a topic article request: a transport error, a server
 * failure with code and message, or a parsed success.
 */
package com.welvivex.Activity.List.TopicList;

import com.welvivex.base.BaseView;
import com.welvivex.bean.TopicArticleListBean;

interface TopicListView extends BaseView {
    void getTopicArticleDataError();
    void getTopicArticleDataFail(int errCode, String errMsg);
    void getTopicArticleDataSuccess(TopicArticleListBean result);
}
