/*
 * Receives the outcome of one notes-list request from the presenter: a failure with status and
 * message, a parsed page, or an error.
 */
package com.welvivex.Activity.List.FollowUsersNoteList;

import com.welvivex.base.BaseView;
import com.welvivex.bean.FollowUsersListBean;

public interface FollowUsersNoteView extends BaseView {
    void getFollowUsersNoteListFail(int status, String message);
    void getFollowUsersNoteListSuccess(FollowUsersListBean noteListBean);
    void getFollowUsersNoteListError();

}
