/*
 * Serves five requests for a user's personal page: consult service list, notes, talk list, follow,
 * and user info. Each call checks that the view is attached, builds a JSON body, creates a fresh
 * model, wires a listener to a matching trio of PresonalPageView callbacks and sends the body with
 * a type code. The three paged lists use in-flight flags kept in this presenter, while follow and
 * user info may overlap freely. getUserInfo goes through HomePresenterModel with code 0 rather
 * than PresonalPageModel.
 */
package com.welvivex.Activity.PresonalPage;

import com.welvivex.Activity.Home.HomePresenterModel;
import com.welvivex.base.BaseModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.FollowSomeOneBean;
import com.welvivex.bean.GetMyNoteListBean;
import com.welvivex.bean.GetUserConsultServiceListBean;
import com.welvivex.bean.TalkListBean;
import com.welvivex.bean.UserInfoBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

public class PresonalPagePresenter extends BasePresenter<PresonalPageView> {
    @Override
    protected void start() {
        if (isAttach()) return;
    }
    /**
     * getUserConsultServiceList, getMyNote and getTalkList each have their own flag. While one of
     * them is in flight, another call to the same method returns with no request and no callback.
     * followSomeOne and getUserInfo ignore the flags.
     */
    private boolean isLoading = false;
    private boolean isNoteLoading = false;
    private boolean isTalkLoading = false;


    /**
     * Builds {"page":page,"userId":userId}; for example, page 2 for user 15 gives
     * {"page":2,"userId":15}. The attach check comes before the flag is set, so a call with no
     * view leaves the flag untouched.
     */
    public void getUserConsultServiceList(int page, final int userId) {
        if (!isAttach()) return;
        if (isLoading) return;
        isLoading=true;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("userId", userId);
        BaseModel model = new PresonalPageModel();
        model.setHttplistner(new Httplistener<GetUserConsultServiceListBean>() {
            @Override
            public void onFail(int code, String msg) {
                // The flag is cleared before the attach check, so a reply that arrives after the
                // view detaches still frees the next call. Clearing it only after the check would
                // block every later load on this presenter.
                isLoading=false;
                if (!isAttach()) return;
                // The failure callback is the one named getUserConsultServiceList, without a Fail
                // suffix.
                view.getUserConsultServiceList(code, msg);
            }

            @Override
            public void onSuccess(GetUserConsultServiceListBean bean) {
                isLoading=false;
                if (!isAttach()) return;
                view.getUserConsultServiceListSuccess(bean);
            }

            @Override
            public void onError() {
                isLoading=false;
                if (!isAttach()) return;
                view.getUserConsultServiceListError();
            }
        });
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/home_page.asmx/GetUserConsultServiceList", jsonObject.toString(), PresonalPageModel.GET_USERCONSULTSERVICE_LIST);
    }

    /**
     * The userId is added as a string here, so "15" gives {"userId":"15"}, whereas the other calls
     * send numbers.
     */
    public void getUserInfo(String userId) {
        if (!isAttach()) return;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId",userId);
        BaseModel model = new HomePresenterModel();
        model.setHttplistner(new Httplistener<UserInfoBean>() {
            @Override
            public void onFail(int code, String msg) {
                if (!isAttach()) return;
                view.getUserInfoFail(code, msg);
            }

            @Override
            public void onSuccess(UserInfoBean bean) {
                if (!isAttach()) return;
                view.getUserInfoSuccess(bean);
            }

            @Override
            public void onError() {
                if (!isAttach()) return;
                view.getUserInfoError();
            }
        });
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/personal_center.asmx/GetUserInfo", jsonObject.toString(), 0);
    }


    /**
     * Follows the same pattern as the consult list but is guarded by isNoteLoading. A note load
     * and a consult load can therefore run at the same time; only a second note load is refused.
     */
    public void getMyNote(int page, int userId) {
        if (!isAttach()) return;
        if (isNoteLoading) return;
        isNoteLoading=true;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("userId", userId);
        BaseModel model = new PresonalPageModel();
        model.setHttplistner(new Httplistener<GetMyNoteListBean>() {
            @Override
            public void onFail(int code, String msg) {
                // Cleared on every outcome, before the attach check, for the same reason as in the
                // consult list.
                isNoteLoading=false;
                if (!isAttach()) return;
                view.getMyNoteFail(code, msg);
            }

            @Override
            public void onSuccess(GetMyNoteListBean bean) {
                isNoteLoading=false;
                if (!isAttach()) return;
                view.getMyNoteSuccess(bean);
            }

            @Override
            public void onError() {
                isNoteLoading=false;
                if (!isAttach()) return;
                view.getMyNoteError();
            }
        });
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/personal_center.asmx/GetMyNote", jsonObject.toString(), PresonalPageModel.GET_MYNOTE);
    }

    /**
     * No flag guards this call, so quick repeated taps send one request each, and each reply gets
     * its own callback.
     */
    public void followSomeOne(int userId, int toUserId, int status) {
        if (!isAttach()) return;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", userId);
        jsonObject.addProperty("toUserId", toUserId);
        // The status argument is sent under the key type; for example, userId 3, toUserId 8 and
        // status 1 give {"userId":3,"toUserId":8,"type":1}.
        jsonObject.addProperty("type", status);
        BaseModel model = new PresonalPageModel();
        model.setHttplistner(new Httplistener<FollowSomeOneBean>() {
            @Override
            public void onFail(int code, String msg) {
                if (!isAttach()) return;
                view.followSomeOneFail(code, msg);
            }
            @Override
            public void onSuccess(FollowSomeOneBean bean) {
                if (!isAttach()) return;
                view.followSomeOneSuccess(bean);
            }
            @Override
            public void onError() {
                if (!isAttach()) return;
                view.followSomeOneError();
            }
        });
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/home_page.asmx/FollowUser", jsonObject.toString(), PresonalPageModel.FOLLOW);
    }


    /**
     * Loads the user's talk list, guarded by isTalkLoading in the same way; the body has the same
     * page and userId shape.
     */
    public void getTalkList(int page, final int userId) {
        if (!isAttach()) return;
        if (isTalkLoading) return;
        isTalkLoading=true;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("userId", userId);
        BaseModel model = new PresonalPageModel();
        model.setHttplistner(new Httplistener<TalkListBean>() {
            @Override
            public void onFail(int code, String msg) {
                // Freed before the attach check so a late reply cannot leave talk loading stuck.
                isTalkLoading=false;
                if (!isAttach()) return;
                view.getTalkListFail(code, msg);
            }

            @Override
            public void onSuccess(TalkListBean bean) {
                isTalkLoading=false;
                if (!isAttach()) return;
                view.getTalkListSuccess(bean);
            }

            @Override
            public void onError() {
                isTalkLoading=false;
                if (!isAttach()) return;
                view.getTalkListError();
            }
        });
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/talk.asmx/GetUserCreateTalkList", jsonObject.toString(), PresonalPageModel.GET_TALK_LIST);
    }
}
