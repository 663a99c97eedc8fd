/*
 * Callbacks the evaluate screen implements; EvaluatePresenter calls the fail, success or error
 * method matching each outcome of a talk, material or problem evaluation.
 */
package com.welvivex.Activity.Evaluate;

import com.welvivex.base.BaseView;
import com.welvivex.bean.AddTalkEvaluateBean;
import com.welvivex.bean.BaseBean;

public interface EvaluateView extends BaseView {
    void openFail(int code, String errorMsg) ;
    void openSuccess(BaseBean result) ;
    void openError();
    void addTalkEvaluateFail(int code, String errorMsg);
    void addTalkEvaluateSuccess(AddTalkEvaluateBean result);
    void addTalkEvaluateError();
    /**
     * The first parameter receives the code passed to the listener's onFail.
     */
    void addMaterialEvaluateFail(int buyNum, String errorMsg);
    void addMaterialEvaluateSuccess(BaseBean result);
    void addMaterialEvaluateError();
    void addProblemEvaluateFail(int buyNum, String errorMsg);
    void addProblemEvaluateSuccess(BaseBean result);
    void addProblemEvaluateError();

}
