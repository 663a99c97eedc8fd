/*
 * Loads paged notice lists of six kinds from the personal_center service and sends follow requests
 * to the home_page service, passing each outcome on to the attached NoticeNoteThumbsUpListView.
 * Every public method follows the same path: return at once if no view is attached, build a JSON
 * body, create a fresh model, register a listener on it, then start the request. Each listener
 * maps the model's three outcomes onto the matching trio of view methods: onFail with a status
 * code and message, onSuccess with the parsed bean, and onError with no data. The only state
 * shared across calls is the view held by BasePresenter.
 */
package com.welvivex.Activity.Home.HomeChildFragment.MessageFragment.NoticeMessagesFragment.NoticeNoteThumbsUpList;

import com.welvivex.Activity.PersonalCenter.MySubscribe.MySubscribeModel;
import com.welvivex.base.BaseModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.FollowSomeOneBean;
import com.welvivex.bean.NoticeListBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

public class NoticeNoteThumbsUpListPresenter extends BasePresenter<NoticeNoteThumbsUpListView> {

    @Override
    protected void start() {

        if (!isAttach()) {
            return;
        }



    }

    /**
     * Requests one page of thumbs-up notices; for page 2 the body is {"page":2}. The result
     * arrives later through the listener, not as a return value.
     */
    public void getNoticeThumbsUpList(int page) {
        if (!isAttach()) {
            return;
        }

        JsonObject object = new JsonObject();
        object.addProperty("page", page);
        // A new model per call means two requests in flight each keep their own listener, so the
        // reply for one list is never routed to another list's callbacks.
        BaseModel model = new NoticeNoteThumbsUpListModel();
        // The listener is registered before getRemoteData so that whatever the model reports
        // already has a receiver.
        model.setHttplistner(new Httplistener<NoticeListBean>() {
            @Override
            public void onFail(int statues, String msg) {
                // Attachment is checked again here because the view may have detached while the
                // request was pending; without it the callback would call into a view that is
                // gone.
                if (!isAttach()) {
                    return;
                }
                // onFail carries the server's status and message, kept apart from onError, which
                // carries neither.
                view.getNoticeThumbsUpListFail(statues, msg);
            }

            @Override
            public void onSuccess(NoticeListBean data) {
                if (!isAttach()) {
                    return;
                }

                view.getNoticeThumbsUpListSuccess(data);

            }

            @Override
            public void onError() {

                if (!isAttach()) {
                    return;
                }
                view.getNoticeThumbsUpListError();

            }
        });
        // The body is sent as a JSON string, and every list fetch in this class passes the same
        // third argument, 1.
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/personal_center.asmx/GetThumbsupMsgList ", object.toString(), 1);
    }

    /**
     * Same flow as getNoticeThumbsUpList, but posts to GetCollectionMsgList and reports through
     * the getNoticeCollectList view methods.
     */
    public void getNoticeCollectedList(int page) {
        if (!isAttach()) {
            return;
        }

        JsonObject object = new JsonObject();
        object.addProperty("page", page);
        BaseModel model = new NoticeNoteThumbsUpListModel();
        model.setHttplistner(new Httplistener<NoticeListBean>() {
            @Override
            public void onFail(int statues, String msg) {
                if (!isAttach()) {
                    return;
                }
                view.getNoticeCollectListFail(statues, msg);
            }

            @Override
            public void onSuccess(NoticeListBean data) {
                if (!isAttach()) {
                    return;
                }

                view.getNoticeCollectListSuccess(data);

            }

            @Override
            public void onError() {

                if (!isAttach()) {
                    return;
                }
                view.getNoticeCollectListError();

            }
        });
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/personal_center.asmx/GetCollectionMsgList", object.toString(), 1);
    }

    /**
     * Posts to GetFollowMsgList but reports through the getNoticeSubscribeList view methods, so
     * follow notices reach the view as subscribe results.
     */
    public void getNoticeSubscribeList(int page) {
        if (!isAttach()) {
            return;
        }

        JsonObject object = new JsonObject();
        object.addProperty("page", page);
        BaseModel model = new NoticeNoteThumbsUpListModel();
        model.setHttplistner(new Httplistener<NoticeListBean>() {
            @Override
            public void onFail(int statues, String msg) {
                if (!isAttach()) {
                    return;
                }
                view.getNoticeSubscribeListFail(statues, msg);
            }

            @Override
            public void onSuccess(NoticeListBean data) {
                if (!isAttach()) {
                    return;
                }

                view.getNoticeSubscribeListSuccess(data);

            }

            @Override
            public void onError() {

                if (!isAttach()) {
                    return;
                }
                view.getNoticeSubscribeListError();

            }
        });
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/personal_center.asmx/GetFollowMsgList", object.toString(), 1);
    }

    /**
     * Comment notices, reported through the getNoticeCommentList view methods, whose names differ
     * from this method's name.
     */
    public void getNoticeCommentdList(int page) {
        if (!isAttach()) {
            return;
        }

        JsonObject object = new JsonObject();
        object.addProperty("page", page);
        BaseModel model = new NoticeNoteThumbsUpListModel();
        model.setHttplistner(new Httplistener<NoticeListBean>() {
            @Override
            public void onFail(int statues, String msg) {
                if (!isAttach()) {
                    return;
                }
                view.getNoticeCommentListFail(statues, msg);
            }

            @Override
            public void onSuccess(NoticeListBean data) {
                if (!isAttach()) {
                    return;
                }

                view.getNoticeCommentListSuccess(data);

            }

            @Override
            public void onError() {

                if (!isAttach()) {
                    return;
                }
                view.getNoticeCommentListError();

            }
        });
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/personal_center.asmx/GetCommentMsgList ", object.toString(), 1);
    }

    /**
     * Sends a follow request built from userId, followUserId (sent as toUserId) and type, using
     * MySubscribeModel instead of the list model, with a listener that expects FollowSomeOneBean.
     */
    public void followSomeOne(int userId, int followUserId, int type) {
        if (!isAttach()) {
            return;
        }

        JsonObject object = new JsonObject();
        object.addProperty("userId", userId);
        object.addProperty("toUserId", followUserId);
        object.addProperty("type", type);
        // Declared by its own type rather than BaseModel, but used the same way through
        // setHttplistner and getRemoteData.
        MySubscribeModel model = new MySubscribeModel();

        model.setHttplistner(new Httplistener<FollowSomeOneBean>() {
            @Override
            public void onFail(int statues, String msg) {
                if (!isAttach()) {
                    return;
                }
                view.followSomeOneFail(statues, msg);
            }

            @Override
            public void onSuccess(FollowSomeOneBean data) {
                if (!isAttach()) {
                    return;
                }

                view.followSomeOneSuccess(data);

            }

            @Override
            public void onError() {

                if (!isAttach()) {
                    return;
                }
                view.followSomeOneError();

            }
        });
        // Unlike the list fetches, this request goes to home_page.asmx and passes 2 as the third
        // argument.
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/home_page.asmx/FollowUser", object.toString(), 2);

    }

    /**
     * System notices, using the same page body and model as the other list fetches.
     */
    public void getSystemList(int page){
        if (!isAttach()) {
            return;
        }

        JsonObject object = new JsonObject();
        object.addProperty("page", page);
        BaseModel model = new NoticeNoteThumbsUpListModel();
        model.setHttplistner(new Httplistener<NoticeListBean>() {
            @Override
            public void onFail(int statues, String msg) {
                if (!isAttach()) {
                    return;
                }
                view.getNoticeSystemFail(statues, msg);
            }

            @Override
            public void onSuccess(NoticeListBean data) {
                if (!isAttach()) {
                    return;
                }

                view.getNoticeSystemSuccess(data);

            }

            @Override
            public void onError() {

                if (!isAttach()) {
                    return;
                }
                view.getNoticeSystemError();

            }
        });
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/personal_center.asmx/GetSystemMsgList", object.toString(), 1);
    }

    /**
     * Evaluate notices; success goes to getNoticeEvaluatetListSuccess, spelled as the view
     * declares it.
     */
    public void getEvaluateMsgList(int page) {
        if (!isAttach()) {
            return;
        }

        JsonObject object = new JsonObject();
        object.addProperty("page", page);
        BaseModel model = new NoticeNoteThumbsUpListModel();
        model.setHttplistner(new Httplistener<NoticeListBean>() {
            @Override
            public void onFail(int statues, String msg) {
                if (!isAttach()) {
                    return;
                }
                view.getNoticeEvaluateListFail(statues, msg);
            }

            @Override
            public void onSuccess(NoticeListBean data) {
                if (!isAttach()) {
                    return;
                }

                view.getNoticeEvaluatetListSuccess(data);

            }

            @Override
            public void onError() {

                if (!isAttach()) {
                    return;
                }
                view.getNoticeEvaluateListError();

            }
        });
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/personal_center.asmx/GetEvaluateMsgList ", object.toString(), 1);
    }
}
