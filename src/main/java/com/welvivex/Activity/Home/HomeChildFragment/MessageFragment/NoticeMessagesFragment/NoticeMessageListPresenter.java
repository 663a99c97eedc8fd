/*
 * Links NoticeMessageListView to the notice list request. getNoticeMsgList builds a fresh
 * NoticeMessageListModel on each call and attaches a listener that forwards failure, success and
 * error to the view. It then starts the request with an empty parameter string. Each callback
 * rechecks isAttach, because the reply arrives asynchronously and the view may be detached by
 * then.
 */
package com.welvivex.Activity.Home.HomeChildFragment.MessageFragment.NoticeMessagesFragment;

import com.welvivex.base.BaseModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.NoticeMessageListBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;

public class NoticeMessageListPresenter extends BasePresenter<NoticeMessageListView> {

    @Override
    protected void start() {
        if(!isAttach())return;

    }

    public void getNoticeMsgList(){
        if(!isAttach())return;
        // A new model per call means overlapping requests each carry their own listener, and each
        // reply reaches the view.
        BaseModel model=new NoticeMessageListModel();
        model.setHttplistner(new Httplistener<NoticeMessageListBean>() {
            @Override
            public void onFail(int status, String msg) {
                if(!isAttach())return;
                view.getNoticeMsgListFail(status,msg);
            }

            @Override
            public void onSuccess(NoticeMessageListBean result) {
                if(!isAttach())return;
                view.getNoticeMsgListSuccess(result);
            }

            @Override
            public void onError() {
                if(!isAttach())return;
                view.getNoticeMsgListError();
            }
        });
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL+"/api_v2.0/personal_center.asmx/GetNoticeMsgList","");
    }
}
