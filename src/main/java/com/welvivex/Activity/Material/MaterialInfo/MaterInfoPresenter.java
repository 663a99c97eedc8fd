/*
 * Sends the remote requests of one material item's detail screen and hands each result to a
 * MaterInfolView. Every public method first checks that a view is attached, builds a JSON body,
 * creates a fresh model, sets an Httplistener on it and calls getRemoteData with a datum.asmx
 * endpoint URL. Each listener maps onSuccess, onFail and onError to one view method and drops the
 * result if the view has detached by then. The info load and the two list loads keep busy flags,
 * so a call made while its flag is set is ignored rather than queued.
 */
package com.welvivex.Activity.Material.MaterialInfo;

import android.util.Log;

import com.welvivex.Activity.Evaluate.EvaluateModel;
import com.welvivex.base.BaseModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.IsBuyDatumBean;
import com.welvivex.bean.MaterialEvalueteBean;
import com.welvivex.bean.MaterialInfoBean;
import com.welvivex.bean.MaterialLeavingMessageBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.welvivex.utils.SharedPreferencesUtil;
import com.google.gson.JsonObject;

public class MaterInfoPresenter extends BasePresenter<MaterInfolView> {
    /**
     * One flag shared by getMaterialInfo and getLeavingMessageList. While either of them is in
     * flight, a call to either returns at once and the view gets no callback for it.
     */
    private boolean isLoading = false;

    /**
     * Guards getMaterialEvalueteList only, so it is not refused while another load is pending.
     */
    private boolean isLoadingEvaluateList = false;


    /**
     * Nothing is loaded here: past the attach check the method does nothing, so every request
     * begins from one of the public methods below.
     */
    @Override
    protected void start() {
        if (!isAttach()) {
            return;
        }
    }

    /**
     * 获取资料信息
     *
     * @param datumId
     */
    public void getMaterialInfo(int datumId) {
        // A call made while a request holding isLoading is pending returns with no view callback
        // at all. For example, getMaterialInfo(7) made during an unanswered
        // getLeavingMessageList(1, 7) is dropped, and the caller must call it again later.
        if (!isAttach() || isLoading) {
            return;
        }
        // The flag is set before the request goes out, so a quick second call already finds it
        // set.
        isLoading = true;

        JsonObject json = new JsonObject();
        json.addProperty("datumId", datumId);
        // The user id is read from the stored "ID" preference on every call, so a change of user
        // is picked up by the next request.
        json.addProperty("userId", SharedPreferencesUtil.getInstance().getInt("ID"));
        // Each call uses a new model, so each listener answers only its own request; the listener
        // is set before getRemoteData is called, so it is in place when the reply comes.
        MaterInfoModel model = new MaterInfoModel();
        model.setHttplistner(new Httplistener<MaterialInfoBean>() {
            @Override
            public void onFail(int code, String msg) {
                // The flag is cleared before the attach check, so a reply that arrives after the
                // view detached still frees later loads. If the two steps were swapped, isLoading
                // would stay true and block both getMaterialInfo and getLeavingMessageList for as
                // long as this presenter lives.
                isLoading = false;
                if (!isAttach()) {
                    return;
                }
                view.getMaterialInfoFail(code, msg);
            }

            @Override
            public void onSuccess(MaterialInfoBean data) {
                isLoading = false;
                if (!isAttach()) {
                    return;
                }
                view.getMaterialInfoSuccess(data);
            }

            @Override
            public void onError() {
                isLoading = false;
                if (!isAttach()) {
                    return;
                }
                view.getMaterialInfoError();
            }
        });
        // This is the only request that passes no third argument to getRemoteData.
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/datum.asmx/GetDatumInfo", json.toString());
    }

    /**
     * 获取资料评论列表
     *
     * @param datumId
     */
    public void getMaterialEvalueteList(int page, int datumId) {
        // This load has its own flag, so it can run alongside getMaterialInfo. A second page
        // request, such as page 2 while page 1 is still unanswered, is dropped without a callback.
        if (!isAttach() || isLoadingEvaluateList) {
            return;
        }
        isLoadingEvaluateList = true;
        JsonObject json = new JsonObject();
        json.addProperty("page", page);
        json.addProperty("datumId", datumId);
        json.addProperty("userId", SharedPreferencesUtil.getInstance().getInt("ID"));
        BaseModel model = new MaterInfoModel();
        model.setHttplistner(new Httplistener<MaterialEvalueteBean>() {
            @Override
            public void onFail(int code, String msg) {
                isLoadingEvaluateList = false;
                if (!isAttach()) {
                    return;
                }
                view.getMaterialEvalueteListFail(code, msg);
            }

            @Override
            public void onSuccess(MaterialEvalueteBean data) {
                isLoadingEvaluateList = false;
                if (!isAttach()) {
                    return;
                }
                view.getMaterialEvalueteListSuccess(data);
            }

            @Override
            public void onError() {
                isLoadingEvaluateList = false;
                if (!isAttach()) {
                    return;
                }
                view.getMaterialEvalueteListError();
            }
        });
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/datum.asmx/GetDatumEvaluateList", json.toString(), 5);
    }

    /**
     * 删除资料
     *
     * @param datumId
     */
    public void deleteMaterial(int datumId) {
        // Neither this method nor the later write requests have a busy flag, so each call sends
        // its own request even if an identical one is still pending.
        if (!isAttach()) {
            return;
        }
        JsonObject json = new JsonObject();
        // Only the material id is sent; unlike getMaterialInfo, no user id is added to the body.
        json.addProperty("datumId", datumId);
        BaseModel model = new MaterInfoModel();
        model.setHttplistner(new Httplistener<BaseBean>() {
            @Override
            public void onFail(int code, String msg) {
                if (!isAttach()) {
                    return;
                }
                view.deleteMaterialFail(code, msg);
            }

            @Override
            public void onSuccess(BaseBean data) {
                if (!isAttach()) {
                    return;
                }
                view.deleteMaterialSuccess(data);
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.deleteMaterialError();
            }
        });
        // The third argument differs per request in this class (1 through 7, with 5 used twice).
        // Its meaning lies in getRemoteData, so keep each value paired with its endpoint when
        // editing.
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/datum.asmx/DeleteDatum", json.toString(), 1);
    }

    /**
     * 回复评论
     *
     * @param commentId
     * @param content
     */
    public void replyComment(int commentId, String content) {
        if (!isAttach()) {
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty("commentId", commentId);
        // If content is null, Gson writes it into the body as JSON null.
        json.addProperty("content", content);
        BaseModel model = new MaterInfoModel();
        model.setHttplistner(new Httplistener<BaseBean>() {
            @Override
            public void onFail(int code, String msg) {
                if (!isAttach()) {
                    return;
                }
                view.replyCommentFail(code, msg);
            }

            @Override
            public void onSuccess(BaseBean data) {
                if (!isAttach()) {
                    return;
                }
                view.replyCommentSuccess(data);
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.replyCommentError();
            }
        });
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/datum.asmx/ConsultCommentReply", json.toString(), 2);
    }

    /**
     * @param evaluateId //评价ID
     */
    public void thumbComment(int evaluateId) {
        if (!isAttach()) {
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty("evaluateId", evaluateId);
        BaseModel model = new MaterInfoModel();
        model.setHttplistner(new Httplistener<BaseBean>() {
            @Override
            public void onFail(int code, String msg) {
                if (!isAttach()) {
                    return;
                }
                view.thumbCommentFail(code, msg);
            }

            @Override
            public void onSuccess(BaseBean data) {
                if (!isAttach()) {
                    return;
                }
                view.thumbCommentSuccess(data);
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.thumbCommentError();
            }
        });
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/datum.asmx/DatumEvaluateThumbdUp", json.toString(), 3);
    }

    /**
     * @param evaluateId //评价id
     */
    public void deleteComment(int evaluateId) {
        if (!isAttach()) {
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty("evaluateId", evaluateId);
        BaseModel model = new MaterInfoModel();
        model.setHttplistner(new Httplistener<BaseBean>() {
            @Override
            public void onFail(int code, String msg) {
                if (!isAttach()) {
                    return;
                }
                // Failures are reported through view.deleteComment, which is the fail callback for
                // this request.
                view.deleteComment(code, msg);
            }

            @Override
            public void onSuccess(BaseBean data) {
                if (!isAttach()) {
                    return;
                }
                view.deleteCommentSuccess(data);
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.deleteCommentError();
            }
        });
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/datum.asmx/DeleteDatumEvaluate ", json.toString(), 4);
    }

    /**
     * 获取留言列表
     *
     * @param datumId
     */
    public void getLeavingMessageList(int page, int datumId) {
        if (!isAttach() || isLoading) {
            return;
        }
        // This flag also blocks getMaterialInfo until this request answers, and it blocks this
        // one in the same way.
        isLoading = true;
        JsonObject json = new JsonObject();
        json.addProperty("page", page);
        json.addProperty("datumId", datumId);
        // No userId is added here, unlike in getMaterialInfo and getMaterialEvalueteList.
        BaseModel model = new MaterInfoModel();
        model.setHttplistner(new Httplistener<MaterialLeavingMessageBean>() {
            @Override
            public void onFail(int code, String msg) {
                isLoading = false;
                if (!isAttach()) {
                    return;
                }
                view.getLeavingMessageListFail(code, msg);
            }

            @Override
            public void onSuccess(MaterialLeavingMessageBean data) {
                // The flag is cleared first for the same reason as in getMaterialInfo: a late
                // reply must still free the shared flag.
                isLoading = false;
                if (!isAttach()) {
                    return;
                }
                view.getLeavingMessageListSuccess(data);
            }

            @Override
            public void onError() {
                isLoading = false;
                if (!isAttach()) {
                    return;
                }
                view.getLeavingMessageListError();
            }
        });
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/datum.asmx/GetDatumLeavingMessageList", json.toString(), 6);
    }

    /**
     * 判断用户是否购买资料
     *
     * @param datumId
     */
    public void checkIsBuyDatum(int datumId) {
        if (!isAttach()) {
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty("datumId", datumId);
        // The answer depends on the stored user id, so it is only meaningful for the user who is
        // currently saved.
        json.addProperty("userId", SharedPreferencesUtil.getInstance().getInt("ID"));
        BaseModel model = new MaterInfoModel();
        model.setHttplistner(new Httplistener<IsBuyDatumBean>() {
            @Override
            public void onFail(int code, String msg) {
                if (!isAttach()) {
                    return;
                }
                view.checkIsBuyDatumFail(code, msg);
            }

            @Override
            public void onSuccess(IsBuyDatumBean data) {
                if (!isAttach()) {
                    return;
                }
                view.checkIsBuyDatumSuccess(data);
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.checkIsBuyDatumError();
            }
        });
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/datum.asmx/CheckIsBuyDatum ", json.toString(), 7);
    }

    /**
     * 添加资料评论
     *
     * @param level        星级
     * @param content      内容
     * @param buyDatumId   购买的资料id
     * @param parentId     上级留言id
     * @param evaluateImgs 评论图片
     */
    public void addMaterialComment(int level, String content, int buyDatumId, int parentId, String evaluateImgs) {
        if (!isAttach()) {
            return;
        }
        JsonObject json = new JsonObject();
        Log.e("ceshi", "addMaterialComment: buyDatumId == " + buyDatumId);
        // The buyDatumId argument is sent under the datumId key. parentId, level, content and
        // evaluateImgs are copied into the body exactly as given.
        json.addProperty("datumId", buyDatumId);
        json.addProperty("parentId", parentId);
        json.addProperty("level", level);
        json.addProperty("content", content);
        json.addProperty("evaluateImgs", evaluateImgs);
        // The request is built with EvaluateModel rather than MaterInfoModel, but its listener
        // still reports to this presenter's view through the addMaterialEvaluate callbacks.
        EvaluateModel model = new EvaluateModel();
        model.setHttplistner(new Httplistener<BaseBean>() {
            @Override
            public void onFail(int code, String msg) {
                if (!isAttach()) {
                    return;
                }
                view.addMaterialEvaluateFail(code, msg);
            }

            @Override
            public void onSuccess(BaseBean data) {
                if (!isAttach()) {
                    return;
                }
                view.addMaterialEvaluateSuccess(data);
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.addMaterialEvaluateError();
            }
        });
        // Passes 5 as the third argument, the same value that getMaterialEvalueteList passes.
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/datum.asmx/SaveDatumEvaluate ", json.toString(), 5);
    }

}
