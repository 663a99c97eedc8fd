/*
 * Submits talk, material and problem evaluations: each method builds a JSON body, creates a fresh
 * EvaluateModel, installs a listener, then sends with the matching request id. The listener
 * forwards each outcome to the view's method for that evaluation type. isAttach is checked before
 * sending and inside every callback, because the response comes after the call returns and the
 * view may be detached by then; when detached, nothing is sent or shown.
 */
package com.welvivex.Activity.Evaluate;

import android.util.Log;

import com.welvivex.base.BasePresenter;
import com.welvivex.bean.AddTalkEvaluateBean;
import com.welvivex.bean.BaseBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

public class EvaluatePresenter extends BasePresenter<EvaluateView> {
    @Override
    protected void start() {
        // Nothing is loaded at start; the attach check leaves the method with no effect either
        // way.
        if (!isAttach()) {
            return;
        }
    }


    /**
     * score is sent under the key level and evaluateImgs is passed as given; parentId is fixed at
     * 0 in all three methods.
     */
    public void addTalkComment(int score,String content,int talkId,String evaluateImgs){
        if (!isAttach()) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("level",score);
        jsonObject.addProperty("content",content);
        jsonObject.addProperty("talkId",talkId);
        jsonObject.addProperty("evaluateImgs",evaluateImgs);
        jsonObject.addProperty("parentId",0);

        EvaluateModel evaluateModel = new EvaluateModel();
        // The listener must be set before getRemoteData, since the model hands it to Httphelper
        // when the request is made.
        evaluateModel.setHttplistner(new Httplistener<AddTalkEvaluateBean>() {
            @Override
            public void onFail(int code, String errorMsg) {
                if (!isAttach()) {
                    return;
                }
                view.addTalkEvaluateFail(code,errorMsg);
            }

            @Override
            public void onSuccess(AddTalkEvaluateBean result) {

                if (!isAttach()) {
                    return;
                }
                view.addTalkEvaluateSuccess(result);

            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.addTalkEvaluateError();

            }
        });
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/talk.asmx/SaveTalkEvaluate";

        // ADD_TALK_EVALUATE makes the response parse into AddTalkEvaluateBean, the type this
        // listener expects.
        evaluateModel.getRemoteData(url,jsonObject.toString(),EvaluateModel.ADD_TALK_EVALUATE);

    }
    public void addMaterialComment(int score,String content,int buyDatumId,String evaluateImgs){
        if (!isAttach()) {
            return;
        }
        Log.e("ceshi", "addMaterialComment: buyDatumId == " +buyDatumId );

        JsonObject jsonObject = new JsonObject();
        // The buyDatumId argument is sent under the key datumId.
        jsonObject.addProperty("datumId",buyDatumId);
        jsonObject.addProperty("parentId",0);
        jsonObject.addProperty("level",score);
        jsonObject.addProperty("content",content);
        jsonObject.addProperty("evaluateImgs",evaluateImgs);

        EvaluateModel evaluateModel = new EvaluateModel();
        evaluateModel.setHttplistner(new Httplistener<BaseBean>() {
            @Override
            public void onFail(int code, String errorMsg) {
                if (!isAttach()) {
                    return;
                }
                view.addMaterialEvaluateFail(code,errorMsg);
            }

            @Override
            public void onSuccess(BaseBean result) {

                if (!isAttach()) {
                    return;
                }
                view.addMaterialEvaluateSuccess(result);

            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.addMaterialEvaluateError();

            }
        });
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/datum.asmx/SaveDatumEvaluate ";

        // ADD_MATERIAL_EVALUATE parses into BaseBean, matching this listener's type.
        evaluateModel.getRemoteData(url,jsonObject.toString(),EvaluateModel.ADD_MATERIAL_EVALUATE);

    }
    public void addProblemComment(int score,String content,int problemId,String evaluateImgs){
        if (!isAttach()) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("problemId",problemId);
        jsonObject.addProperty("parentId",0);
        jsonObject.addProperty("level",score);
        jsonObject.addProperty("content",content);
        jsonObject.addProperty("evaluateImgs",evaluateImgs);

        EvaluateModel evaluateModel = new EvaluateModel();
        evaluateModel.setHttplistner(new Httplistener<BaseBean>() {
            @Override
            public void onFail(int code, String errorMsg) {
                if (!isAttach()) {
                    return;
                }
                // Failures reach the view with the code and message passed to onFail.
                view.addProblemEvaluateFail(code,errorMsg);
            }

            @Override
            public void onSuccess(BaseBean result) {

                if (!isAttach()) {
                    return;
                }
                view.addProblemEvaluateSuccess(result);

            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.addProblemEvaluateError();

            }
        });
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/problem.asmx/SaveProblemEvaluate";

        // ADD_PROBLEM_EVALUATE also parses into BaseBean.
        evaluateModel.getRemoteData(url,jsonObject.toString(),EvaluateModel.ADD_PROBLEM_EVALUATE);

    }

}
