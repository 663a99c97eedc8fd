/*
 * Builds JSON request bodies for loading a comment's detail and saving a reply, and forwards each
 * result to the attached view. Each call creates a fresh CommentDetailModel, gives it a new
 * Httplistener, and then starts the request. Every callback checks isAttach first, so results that
 * arrive after the view has detached are dropped.
 */
package com.welvivex.Activity.Article.CommentDetail;

import com.welvivex.base.BaseModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.CommentDetail;
import com.welvivex.bean.SaveCommentBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

public class CommentDetailPresenter extends BasePresenter<CommentDetailView> {
    @Override
    protected void start() {
        if (!isAttach())
            return;
    }

    /**
     * 获取评论信息
     * @param commentId
     */
    public void getCommentDetail(int commentId) {
        // With no view attached, no request is made.
        if (!isAttach())
            return;
        JsonObject jsonObject = new JsonObject();
        // The request body is {"commentId": id}, sent to GetCommentInfo with the GETCOMMENT type,
        // so it is parsed as CommentDetail.
        jsonObject.addProperty("commentId",commentId);
        BaseModel baseModel = new CommentDetailModel();
        Httplistener httplistener = new Httplistener<CommentDetail>() {
            @Override
            public void onSuccess(CommentDetail info) {
                if (!isAttach())
                    return;
                view.getCommentDetailSuccess(info);
            }

            @Override
            public void onFail(int code, String msg) {
                if (!isAttach())
                    return;
                view.getCommentDetailFail(code,msg);
            }

            @Override
            public void onError() {
                if (!isAttach())
                    return;
                view.getCommentDetailError();
            }

        };
        // The listener must be set before getRemoteData, because the model hands the stored
        // listener to Httphelper when the request starts.
        baseModel.setHttplistner(httplistener);
        baseModel.getRemoteData(Constant.WELVIVEX_SERVICERS_URL+"/api_v2.0/note.asmx/GetCommentInfo", jsonObject.toString(),CommentDetailModel.GETCOMMENT);
    }

    /**
     * 保存评论
     * @param noteId
     * @param toUserId
     * @param parentId
     * @param content
     */
    public void saveComment(int noteId,int toUserId,int parentId,String content) {
        if (!isAttach())
            return;
        // The request body carries noteId, toUserId, parentId and content, and is sent to
        // SaveComment with the SAVECOMMENT type, so the response is parsed as SaveCommentBean.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("noteId",noteId);
        jsonObject.addProperty("toUserId",toUserId);
        jsonObject.addProperty("parentId",parentId);
        jsonObject.addProperty("content",content);
        BaseModel baseModel = new CommentDetailModel();
        Httplistener httplistener = new Httplistener<SaveCommentBean>() {
            @Override
            public void onSuccess(SaveCommentBean info) {
                if (!isAttach())
                    return;
                view.saveCommentSuccess(info);
            }
            @Override
            public void onFail(int code, String msg) {
                if (!isAttach())
                    return;
                view.saveCommentFail(code,msg);
            }
            @Override
            public void onError() {
                if (!isAttach())
                    return;
                view.saveCommentError();
            }

        };
        baseModel.setHttplistner(httplistener);
        baseModel.getRemoteData(Constant.WELVIVEX_SERVICERS_URL+"/api_v2.0/note.asmx/SaveComment", jsonObject.toString(),CommentDetailModel.SAVECOMMENT);
    }
}
