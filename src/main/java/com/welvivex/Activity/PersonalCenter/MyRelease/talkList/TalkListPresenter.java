/*
 * Issues the fragment's three list requests: the user's releases, bought talks, and a search, each
 * sending page (and searchBy for search) as JSON through a new TalkListModel to its own endpoint.
 * One isLoading flag is shared by all three, so a call of any kind is dropped while another is
 * pending. Every callback clears the flag before checking attachment, so a detached view never
 * leaves it set. Results reach the view's fail, success or error method unchanged.
 */
package com.welvivex.Activity.PersonalCenter.MyRelease.talkList;

import com.welvivex.base.BaseModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.TalkListBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

public class TalkListPresenter extends BasePresenter<TalkListView> {

    /**
     * True from sending a request until its callback runs; blocks new requests of all three kinds.
     */
    private boolean isLoading = false;

    @Override
    protected void start() {
        // Only checks attachment; the fragment triggers loading itself.
        if (!isAttach()) {
            return;
        }
    }

    /**
     * 拿取集合列表
     *
     * @param page
     */
    public void getReleaseList(int page) {
        // When detached, returns without sending and without touching isLoading.
        if (isAttach()) {
            if (isLoading) {    //如果在加载的话
                return;
            }
            // Set before the model call so a second refresh or load-more during the request is
            // ignored.
            isLoading = true;
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("page", page);
            BaseModel model = new TalkListModel();
            model.setHttplistner(new Httplistener<TalkListBean>() {
                @Override
                public void onFail(int status, String error) {
                    // Cleared first so later requests work even when the view has detached
                    // meanwhile.
                    isLoading = false;
                    if (!isAttach()) {
                        return;
                    }
                    view.getTalkListFail(status, error);
                }

                @Override
                public void onSuccess(TalkListBean result) {
                    isLoading = false;
                    if (!isAttach()) {
                        return;
                    }
                    view.getTalkListSuccess(result);
                }

                @Override
                public void onError() {
                    isLoading = false;
                    if (!isAttach()) {
                        return;
                    }
                    view.getTalkListError();
                }
            });
            // Type code 1 is GET_MYRELEASETALK_LIST; the model handles all three codes the same
            // way.
            model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/talk.asmx/GetMyCreateTalkList", jsonObject.toString(),1);  //获取我的发布列表
        }
    }

    public void getMyBuyList(int page) {
        if (isAttach()) {
            if (isLoading) {    //如果在加载的话
                return;
            }
            isLoading = true;
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("page", page);
            BaseModel model = new TalkListModel();
            model.setHttplistner(new Httplistener<TalkListBean>() {
                @Override
                public void onFail(int status, String error) {
                    isLoading = false;
                    if (!isAttach()) {
                        return;
                    }
                    view.getTalkListFail(status, error);
                }

                @Override
                public void onSuccess(TalkListBean result) {
                    isLoading = false;
                    if (!isAttach()) {
                        return;
                    }
                    view.getTalkListSuccess(result);
                }

                @Override
                public void onError() {
                    isLoading = false;
                    if (!isAttach()) {
                        return;
                    }
                    view.getTalkListError();
                }
            });
            // Type code 2 is GET_BUYTALK_LIST.
            model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/talk.asmx/GetBuyTalkList", jsonObject.toString(),2);
        }
    }

    public void getTalkList(int page, String searchBy) {
        if (isAttach()) {
            if (isLoading) {    //如果在加载的话
                return;
            }
            isLoading = true;
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("page", page);
            // Only the search request sends searchBy.
            jsonObject.addProperty("searchBy", searchBy);
            BaseModel model = new TalkListModel();
            model.setHttplistner(new Httplistener<TalkListBean>() {
                @Override
                public void onFail(int status, String error) {
                    isLoading = false;
                    if (!isAttach()) {
                        return;
                    }
                    view.getTalkListFail(status, error);
                }

                @Override
                public void onSuccess(TalkListBean bean) {
                    isLoading = false;
                    if (!isAttach()) {
                        return;
                    }
                    view.getTalkListSuccess(bean);
                }

                @Override
                public void onError() {
                    isLoading = false;
                    if (!isAttach()) {
                        return;
                    }
                    view.getTalkListError();
                }
            });
            // Type code 0 is GET_TALK_LIST.
            model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/talk.asmx/GetTalkListBySearch", jsonObject.toString(),0);
        }
    }
}
