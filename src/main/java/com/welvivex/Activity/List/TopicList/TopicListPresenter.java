/*
 * Builds JSON bodies for two endpoints: the paged article list of a topic and a browse record.
 * Article requests are guarded by isLoading, so only one runs at a time, and results are forwarded
 * to the attached view. The browse record request sets no listener, has no guard and makes no
 * attach check, so its outcome never reaches the view.
 */
package com.welvivex.Activity.List.TopicList;

import com.welvivex.base.BaseModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.TopicArticleListBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.welvivex.utils.SharedPreferencesUtil;
import com.google.gson.JsonObject;

public class TopicListPresenter extends BasePresenter<TopicListView> {
    /**
     * Guards only getTopicArticleData; addBrowseRecord ignores it.
     */
    private boolean isLoading = false;

    @Override
    protected void start() {
        if (!isAttach()) {

        }
    }

    public void getTopicArticleData(int page, int specialId) {
        if (!isAttach()) {
            return;
        }

        // A call made while a request is running is silently lost. For example, a refresh during a
        // scroll load sends nothing and the activity does not retry.
        if (isLoading) {
            return;
        }

        isLoading = true;

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        // The request body is {"page": n, "specialId": id}.
        jsonObject.addProperty("specialId", specialId);
        BaseModel model = new TopicListModel();
        model.setHttplistner(new Httplistener<TopicArticleListBean>() {
            @Override
            public void onFail(int errorCode, String errorMessage) {
                // Cleared before the attach check so a detached view cannot leave the guard set.
                isLoading = false;
                if (!isAttach()) {
                    return;
                }
                view.getTopicArticleDataFail(errorCode, errorMessage);
            }

            @Override
            public void onSuccess(TopicArticleListBean result) {
                isLoading = false;
                if (!isAttach()) {
                    return;
                }
                view.getTopicArticleDataSuccess(result);
            }

            @Override
            public void onError() {
                isLoading = false;
                if (!isAttach()) {
                    return;
                }
                view.getTopicArticleDataError();
            }
        });

        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/list.asmx/GetSpecialNoteList", jsonObject.toString(), TopicListModel.GET_TOPICARTICLE_DATA);
    }

    public void addBrowseRecord(int specialId) {
        JsonObject jsonObject = new JsonObject();
        // The topic id and the user ID stored under "ID" are sent with fixed values in the other
        // fields.
        jsonObject.addProperty("productId", specialId);
        jsonObject.addProperty("productType", 3);
        jsonObject.addProperty("browseTime", 1);
        jsonObject.addProperty("userId", SharedPreferencesUtil.getInstance().getInt("ID"));
        jsonObject.addProperty("toUserId", 0);
        // No listener is set on this model, so the server's reply is not reported anywhere.
        TopicListModel model = new TopicListModel();

        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/note.asmx/AddBrowseRecord", jsonObject.toString(), TopicListModel.ADD_BROWSE_RECORD);
    }
}
