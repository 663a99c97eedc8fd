/*
 * Builds JSON request bodies, starts asynchronous requests through a model and passes each result
 * to the attached view. Each request gets a new model with its own listener. Every callback checks
 * isAttach again first, because the response arrives later and the view may be gone by then. The
 * column list request posts the page number. The contact image request posts an empty object and
 * reports its failures through the same error method as the list.
 */
package com.welvivex.Activity.talkcolumn;

import android.util.Log;

import com.welvivex.Activity.Home.HomeChildFragment.SearchSortResult.SearchSortResultModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.ContactImgBean;
import com.welvivex.bean.TalkColumnHomeBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

public class TalkColumnPresenter extends BasePresenter<TalkColumnView> {
    @Override
    protected void start() {
        // The first load asks for page 1, which matches the initial value of the activity's page
        // counter.
        if(!isAttach())return;
         getTalkColumnInfo(1);
    }

    public void getTalkColumnInfo(int page){
        if(!isAttach())return;
        JsonObject json = new JsonObject();
        // For page 2 the body sent is {"page":2}.
        json.addProperty("page",page);

        TalkColumnPresenterModel model=new TalkColumnPresenterModel();
        model.setHttplistner(new Httplistener<TalkColumnHomeBean>() {
            @Override
            public void onFail(int stateCode, String message) {
                // This check runs when the response arrives, not when the request was sent, so a
                // detached view is never called.
                if (!isAttach())return;
                view.getTalkColumnError();
            }

            @Override
            public void onSuccess(TalkColumnHomeBean data) {
                if (!isAttach())return;
                view.getTalkColumnSuccess(data);
            }

            @Override
            public void onError() {
                if(!isAttach())return;
                view.getTalkColumnError();
            }
        });
        String url_talkColumnHome = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/talk.asmx/GetTalkColumnList";
        Log.e("ceshi", "getTalkColumnInfo: url == " + url_talkColumnHome + ", " + json.toString());
        model.getRemoteData(url_talkColumnHome,json.toString());
    }

    /**
     * Loads the contact image.
     */
    public void getContactImgBean() {
        if(!isAttach())return;
        JsonObject json = new JsonObject();

        // This request goes through the search result model, with the three-argument getRemoteData
        // and a position of 0.
        SearchSortResultModel model=new SearchSortResultModel();
        model.setHttplistner(new Httplistener<ContactImgBean>() {
            @Override
            public void onFail(int stateCode, String message) {
                if (!isAttach())return;
                view.getTalkColumnError();
            }

            @Override
            public void onSuccess(ContactImgBean data) {
                if (!isAttach())return;
                view.getTalkColumnSuccess(data);
            }

            @Override
            public void onError() {
                if(!isAttach())return;
                view.getTalkColumnError();
            }
        });
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/home.asmx/GetContactImg";
        model.getRemoteData(url,json.toString(),0);
    }
}
