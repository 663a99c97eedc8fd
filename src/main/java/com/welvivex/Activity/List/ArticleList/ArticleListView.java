/*
 * Callbacks the presenter makes into the list screen, three for each request kind: results, a
 * failure with code and message, and an error with no details.
 */
package com.welvivex.Activity.List.ArticleList;

import com.welvivex.base.BaseView;
import com.welvivex.bean.ArticleListBean;

public interface ArticleListView extends BaseView {
    void getIndexNoteListFail(int code,String message);

    void getIndexNoteList(ArticleListBean articleListBean);

    void getIndexNoteListError();

    void getFollowUsersNoteListFail(int code,String message);

    void getFollowUsersNoteListSuccess(ArticleListBean articleListBean);

    void getFollowUsersNoteListError();
}
