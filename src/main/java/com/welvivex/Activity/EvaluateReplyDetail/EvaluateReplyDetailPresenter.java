/*
 * Builds reply requests for three kinds of comment and sends them through a fresh EvaluateModel.
 * Each reply method returns early if no view is attached, builds a JSON body with level, content,
 * parentId, evaluateImgs and the target id under a kind-specific key, registers a listener, then
 * posts to that kind's endpoint. Every listener callback checks isAttach again before touching the
 * view. Talk and datum replies report through the replyTalkEvaluate callbacks, problem replies
 * through replyAdvideEvaluate.
 */
package com.welvivex.Activity.EvaluateReplyDetail;

import com.welvivex.Activity.Evaluate.EvaluateModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.AddTalkEvaluateBean;
import com.welvivex.bean.BaseBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

public class EvaluateReplyDetailPresenter extends BasePresenter<EvaluateReplyDetailView> {
    @Override
    protected void start() {
        // Nothing is loaded at start; the check is the whole body.
        if (!isAttach()) {
            return;
        }
    }

    /************************话题评论回复**************************/
    public void replyTalkComment(final int level, final String content, final int parentId, final int talkId, final String evaluateImgs) {
        // With no view attached nothing is sent and no callback follows, so the caller's loading
        // tip is never closed from here.
        if (!isAttach()) {
            return;
        }
        // For example replyTalkComment(0, "hi", 12, 34, "") serialises to
        // {"level":0,"content":"hi","talkId":34,"parentId":12,"evaluateImgs":""}, keys in
        // insertion order.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("level", level);
        jsonObject.addProperty("content", content);
        jsonObject.addProperty("talkId", talkId);
        jsonObject.addProperty("parentId", parentId);
        jsonObject.addProperty("evaluateImgs", evaluateImgs);
        // A new model per call gives each request its own listener, so overlapping replies do not
        // share callbacks.
        EvaluateModel remindModel = new EvaluateModel();
        remindModel.setHttplistner(new Httplistener<AddTalkEvaluateBean>() {
            @Override
            public void onFail(int code, String msg) {
                // The response can arrive after the view has detached; the check keeps callbacks
                // off a detached view.
                if (!isAttach()) {
                    return;
                }
                view.replyTalkEvaluateFail(code, msg);
            }

            @Override
            public void onSuccess(AddTalkEvaluateBean addTalkEvaluateBean) {
                if (!isAttach()) {
                    return;
                }
                view.replyTalkEvaluateSuccess(addTalkEvaluateBean);
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.replyTalkEvaluateError();
            }
        });
        // The trailing 4 is passed unchanged to EvaluateModel's three-argument getRemoteData.
        remindModel.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/talk.asmx/SaveTalkEvaluate", jsonObject.toString(), 4);

    }

    /************************资料评论回复**************************/
    public void replyMaterComment(final int level, final String content, final int parentId, final int materId, final String evaluateImgs) {
        if (!isAttach()) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        // Datum replies key the target id as datumId instead of talkId.
        jsonObject.addProperty("datumId", materId);
        jsonObject.addProperty("parentId", parentId);
        jsonObject.addProperty("level", level);
        jsonObject.addProperty("content", content);
        jsonObject.addProperty("evaluateImgs", evaluateImgs);
        EvaluateModel remindModel = new EvaluateModel();
        // Typed as AddTalkEvaluateBean and routed to the talk callbacks, so the activity treats a
        // datum reply result the same as a talk reply result.
        remindModel.setHttplistner(new Httplistener<AddTalkEvaluateBean>() {
            @Override
            public void onFail(int code, String msg) {
                if (!isAttach()) {
                    return;
                }
                view.replyTalkEvaluateFail(code, msg);
            }

            @Override
            public void onSuccess(AddTalkEvaluateBean replyEvaluateBean) {
                if (!isAttach()) {
                    return;
                }
                view.replyTalkEvaluateSuccess(replyEvaluateBean);

            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.replyTalkEvaluateError();
            }
        });
        remindModel.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/datum.asmx/SaveDatumEvaluate", jsonObject.toString(), 4);

    }

    /************************问题评论回复**************************/
    public void replyAdvideComment(final int level, final String content, final int parentId, final int problemId, final String evaluateImgs) {
        if (!isAttach()) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        // Problem replies key the target id as problemId.
        jsonObject.addProperty("problemId", problemId);
        jsonObject.addProperty("parentId", parentId);
        jsonObject.addProperty("content", content);
        jsonObject.addProperty("level", level);
        jsonObject.addProperty("evaluateImgs", evaluateImgs);
        EvaluateModel remindModel = new EvaluateModel();
        // Problem replies parse into a plain BaseBean and use the replyAdvideEvaluate callbacks.
        remindModel.setHttplistner(new Httplistener<BaseBean>() {
            @Override
            public void onFail(int code, String msg) {
                if (!isAttach()) {
                    return;
                }
                view.replyAdvideEvaluateFail(code, msg);
            }

            @Override
            public void onSuccess(BaseBean replyEvaluateBean) {
                if (!isAttach()) {
                    return;
                }
                view.replyAdvideEvaluateSuccess(replyEvaluateBean);

            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.replyAdvideEvaluateError();
            }
        });
        // Sent with 6 rather than the 4 used by talk and datum replies.
        remindModel.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/problem.asmx/SaveProblemEvaluate", jsonObject.toString(), 6);

    }
}
