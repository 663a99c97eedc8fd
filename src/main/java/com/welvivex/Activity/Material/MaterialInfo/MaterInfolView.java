/*
 * Declares the callbacks a material detail screen implements to receive MaterInfoPresenter's
 * results. Each request has three of them: Success with the parsed bean, Fail with a code and
 * message, and Error with no data. A listener in the presenter calls just one of them per answer,
 * and only while the view is attached.
 */
package com.welvivex.Activity.Material.MaterialInfo;

import com.welvivex.base.BaseView;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.IsBuyDatumBean;
import com.welvivex.bean.MaterialEvalueteBean;
import com.welvivex.bean.MaterialInfoBean;
import com.welvivex.bean.MaterialLeavingMessageBean;

public interface MaterInfolView extends BaseView {


    void getMaterialInfoSuccess(MaterialInfoBean bean);

    /**
     * Fail and Error are separate paths: Fail carries the code and message given to
     * Httplistener.onFail, while Error takes no arguments because onError supplies none.
     */
    void getMaterialInfoFail(int code, String msg);

    void getMaterialInfoError();

    void getMaterialEvalueteListSuccess(MaterialEvalueteBean bean);

    void getMaterialEvalueteListFail(int code, String msg);

    void getMaterialEvalueteListError();

    void deleteMaterialSuccess(BaseBean data);

    void deleteMaterialFail(int code, String msg);

    void deleteMaterialError();

    void replyCommentSuccess(BaseBean data);

    void replyCommentFail(int code, String msg);

    void replyCommentError();

    void thumbCommentSuccess(BaseBean data);

    void thumbCommentFail(int code, String msg);

    void thumbCommentError();

    void deleteCommentSuccess(BaseBean data);

    /**
     * This is the failure callback of MaterInfoPresenter.deleteComment and receives onFail's code
     * and message.
     */
    void deleteComment(int code, String msg);

    void deleteCommentError();

    void getLeavingMessageListSuccess(MaterialLeavingMessageBean data);

    void getLeavingMessageListFail(int code, String msg);

    void getLeavingMessageListError();

    void checkIsBuyDatumSuccess(IsBuyDatumBean data);

    void checkIsBuyDatumFail(int code, String msg);

    void checkIsBuyDatumError();

    void addLeavingMessageSuccess(BaseBean data);

    void addLeavingMessageFail(int code, String msg);

    void addLeavingMessageError();

    void deleteLeavingMessageSuccess(BaseBean data);

    void deleteLeavingMessageFail(int code, String msg);

    void deleteLeavingMessageError();

    void addMaterialEvaluateSuccess(BaseBean data);

    void addMaterialEvaluateFail(int code, String msg);

    void addMaterialEvaluateError();
}
