/*
 * Turns each action on the article detail screen into one remote call. Each method first checks
 * that the view is attached. It then packs its arguments into a Gson JsonObject, creates a fresh
 * ArticleInfoModel and registers an Httplistener that forwards onFail, onSuccess or onError to the
 * matching ArticleInfoView method. Finally it passes the service base URL plus an endpoint path,
 * and the JSON string, to getRemoteData. Every call builds its own model and listener, so several
 * actions can run at the same time. Only the article load is limited to one at a time, through the
 * isLoading flag; the view field read in the callbacks is inherited from BasePresenter.
 */
package com.welvivex.Activity.Article;

import com.welvivex.base.BaseModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.ArticleInfoBean;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.DeleteNoteBean;
import com.welvivex.bean.FollowSomeOneBean;
import com.welvivex.bean.SaveCommentBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

/**
 * Presenter for the article detail screen. Every action builds a JSON body, posts it under
 * Constant.WELVIVEX_SERVICERS_URL and sends the result to the matching ArticleInfoView callback.
 * Results that arrive after the view has detached are dropped.
 */
public class ArticleInfoPresenter extends BasePresenter<ArticleInfoView> {
    /**
     * Set while a GetNoteInfo request is running, so getArticleInfo ignores repeat calls until a
     * result comes back. Only getArticleInfo and its listener read or write it.
     */
    private boolean isLoading = false;

    /**
     * Nothing is prepared at start; every request is issued on demand by the action methods below.
     */
    @Override
    protected void start() {

    }

    /**
     * Loads the detail page for noteId on behalf of userId. A call dropped by either guard below
     * sends no request and produces no callback, so the caller must call again once a result has
     * arrived.
     */
    public void getArticleInfo(int page, int noteId, int userId) {
        // Checked before isLoading is set, so a call made while detached cannot leave the flag
        // stuck at true.
        if (!isAttach()) {
            return;
        }
        // A second call made while a load is still running is dropped, not queued. For example,
        // asking for page 2 while page 1 is in flight does nothing.
        if (isLoading) {
            return;
        }
        isLoading = true;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("noteId", noteId);
        jsonObject.addProperty("userId", userId);
        // A fresh model per call gives this request its own listener.
        BaseModel model = new ArticleInfoModel();
        model.setHttplistner(new Httplistener<ArticleInfoBean>() {
            @Override
            public void onFail(int status, String error) {
                // The flag is cleared before the attach check, so a result that arrives after the
                // view detached still frees the presenter for the next getArticleInfo call.
                isLoading = false;
                if (!isAttach()) {
                    return;
                }
                view.getArticleInfoFail(status, error);
            }

            @Override
            public void onSuccess(ArticleInfoBean articleInfoBean) {
                isLoading = false;
                if (!isAttach()) {
                    return;
                }
                view.getArticleInfoSuccess(articleInfoBean);
            }

            @Override
            public void onError() {
                isLoading = false;
                if (!isAttach()) {
                    return;
                }
                view.getArticleInfoError();
            }
        });
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/note.asmx/GetNoteInfo";
        // This is the only action that uses the two-argument getRemoteData overload; all the
        // others also pass an integer tag.
        model.getRemoteData(url, jsonObject.toString());
    }

    /**
     * Sends noteId, toUserId, parentId and content unchanged, under keys of the same names, to
     * SaveComment. The view receives the parsed SaveCommentBean on success.
     */
    public void saveComment(int noteId, int toUserId, int parentId, String content, final int position) {
        if (!isAttach()) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("noteId", noteId);
        jsonObject.addProperty("toUserId", toUserId);
        jsonObject.addProperty("parentId", parentId);
        // Gson stores a null content as a JSON null value rather than leaving the key out.
        jsonObject.addProperty("content", content);
        BaseModel model = new ArticleInfoModel();
        model.setHttplistner(new Httplistener<SaveCommentBean>() {
            @Override
            public void onFail(int status, String error) {
                if (!isAttach()) {
                    return;
                }
                view.saveCommentFail(status, error);
            }

            @Override
            public void onSuccess(SaveCommentBean saveCommentBean) {
                if (!isAttach()) {
                    return;
                }
                view.saveCommentSuccess(saveCommentBean);
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.saveCommentError();
            }
        });
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/note.asmx/SaveComment";
        // The trailing integer differs from action to action and is handed to BaseModel together
        // with the URL and body.
        model.getRemoteData(url, jsonObject.toString(), 1);
    }

    /**
     * Deletes one comment by its id. A server-reported failure is forwarded to view.deleteComment
     * with the status and message.
     */
    public void deleteComment(int commentId) {
        if (!isAttach()) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("commentId", commentId);
        BaseModel model = new ArticleInfoModel();
        model.setHttplistner(new Httplistener<BaseBean>() {
            @Override
            public void onFail(int status, String error) {
                if (!isAttach()) {
                    return;
                }
                view.deleteComment(status, error);
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                if (!isAttach()) {
                    return;
                }
                view.deleteCommentSuccess(baseBean);
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.deleteCommentError();
            }
        });
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/note.asmx/DeleteComment";
        model.getRemoteData(url, jsonObject.toString(), 2);
    }

    /**
     * Likes a comment. The note id and recipient id are sent along with the comment id in the same
     * body.
     */
    public void commentThumbsUp(int commentId, int noteId, int toUserId) {
        if (!isAttach()) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("commentId", commentId);
        jsonObject.addProperty("noteId", noteId);
        jsonObject.addProperty("toUserId", toUserId);
        BaseModel model = new ArticleInfoModel();
        model.setHttplistner(new Httplistener<BaseBean>() {
            @Override
            public void onFail(int status, String error) {
                if (!isAttach()) {
                    return;
                }
                view.commentThumbsUpFail(status, error);
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                if (!isAttach()) {
                    return;
                }
                view.commentThumbsUpSuccess(baseBean);
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.commentThumbsUpError();
            }
        });
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/note.asmx/CommentThumbsUp";
        model.getRemoteData(url, jsonObject.toString(), 3);
    }

    /**
     * Reverses commentThumbsUp but sends only commentId, with no note or recipient id.
     */
    public void cancelCommentThumbsUp(int commentId) {
        if (!isAttach()) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("commentId", commentId);
        BaseModel model = new ArticleInfoModel();
        model.setHttplistner(new Httplistener<BaseBean>() {
            @Override
            public void onFail(int status, String error) {
                if (!isAttach()) {
                    return;
                }
                view.cancelCommentThumbsUpFail(status, error);
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                if (!isAttach()) {
                    return;
                }
                view.cancelCommentThumbsUpSuccess(baseBean);
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.cancelCommentThumbsUpError();
            }
        });
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/note.asmx/CancelCommentThumbsUp";
        model.getRemoteData(url, jsonObject.toString(), 4);
    }

    /**
     * Likes the note itself. The type value is passed through unchecked, so the values it may take
     * are set by the ThumbsUp endpoint, not here.
     */
    public void thumbsUp(int type, int noteId, int userId, int toUserId) {
        if (!isAttach()) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", type);
        jsonObject.addProperty("noteId", noteId);
        jsonObject.addProperty("userId", userId);
        jsonObject.addProperty("toUserId", toUserId);
        BaseModel model = new ArticleInfoModel();
        model.setHttplistner(new Httplistener<BaseBean>() {
            @Override
            public void onFail(int status, String error) {
                if (!isAttach()) {
                    return;
                }
                // The failure callback the view declares for this action.
                view.humtbsUpFail(status, error);
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                if (!isAttach()) {
                    return;
                }
                view.thumbsUpSuccess(baseBean);
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.thumbsUpError();
            }
        });
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/note.asmx/ThumbsUp";
        model.getRemoteData(url, jsonObject.toString(), 5);
    }

    /**
     * Follows toUserId on behalf of userId. The request goes to the home_page service rather than
     * the note service, type is sent unchecked, and the reply is parsed as FollowSomeOneBean.
     */
    public void followSomeOne(int userId, int toUserId, int type) {
        if (!isAttach()) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", userId);
        jsonObject.addProperty("toUserId", toUserId);
        jsonObject.addProperty("type", type);
        ArticleInfoModel model = new ArticleInfoModel();
        model.setHttplistner(new Httplistener<FollowSomeOneBean>() {
            @Override
            public void onFail(int status, String error) {
                if (!isAttach()) {
                    return;
                }
                view.followSomeOneFail(status, error);
            }

            @Override
            public void onSuccess(FollowSomeOneBean followSomeOneBean) {
                if (!isAttach()) {
                    return;
                }
                view.followSomeOneSuccess(followSomeOneBean);
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.followSomeOneError();
            }
        });
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/home_page.asmx/FollowUser";
        model.getRemoteData(url, jsonObject.toString(), 6);
    }

    /**
     * Collects the note. It sends the same four fields as thumbsUp (userId, noteId, toUserId,
     * type), but to AddCollectionNote.
     */
    public void toCollect(int userId, int noteId, int toUserId, int type) {
        if (!isAttach()) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", userId);
        jsonObject.addProperty("noteId", noteId);
        jsonObject.addProperty("toUserId", toUserId);
        jsonObject.addProperty("type", type);
        ArticleInfoModel model = new ArticleInfoModel();
        model.setHttplistner(new Httplistener<BaseBean>() {
            @Override
            public void onFail(int status, String error) {
                if (!isAttach()) {
                    return;
                }
                view.collectArticleFail(status, error);
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                if (!isAttach()) {
                    return;
                }
                view.collectArticleSuccess(baseBean);
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.collectArticleError();
            }
        });
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/note.asmx/AddCollectionNote";
        model.getRemoteData(url, jsonObject.toString(), 7);
    }

    /**
     * Deletes the whole note by its id. The reply is parsed into DeleteNoteBean rather than
     * BaseBean, and that typed result is what the view receives.
     */
    public void deleteNote(int noteId) {
        if (!isAttach()) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("noteId", noteId);
        ArticleInfoModel model = new ArticleInfoModel();
        model.setHttplistner(new Httplistener<DeleteNoteBean>() {
            @Override
            public void onFail(int status, String error) {
                if (!isAttach()) {
                    return;
                }
                view.deleteMyNoteFail(status, error);
            }

            @Override
            public void onSuccess(DeleteNoteBean deleteNoteBean) {
                if (!isAttach()) {
                    return;
                }
                view.deleteMyNoteSuccess(deleteNoteBean);
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.deleteMyNoteError();
            }
        });

        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/note.asmx/DeleteNote";
        model.getRemoteData(url, jsonObject.toString(), 8);
    }

    /**
     * Sends only the orderCode string to the personal_center OpenHongbao endpoint. If orderCode is
     * null, Gson writes it as JSON null.
     */
    public void openRedEnvolope(String orderCode) {
        if (!isAttach()) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("orderCode", orderCode);
        ArticleInfoModel model = new ArticleInfoModel();
        model.setHttplistner(new Httplistener<BaseBean>() {
            @Override
            public void onFail(int status, String error) {
                if (!isAttach()) {
                    return;
                }
                view.openFail(status, error);
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                if (!isAttach()) {
                    return;
                }
                view.openSuccess(baseBean);
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.openError();
            }
        });
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/personal_center.asmx/OpenHongbao";
        model.getRemoteData(url, jsonObject.toString(), 9);
    }

    /**
     * Records a view of the note. The JSON keys differ from the parameter names: noteId goes out
     * as productId, type as productType and time as browseTime. A key change on the server must be
     * made in these addProperty calls, not in the signature.
     */
    public void addBrowseRecord(int noteId, int type, int time, int userId, int toUserId) {
        if (!isAttach()) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("productId", noteId);
        jsonObject.addProperty("productType", type);
        jsonObject.addProperty("browseTime", time);
        jsonObject.addProperty("userId", userId);
        jsonObject.addProperty("toUserId", toUserId);
        BaseModel model = new ArticleInfoModel();
        model.setHttplistner(new Httplistener<BaseBean>() {
            @Override
            public void onFail(int status, String error) {
                if (!isAttach()) {
                    return;
                }
                view.addBrowseRecordFail(status, error);
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                if (!isAttach()) {
                    return;
                }
                view.addBrowseRecordSuccess(baseBean);
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.addBrowseRecordError();
            }
        });
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/note.asmx/AddBrowseRecord";
        model.getRemoteData(url, jsonObject.toString(), 9);
    }

    /**
     * Raises the share count of noteId. Like every action except getArticleInfo it has no
     * in-flight guard, so two quick calls send two requests.
     */
    public void addShareCount(int noteId) {
        if (!isAttach()) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("noteId", noteId);
        BaseModel model = new ArticleInfoModel();
        model.setHttplistner(new Httplistener<BaseBean>() {
            @Override
            public void onFail(int status, String error) {
                if (!isAttach()) {
                    return;
                }
                view.addShareCountFail(status, error);
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                if (!isAttach()) {
                    return;
                }
                view.addShareCountSuccess(baseBean);
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.addShareCountError();
            }
        });
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/note.asmx/AddUpShareNoteCount";
        model.getRemoteData(url, jsonObject.toString(), 11);
    }

}
