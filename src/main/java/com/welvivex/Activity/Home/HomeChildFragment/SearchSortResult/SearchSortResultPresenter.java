/*
 * Builds JSON request bodies and hands each one to a new SearchSortResultModel, forwarding the
 * model's callbacks to the attached SearchSortResultView. getResultInfo fetches one page of talks
 * for a category, and getContactImgBean fetches contact image data. Both report failures through
 * the same getSearchSortResultError. Every entry point and callback first checks isAttach(), so no
 * request is sent and no view method is called while detached.
 */
package com.welvivex.Activity.Home.HomeChildFragment.SearchSortResult;

import com.welvivex.base.BasePresenter;
import com.welvivex.bean.ContactImgBean;
import com.welvivex.bean.SearchSortResultBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

public class SearchSortResultPresenter extends BasePresenter<SearchSortResultView> {
    @Override
    protected void start() {
        if (!isAttach()) {
            return;
        }
    }
    /**
     * The body is {"page":page,"talkCategoryId":talkCategoryId}; for example, page 2 and category
     * 7 give {"page":2,"talkCategoryId":7}.
     */
    public void getResultInfo(int page, int talkCategoryId){
        if (!isAttach()) {
            return;
        }
        JsonObject param = new JsonObject();
        param.addProperty("page",page);
        param.addProperty("talkCategoryId",talkCategoryId);
        // Each request gets its own model and listener, so overlapping calls don't replace each
        // other's callbacks.
        SearchSortResultModel model=new SearchSortResultModel();
        model.setHttplistner(new Httplistener<SearchSortResultBean>() {
            @Override
            public void onFail(int statuCode, String msg) {
                // The reply can arrive after the view has detached, so attachment is checked again
                // before view is touched.
                if (!isAttach()) {
                    return;
                }
                // onFail and onError end in the same callback, so the view cannot tell a server
                // failure from a transport error.
                view.getSearchSortResultError();
            }

            @Override
            public void onSuccess(SearchSortResultBean searchSortResultBean) {
                if (!isAttach()) {
                    return;
                }
                view.getSearchSortResultSuccess(searchSortResultBean);
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.getSearchSortResultError();
            }
        });
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL+"/api_v2.0/talk.asmx/GetTalkListByCategory",param.toString());
    }

    public void getContactImgBean(){
        if (!isAttach()) {
            return;
        }
        // Nothing is added, so the body sent is {}.
        JsonObject param = new JsonObject();
        SearchSortResultModel model=new SearchSortResultModel();
        model.setHttplistner(new Httplistener<ContactImgBean>() {
            @Override
            public void onFail(int statuCode, String msg) {
                if (!isAttach()) {
                    return;
                }
                view.getSearchSortResultError();
            }

            @Override
            public void onSuccess(ContactImgBean contactImgBean) {
                if (!isAttach()) {
                    return;
                }
                view.getSearchSortResultSuccess(contactImgBean);
            }

            @Override
            public void onError() {
                if (!isAttach()) {
                    return;
                }
                view.getSearchSortResultError();
            }
        });
        // Type 0 is USERINFO, which makes the model parse the reply as ContactImgBean. The
        // two-argument overload would parse it as SearchSortResultBean instead.
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL+"/api_v2.0/home.asmx/GetContactImg",param.toString(),0);
    }

}
