/*
 * Wraps the feedback text in a JSON body and builds a fresh AddFeedbackModel. It links the model's
 * listener to the three AddFeedbackView callbacks and sends the body to the AddFeedback endpoint.
 */
package com.welvivex.Activity.PersonalCenter.Setting.Feedback;

import com.welvivex.base.BaseModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.AddFeedbackBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

public class AddFeedbackPresenter extends BasePresenter<AddFeedbackView> {
    @Override
    protected void start() {
        if(isAttach())return;
    }

    public void addFeedback(String feedbackContent) {
        if(!isAttach())return;
        JsonObject jsonObject = new JsonObject();
        // Gson escapes the text, so the input hi "x" becomes {"content":"hi \"x\""} rather than
        // breaking the body.
        jsonObject.addProperty("content",feedbackContent);
        BaseModel model = new AddFeedbackModel();
        model.setHttplistner(new Httplistener<AddFeedbackBean>() {
            @Override
            public void onFail(int code, String msg) {
                // Callbacks recheck attachment because the reply may come after the screen has
                // finished; the result is then dropped.
                if(!isAttach())return;
                view.addFeedbackFail(code,msg);
            }

            @Override
            public void onSuccess(AddFeedbackBean bean) {
                if(!isAttach())return;
                view.addFeedbackSuccess(bean);
            }

            @Override
            public void onError() {
                if(!isAttach())return;
                view.addFeedbackError();
            }
        });
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL+"/api_v2.0/personal_center.asmx/AddFeedback", jsonObject.toString());
    }
}
