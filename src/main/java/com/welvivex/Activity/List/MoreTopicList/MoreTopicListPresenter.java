/*
 * Builds a page request for the topic list, sends it through a new MoreTopicModel on each call,
 * and forwards the outcome to the attached view. isLoading allows one request at a time; calls
 * made while one is running are dropped, not queued.
 */
package com.welvivex.Activity.List.MoreTopicList;

import com.welvivex.base.BaseModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.TopicListBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

public class MoreTopicListPresenter extends BasePresenter<MoreTopicListView> {
    /**
     * Reset in all three callbacks before the attach check, so a view that detached mid-request
     * does not leave the guard stuck.
     */
    private boolean isLoading = false;

    @Override
    protected void start() {
        if (!isAttach()) {

        }
    }

    public void getTopicList(int page) {

        if (!isAttach()) {
            return;
        }
        // A dropped call is not reported to the view; the activity tracks its own loading state to
        // avoid relying on this.
        if (isLoading) {
            return;
        }

        isLoading = true;

        JsonObject jsonObject = new JsonObject();
        // The request body is {"page": n}.
        jsonObject.addProperty("page", page);

        BaseModel model = new MoreTopicModel();
        model.setHttplistner(new Httplistener<TopicListBean>() {
            @Override
            public void onFail(int errorCode, String errorMessage) {
                // Cleared before the attach check so later requests can still run after a detach.
                isLoading = false;
                if (!isAttach()) {
                    return;
                }
                view.getTopicListFail(errorCode, errorMessage);
            }

            @Override
            public void onSuccess(TopicListBean result) {
                isLoading = false;
                if (!isAttach()) {
                    return;
                }
                view.getTopicListSuccess(result);
            }

            @Override
            public void onError() {
                isLoading = false;
                if (!isAttach()) {
                    return;
                }
                view.getTopicListError();
            }
        });

        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/list.asmx/GetSpecialList", jsonObject.toString());
    }
}
