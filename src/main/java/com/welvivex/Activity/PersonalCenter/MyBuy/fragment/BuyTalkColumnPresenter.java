/*
 * Fetches the user's bought talk columns and forwards the outcome to the attached
 * BuyTalkColumnView. Each call builds a fresh BuyTalkColumnModel, gives it a listener, and sends
 * an empty JSON body to the bought-talk-column endpoint.
 */
package com.welvivex.Activity.PersonalCenter.MyBuy.fragment;

import android.util.Log;

import com.welvivex.base.BasePresenter;
import com.welvivex.bean.TalkColumnHomeBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

public class BuyTalkColumnPresenter  extends BasePresenter<BuyTalkColumnView> {
    @Override
    protected void start() {
        if (isAttach() == false) return;
        getTalkColumnInfo();
    }

    /**
     * 获取会话列表数据
     */
    public void getTalkColumnInfo() {
        // Skips the request when no view is attached, because the callbacks need a view to report
        // to.
        if (isAttach() == false) return;
        // Nothing is added to this object, so the body sent is {}.
        JsonObject jsonObject = new JsonObject();
        BuyTalkColumnModel buyTalkColumnModel = new BuyTalkColumnModel();
        buyTalkColumnModel.setHttplistner(new Httplistener<TalkColumnHomeBean>() {
            @Override
            public void onFail(int errorCode, String errorMessage) {
                // The response can arrive after the view detaches, so each callback checks again
                // before touching view.
                if (isAttach() == false) return;
                view.getTalkColumnError();
            }

            @Override
            public void onSuccess(TalkColumnHomeBean bean) {
                if (isAttach() == false) return;
                view.getTalkColumnSuccess(bean);
            }

            @Override
            public void onError() {
                if (isAttach() == false) return;
                view.getTalkColumnError();
            }
        });
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/talk.asmx/GetBuyTalkColumn";
        Log.e("ceshi", "getTalkColumnInfo: url == "+url+", "+jsonObject.toString());
        buyTalkColumnModel.getRemoteData(url, jsonObject.toString());
    }
}
