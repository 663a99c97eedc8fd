/*
 * Runs the advice screen's three server calls: fetching the price, saving a new question, and
 * fetching a page of problems for a user. Each public method builds a fresh AdvideModel, gives it
 * a listener that maps onFail, onSuccess and onError onto the matching AdvideView callbacks, then
 * starts the request with a URL and a method code. Nothing happens unless a view is attached, and
 * each callback checks attachment again because the response can arrive after the view has
 * detached.
 */
package com.welvivex.Activity.advice;

import com.welvivex.base.BaseModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.AdvicePriceBean;
import com.welvivex.bean.AdvideItemBean;
import com.welvivex.bean.SaveAdvideBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

public class AdvidePresenter extends BasePresenter<AdvideView> {
    @Override
    protected void start() {
        if (this.isAttach()==false){
            return;
        }
    }

    /**
     * 获取问诊价格
     */
    public void getAdvicePrice(){
        if (this.isAttach()==false){
            return;
        }
        // A new model per call, so overlapping requests each keep their own listener.
        BaseModel baseModel=new AdvideModel();
        baseModel.setHttplistner(new Httplistener<AdvicePriceBean>() {
            @Override
            public void onFail(int code, String msg) {
                if (AdvidePresenter.this.isAttach()==false){
                    return;
                }
                view.getAdvicePriceFail(code,msg);
            }

            @Override
            public void onSuccess(AdvicePriceBean baseBean) {
                if (AdvidePresenter.this.isAttach()==false){
                    return;
                }
                view.getAdvicePriceSuccess(baseBean);
            }

            @Override
            public void onError() {
                if (AdvidePresenter.this.isAttach()==false){
                    return;
                }
                view.getAdvicePriceError();
            }
        });
        // Sends an empty body; the GET_ADVICE_PRICE code makes AdvideModel hand AdvicePriceBean to
        // Httphelper.
        baseModel.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/problem" +
                ".asmx/GetProblemPrice","",AdvideModel.GET_ADVICE_PRICE);
    }

    /**
     * 保存咨询信息
     */
    public void sendAdvicePrice(String content,int toUserId){
        if (this.isAttach()==false){
            return;
        }
        // The body is a JSON object; for example, content "hi" and toUserId 7 produce
        // {"content":"hi","toUserId":7}.
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("content",content);
        jsonObject.addProperty("toUserId",toUserId);
        BaseModel baseModel=new AdvideModel();
        baseModel.setHttplistner(new Httplistener<SaveAdvideBean>() {
            @Override
            public void onFail(int code, String msg) {
                if (AdvidePresenter.this.isAttach()==false){
                    return;
                }
                view.sendAdviceFail(code,msg);
            }

            @Override
            public void onSuccess(SaveAdvideBean baseBean) {
                if (AdvidePresenter.this.isAttach()==false){
                    return;
                }
                view.sendAdviceSuccess(baseBean);
            }

            @Override
            public void onError() {
                if (AdvidePresenter.this.isAttach()==false){
                    return;
                }
                view.sendAdviceError();
            }
        });
        // SAVE_ADVICE selects SaveAdvideBean as the response type.
        baseModel.getRemoteData(Constant.WELVIVEX_SERVICERS_URL
                + "/api_v2.0/problem.asmx/SaveProblem",jsonObject.toString(),AdvideModel.SAVE_ADVICE);
    }
    /**
     * 获取用户回答的问题列表
     */
    public void getUserAdvide(int nowUserId,int page,int toUserId){
        if (this.isAttach()==false){
            return;
        }
        // The body carries the current user id, the page number and the target user id in that
        // order; for example, 5, 1 and 9 give {"nowUserId":5,"page":1,"toUserId":9}.
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("nowUserId",nowUserId);
        jsonObject.addProperty("page",page);
        jsonObject.addProperty("toUserId",toUserId);

        BaseModel baseModel=new AdvideModel();
        baseModel.setHttplistner(new Httplistener<AdvideItemBean>() {
            @Override
            public void onFail(int code, String msg) {
                if (AdvidePresenter.this.isAttach()==false){
                    return;
                }
                view.getUserAdvideFail(code,msg);
            }

            @Override
            public void onSuccess(AdvideItemBean baseBean) {
                if (AdvidePresenter.this.isAttach()==false){
                    return;
                }
                view.getUserAdvideSuccess(baseBean);
            }

            @Override
            public void onError() {
                if (AdvidePresenter.this.isAttach()==false){
                    return;
                }
                view.getUserAdvideError();
            }
        });
        // GET_USER_ANSWER_PROBLEM_LIST selects AdvideItemBean, the type whose DataBean entries
        // AdvideItemAdapter displays.
        baseModel.getRemoteData(Constant.WELVIVEX_SERVICERS_URL
                + "/api_v2.0/problem.asmx/GetUserAnswerProblemList",jsonObject.toString(),AdvideModel.GET_USER_ANSWER_PROBLEM_LIST);
    }
}
