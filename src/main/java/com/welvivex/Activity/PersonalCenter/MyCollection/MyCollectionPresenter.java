/*
 * Builds and sends the collection-list request and routes the outcome to one of three view
 * callbacks. Each call creates a fresh MyCollectionModel and posts a JSON body holding page and
 * userId. It also sets isLoading, so overlapping calls are dropped until a response arrives. Each
 * callback clears the flag first and reaches the view only if the view is still attached.
 */
package com.welvivex.Activity.PersonalCenter.MyCollection;

import com.welvivex.base.BaseModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.ArticleListBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

public class MyCollectionPresenter extends BasePresenter<MyCollectionView> {
    /**
     * Guard shared by all calls: it is set before the request and cleared in each of the three
     * callbacks.
     */
    private boolean isLoading = false;

    @Override
    protected void start() {
        if (!isAttach())
            return;
    }

    /*获取收藏列表*/
    public void getMyCollectionList(int page, int userId) {
        if (!isAttach()) {
            return;
        }
        // A call made while a request is pending is dropped, not queued, so repeated scroll events
        // do not send duplicate page requests.
        if (isLoading) {
            return;
        }
        isLoading = true;
        JsonObject jsonObject = new JsonObject();
        // Body sent, for example: {"page":2,"userId":15}.
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("userId", userId);

        final BaseModel baseModel = new MyCollectionModel();
        baseModel.setHttplistner(new Httplistener<ArticleListBean>() {
            @Override
            public void onFail(int code, String msg) {
                // Cleared before the attach check, so a response arriving after the view detaches
                // does not block later requests.
                isLoading = false;

                if (!isAttach()) {
                    return;
                }
                view.getMyCollectionListFail(code, msg);
            }

            @Override
            public void onSuccess(ArticleListBean response) {
                isLoading = false;
                if (!isAttach()) {
                    return;
                }

                view.getMyCollectionListeSuccess(response);

            }

            @Override
            public void onError() {
                isLoading = false;
                if (!isAttach()) {
                    return;
                }
                view.getMyCollectionListError();
            }
        });

        String strGetCollectionList = Constant.WELVIVEX_SERVICERS_URL +
                "/api_v2.0/personal_center.asmx/GetCollectionNoteList";

        baseModel.getRemoteData(strGetCollectionList, jsonObject.toString());
    }

}
