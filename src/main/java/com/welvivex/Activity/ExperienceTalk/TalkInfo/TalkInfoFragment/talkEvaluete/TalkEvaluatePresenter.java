/*
 * Sends the talk comment requests (a page of comments, a thumbs-up, a delete and a reply) and
 * passes each outcome to the attached TalkEvaluateView. Each request is a JSON body posted through
 * a freshly made model to a talk.asmx endpoint. Every method first checks isAttach and sends
 * nothing when no view is attached. Each callback checks again, because the view may detach while
 * the request is pending. Only the list request is kept from overlapping, through the shared
 * isLoading flag; the other three can run side by side.
 */
package com.welvivex.Activity.ExperienceTalk.TalkInfo.TalkInfoFragment.talkEvaluete;

import com.welvivex.Activity.Evaluate.EvaluateModel;
import com.welvivex.Activity.ExperienceTalk.TalkInfo.TalkInfoModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.AddTalkEvaluateBean;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.TalkEvalueteListBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

public class TalkEvaluatePresenter extends BasePresenter<TalkEvaluateView> {

    /**
     * True from the moment a comment-list request is sent until one of its three callbacks runs;
     * while it is set, further getTalkCommentList calls are dropped rather than queued, so a page
     * asked for during loading is not fetched later.
     */
    private boolean isLoading = false;

    @Override
    protected void start() {
        // Does nothing beyond the attach check; this presenter sends no request on start, so the
        // view has to call the methods below itself.
        if (!isAttach()) return;
    }

    /**
     * 评论列表
     */
    public void getTalkCommentList(int page, int talkId,int userId) {
        if (!isAttach()) return;
        // A skipped call is simply lost: its page, talkId and userId are not remembered or retried
        // once the pending request finishes.
        if (isLoading) {
            return;
        }
        // Every one of the three callbacks below must clear this flag again; a request that never
        // called back would block all later list requests.
        isLoading = true;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("talkId", talkId);
        jsonObject.addProperty("userId", userId);
        TalkInfoModel model = new TalkInfoModel();
        model.setHttplistner(new Httplistener<TalkEvalueteListBean>() {

            @Override
            public void onFail(int code, String msg) {
                // Cleared before the attach check so that a view detached during loading does not
                // leave the flag set for the next view that attaches.
                isLoading = false;
                if (!isAttach()) return;
                view.getTalkCommentListFail(code, msg);
            }

            @Override
            public void onSuccess(TalkEvalueteListBean result) {
                isLoading = false;
                if (!isAttach()) return;
                view.getTalkCommentListSuccess(result);
            }

            @Override
            public void onError() {
                isLoading = false;
                if (!isAttach()) return;
                view.getTalkCommentListError();

            }
        });
        // For page 2, talkId 7 and userId 15 the body is {"page":2,"talkId":7,"userId":15}.
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/talk.asmx/GetTalkEvaluateList", jsonObject.toString(),3);
    }

    /**
     * 点赞
     * @param evaluateId
     */
    public void commentThumbsUp(int evaluateId) {
        // Thumbs-up has no in-flight flag, so repeated taps send repeated requests and the view
        // gets one callback for each.
        if (!isAttach()) return;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("evaluateId", evaluateId);
        TalkInfoModel model = new TalkInfoModel();
        model.setHttplistner(new Httplistener<BaseBean>() {

            @Override
            public void onFail(int code, String msg) {
                if (!isAttach()) return;
                view.commentThumbsUpFail(code, msg);
            }

            @Override
            public void onSuccess(BaseBean result) {
                if (!isAttach()) return;
                view.commentThumbsUpSuccess(result);
            }

            @Override
            public void onError() {
                if (!isAttach()) return;
                view.commentThumbsUpError();

            }
        });
        // The body carries only the comment id, for example {"evaluateId":42}.
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/talk.asmx/TalkEvaluateThumbsUp", jsonObject.toString(),4);
    }

    /**
     * 删除
     * @param evaluateId
     */
    public void deleteComment(int evaluateId){
        if (!isAttach()) return;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("evaluateId", evaluateId);
        TalkInfoModel model = new TalkInfoModel();
        model.setHttplistner(new Httplistener<BaseBean>() {

            @Override
            public void onFail(int code, String msg) {
                if (!isAttach()) return;
                // A failed delete goes to view.deleteComment(code, msg), the two-argument callback
                // paired with deleteCommentSuccess and deleteCommentError.
                view.deleteComment(code, msg);
            }

            @Override
            public void onSuccess(BaseBean result) {
                if (!isAttach()) return;
                view.deleteCommentSuccess(result);
            }

            @Override
            public void onError() {
                if (!isAttach()) return;
                view.deleteCommentError();

            }
        });
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/talk.asmx/DeleteTalkEvaluate", jsonObject.toString(),5);

    }

    /**
     * 说说回复详情
     * @param level         评分
     * @param content       回复内容
     * @param talkId        所属说说
     * @param evaluateImgs
     * @param parentId      父评论Id
     *
     */
    public void replyTalkComment(int level, String content, int talkId
            , String evaluateImgs, final int parentId){
        // Gson's addProperty stores a null String as JSON null, so a null content or evaluateImgs
        // is sent as a key with value null rather than left out.
        if (!isAttach()) return;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("level", level);
        jsonObject.addProperty("content", content);
        jsonObject.addProperty("talkId", talkId);
        jsonObject.addProperty("evaluateImgs", evaluateImgs);
        jsonObject.addProperty("parentId", parentId);
        EvaluateModel evaluateModel = new EvaluateModel();
        // Posts through EvaluateModel rather than the TalkInfoModel used above, with the same
        // listener type and getRemoteData arguments.
        evaluateModel.setHttplistner(new Httplistener<AddTalkEvaluateBean>() {
            @Override
            public void onFail(int code, String msg) {
                if (!isAttach()) return;
                view.replyTalkEvaluateFail(code,msg);
            }

            @Override
            public void onSuccess(AddTalkEvaluateBean result) {
                if (!isAttach()) return;
                view.replyTalkEvaluateSuccess(result);
            }

            @Override
            public void onError() {
                if (!isAttach()) return;
                view.replyTalkEvaluateError();
            }
        });
        // For level 5, content "ok", talkId 7, evaluateImgs null and parentId 3, the body is
        // {"level":5,"content":"ok","talkId":7,"evaluateImgs":null,"parentId":3}.
        evaluateModel.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/talk.asmx/SaveTalkEvaluate",jsonObject.toString(),4);
    }



}
