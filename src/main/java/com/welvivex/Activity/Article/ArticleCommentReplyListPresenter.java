/*
 * Sends comment-thread requests and passes each result to ArticleCommentReplyListView. Every
 * public method builds a Gson JSON body, creates a fresh ArticleCommentReplyListModel, registers
 * an anonymous Httplistener, and then calls getRemoteData with an endpoint path and a task id from
 * 0 to 4. The listener's three outcomes, onFail, onSuccess and onError, map one-to-one onto the
 * view's Fail, Success and Error methods for that operation. Each callback checks isAttach() again
 * before it touches view, because the reply can arrive after the view has detached. Only the
 * reply-list load keeps state, in the isLoading flag.
 */
package com.welvivex.Activity.Article;

import com.welvivex.base.BaseModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.GetCommentReplyListBean;
import com.welvivex.bean.SaveCommentBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

public class ArticleCommentReplyListPresenter extends BasePresenter<ArticleCommentReplyListView> {

    /**
     * Blocks a second reply-list request while one is pending. It is set only in
     * getCommentReplyList, and each of that method's three callbacks clears it before the attach
     * check, so a reply that arrives after detach still unblocks the next load.
     */
    private boolean isLoading = false;

    @Override
    protected void start() {
        if (!isAttach()) {
            return;
        }
    }

    /**
     * Loads one page of replies under parentId, and toUserId is sent as the "userId" field. A call
     * made while detached or while an earlier load is pending returns with no request and no view
     * callback, so of several quick calls only the first gets an answer.
     */
    public void getCommentReplyList(int page, int parentId,int toUserId) {
        if (isAttach()) {
            if (isLoading) return;
            isLoading = true;
            JsonObject req = new JsonObject();
            req.addProperty("page", page);
            req.addProperty("parentId", parentId);
            req.addProperty("userId",toUserId);

            BaseModel model = new ArticleCommentReplyListModel();
            model.setHttplistner(new Httplistener<GetCommentReplyListBean>() {
                @Override
                public void onFail(int type, String msg) {
                    isLoading = false;
                    if (!isAttach()) {
                        return;
                    }
                    view.getCommentReplyListFail(type, msg);
                }

                @Override
                public void onSuccess(GetCommentReplyListBean bean) {
                    isLoading = false;
                    if (!isAttach()) {
                        return;
                    }
                    view.getCommentReplyListSuccess(bean);

                }

                @Override
                public void onError() {
                    isLoading = false;
                    if (!isAttach()) {
                        return;
                    }
                    view.getCommentReplyListError();
                }
            });
            // Task id 0 marks this call apart from the four below, which pass 1 to 4, the same
            // numbers ArticleInfoModel gives SAVECOMMENT through CANCEL_COMMENT_THUMBSUP.
            model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/note.asmx/GetCommentReplyList", req.toString(), 0);
        }
    }

    /**
     * Sends value as the "content" field together with the note, target-user and parent ids. There
     * is no in-flight guard here as in the list load, so repeated calls send repeated saves.
     */
    public void saveComment(int noteId, int toUserId, int parentId, String value) {
        if (!isAttach()) {
            return;
        }

        JsonObject req = new JsonObject();
        req.addProperty("noteId", noteId);
        req.addProperty("toUserId", toUserId);
        req.addProperty("parentId", parentId);
        req.addProperty("content", value);
        BaseModel model = new ArticleCommentReplyListModel();
        model.setHttplistner(new Httplistener<SaveCommentBean>() {
            @Override
            public void onFail(int type, String msg) {
                if (!isAttach()) {
                    return;
                }
                view.saveCommentFail(type, msg);
            }

            @Override
            public void onSuccess(SaveCommentBean bean) {
                if (!isAttach()) {
                    return;
                }
                view.saveCommentSuccess(bean);

            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.saveCommentError();
            }
        });
        // Task id 1, which ArticleInfoModel names SAVECOMMENT, goes with the SaveCommentBean
        // listener registered above.
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/note.asmx/SaveComment", req.toString(), 1);
    }

    /**
     * Deletes by commentId alone. A failure is reported through view.deleteComment(type, msg),
     * which is the delete-failure callback despite lacking a Fail suffix.
     */
    public void deleteComment(int commentId){
        if (!isAttach()) {
            return;
        }
        JsonObject req = new JsonObject();
        req.addProperty("commentId",commentId);
        BaseModel model = new ArticleCommentReplyListModel();
        // The listener is raw, so onSuccess takes the erased type BaseBean; the two thumbs-up
        // calls below use the same form.
        model.setHttplistner(new Httplistener() {
            @Override
            public void onFail(int type, String msg) {
                if (!isAttach()) {
                    return;
                }
                view.deleteComment(type, msg);
            }

            @Override
            public void onSuccess(BaseBean bean) {
                if (!isAttach()) {
                    return;
                }
                view.deleteCommentSuccess(bean);

            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.deleteCommentError();
            }
        });
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/note.asmx/DeleteComment", req.toString(), 2);
    }

    /**
     * Likes a comment by sending commentId, noteId and toUserId in the body, with task id 3.
     */
    public void commentThumbsUp(int commentId,int noteId,int toUserId) {
        if (!isAttach()) {
            return;
        }

        JsonObject req = new JsonObject();
        req.addProperty("commentId",commentId);
        req.addProperty("noteId",noteId);
        req.addProperty("toUserId",toUserId);
        BaseModel model = new ArticleCommentReplyListModel();
        model.setHttplistner(new Httplistener() {
            @Override
            public void onFail(int type, String msg) {
                if (!isAttach()) {
                    return;
                }
                view.commentThumbsUpFail(type, msg);
            }

            @Override
            public void onSuccess(BaseBean bean) {
                if (!isAttach()) {
                    return;
                }
                view.commentThumbsUpSuccess(bean);
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.commentThumbsUpError();
            }
        });
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/note.asmx/CommentThumbsUp", req.toString(), 3);
    }

    /**
     * Undoes a like with commentId alone and task id 4. This presenter keeps no like state, so the
     * caller decides whether to call this or commentThumbsUp.
     */
    public void cancelCommentThumbsUp(int commentId){
        if (!isAttach()) {
            return;
        }

        JsonObject req = new JsonObject();
        req.addProperty("commentId",commentId);
        BaseModel model = new ArticleCommentReplyListModel();
        model.setHttplistner(new Httplistener() {
            @Override
            public void onFail(int type, String msg) {
                if (!isAttach()) {
                    return;
                }
                view.cancelCommentThumbsUpFail(type, msg);
            }

            @Override
            public void onSuccess(BaseBean bean) {
                if (!isAttach()) {
                    return;
                }
                view.cancelCommentThumbsUpSuccess(bean);
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.cancelCommentThumbsUpError();
            }
        });
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/note.asmx/CancelCommentThumbsUp", req.toString(), 4);
    }


}
