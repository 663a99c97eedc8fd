/*
 * Sends paged requests for a user's notes, talks and materials and forwards each outcome to the
 * attached MyReleaseView. Each request method returns early unless a view is attached and no
 * matching request is pending. It then sets a busy flag and sends {"page", "userId"} as JSON
 * through a new MyReleaseModel. Whichever of onFail, onSuccess or onError runs clears the flag.
 * Notes have their own flag, while talks and materials share one, so at most one of those two is
 * in flight at a time.
 */
package com.welvivex.Activity.PersonalCenter.MyRelease;

import com.welvivex.base.BaseModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.GetMyNoteListBean;
import com.welvivex.bean.TalkDatumListBean;
import com.welvivex.bean.TalkListBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

public class MyReleasePresenter extends BasePresenter<MyReleaseView> {


    /**
     * Shared by getReleaseTalkList and getReleaseMaterialList: while either is pending, calls to
     * both return without sending anything and without any view callback.
     */
    private boolean isLoading = false;
    /**
     * Busy flag for getMyNote only.
     */
    private boolean isLoading_note = false;

    @Override
    protected void start() {
        // Nothing starts here; the activity triggers loading by calling the request methods
        // itself.
        if (!isAttach()) {
            return;
        }
    }


    /**
     * 获取我的文章列表
     *
     * @param page
     * @param userId
     */
    public void getMyNote(int page, int userId) {
        // A call made while a note request is pending is dropped; the pending reply's callback
        // then ends the caller's refresh or load-more animation.
        if (!isAttach() || isLoading_note) {
            return;
        }
        isLoading_note = true;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("userId", userId);
        BaseModel model = new MyReleaseModel();
        model.setHttplistner(new Httplistener<GetMyNoteListBean>() {
            @Override
            public void onFail(int code, String message) {
                // The flag is cleared before the attach check, so a reply that arrives after the
                // view detached still frees the next request.
                isLoading_note = false;
                if (!isAttach()) {
                    return;
                }
                view.getMyNoteFail(code, message);
            }

            @Override
            public void onSuccess(GetMyNoteListBean bean) {
                isLoading_note = false;
                if (!isAttach()) {
                    return;
                }
                view.getMyNoteSuccess(bean);
            }

            @Override
            public void onError() {
                isLoading_note = false;
                if (!isAttach()) {
                    return;
                }
                view.getMyNoteError();
            }
        });
        // GET_MYNOTE makes the model parse the reply as GetMyNoteListBean, matching this
        // listener's type.
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/personal_center.asmx/GetMyNote", jsonObject.toString(), MyReleaseModel.GET_MYNOTE);
    }


    /**
     * 获取用户创建的talk列表
     *
     * @param page
     * @param userId
     */
    public void getReleaseTalkList(int page, int userId) {
        if (!isAttach() || isLoading) {
            return;
        }
        isLoading = true;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("userId", userId);
        BaseModel model = new MyReleaseModel();
        model.setHttplistner(new Httplistener<TalkListBean>() {
            @Override
            public void onFail(int code, String message) {
                isLoading = false;
                if (!isAttach()) {
                    return;
                }
                view.getTalkListFail(code, message);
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
        // GET_MYTALK pairs with TalkListBean, the type this listener expects.
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/talk.asmx/GetUserCreateTalkList", jsonObject.toString(), MyReleaseModel.GET_MYTALK);
    }

    /**
     * 获取用户创建的资料列表
     *
     * @param page
     * @param userId
     */
    public void getReleaseMaterialList(int page, int userId) {
        if (!isAttach() || isLoading) {
            return;
        }
        isLoading = true;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("userId", userId);
        BaseModel model = new MyReleaseModel();
        model.setHttplistner(new Httplistener<TalkDatumListBean>() {
            @Override
            public void onFail(int code, String message) {
                isLoading = false;
                if (!isAttach()) {
                    return;
                }
                view.getMaterialListFail(code, message);
            }

            @Override
            public void onSuccess(TalkDatumListBean bean) {
                isLoading = false;
                if (!isAttach()) {
                    return;
                }
                // The reply is a TalkDatumListBean, so the view's TalkDatumListBean overload of
                // getMaterialListSuccess is the one called.
                view.getMaterialListSuccess(bean);
            }

            @Override
            public void onError() {
                isLoading = false;
                if (!isAttach()) {
                    return;
                }
                view.getMaterialListError();
            }
        });
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/datum.asmx/GetUserCreateDatumList", jsonObject.toString(), MyReleaseModel.GET_MYMATERIAL);
    }
}
