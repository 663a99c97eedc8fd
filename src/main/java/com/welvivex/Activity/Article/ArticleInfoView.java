/*
 * Callbacks that ArticleInfoPresenter uses to report results to the article screen. Each action
 * has three: a Fail method with the server status and message, a Success method with the parsed
 * bean, and an Error method with no arguments.
 */
package com.welvivex.Activity.Article;

import com.welvivex.base.BaseView;
import com.welvivex.bean.ArticleInfoBean;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.DeleteNoteBean;
import com.welvivex.bean.FollowSomeOneBean;
import com.welvivex.bean.SaveCommentBean;

public interface ArticleInfoView extends BaseView {
    void getArticleInfoFail(int status, String error);

    /**
     * When this runs, the presenter has already cleared its isLoading flag, so the next
     * getArticleInfo call can be made from here.
     */
    void getArticleInfoSuccess(ArticleInfoBean articleInfoBean);

    void getArticleInfoError();

    void saveCommentFail(int status, String error);

    void saveCommentSuccess(SaveCommentBean saveCommentBean);

    void saveCommentError();

    /**
     * Failure callback for ArticleInfoPresenter.deleteComment.
     */
    void deleteComment(int status, String error);

    void deleteCommentSuccess(BaseBean baseBean);

    void deleteCommentError();

    void commentThumbsUpFail(int status, String error);

    void commentThumbsUpSuccess(BaseBean baseBean);

    void commentThumbsUpError();


    void cancelCommentThumbsUpFail(int status, String error);

    void cancelCommentThumbsUpSuccess(BaseBean baseBean);

    void cancelCommentThumbsUpError();

    /**
     * Failure callback for ArticleInfoPresenter.thumbsUp.
     */
    void humtbsUpFail(int status, String error);


    void thumbsUpSuccess(BaseBean baseBean);


    void thumbsUpError();


    void followSomeOneFail(int status, String error);

    void followSomeOneSuccess(FollowSomeOneBean followSomeOneBean);

    void followSomeOneError();


    void collectArticleFail(int status, String error);


    void collectArticleSuccess(BaseBean baseBean);

    void collectArticleError();


    void deleteMyNoteFail(int status, String error);


    void deleteMyNoteSuccess(DeleteNoteBean deleteNoteBean);

    void deleteMyNoteError();


    /**
     * Callbacks for ArticleInfoPresenter.openRedEnvolope.
     */
    void openFail(int status, String error);


    void openSuccess(BaseBean baseBean);

    void openError();


    void addBrowseRecordFail(int status, String error);


    void addBrowseRecordSuccess(BaseBean baseBean);

    void addBrowseRecordError();

    void addShareCountFail(int status, String error);


    void addShareCountSuccess(BaseBean baseBean);

    void addShareCountError();

}
