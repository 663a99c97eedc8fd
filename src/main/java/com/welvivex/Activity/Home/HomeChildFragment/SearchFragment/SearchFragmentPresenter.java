/*
 * Loads the two category columns for the search view. getSearchLeftInfo requests top-level
 * categories by baseType, and getSearchRightInfo requests the children of one parentId. Each
 * request gets its own model and anonymous listener, which stamps the parsed bean's type with 0
 * for left or 1 for right before passing it to the view. This lets a single view callback route
 * each result. Every entry point and callback first checks isAttach, so a response arriving after
 * the view has detached is dropped.
 */
package com.welvivex.Activity.Home.HomeChildFragment.SearchFragment;

import android.util.Log;

import com.welvivex.base.BasePresenter;
import com.welvivex.bean.SearchSortBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

public class SearchFragmentPresenter extends BasePresenter<SearchFragmentView> {

    @Override
    protected void start() {
        if (!isAttach())return;
    }

    //获取左侧一二级专业分类
    public void getSearchLeftInfo(int baseType) {
        // If no view is attached, nothing is sent and no callback will ever fire.
        if (!isAttach())return;
        JsonObject object = new JsonObject();
        object.addProperty("baseType", baseType);
        SearchFragmentModel model = new SearchFragmentModel();
        model.setHttplistner(new Httplistener<SearchSortBean>(){

            @Override
            public void onSuccess(SearchSortBean searchSortBean) {
                if (!isAttach())return;
                // The server response carries no column marker, so the column is stamped here; the
                // view reads bean.type to decide which list to refill.
                searchSortBean.type = 0;
                view.getSearchSortSuccess(searchSortBean);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (!isAttach())return;
                // Both server-side failure and transport error report column 0, so the view treats
                // them the same way.
                view.getSearchSortFailed(0);
            }

            @Override
            public void onError() {
                if (!isAttach())return;
                view.getSearchSortFailed(0);
            }
        });
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/talk.asmx/GetTalkCategoryBase",object.toString());

    }
    //获取右侧三四级
    public void getSearchRightInfo(int parentId){
        if (!isAttach())return;
        JsonObject object = new JsonObject();
        object.addProperty("parentId", parentId);
        Log.e("ceshi", "getSearchRightInfo: parentId == "+parentId );
        SearchFragmentModel model = new SearchFragmentModel();
        model.setHttplistner(new Httplistener<SearchSortBean>(){

            @Override
            public void onSuccess(SearchSortBean searchSortBean) {
                if (!isAttach())return;
                // Stamping 1 makes the view fill the right list rather than replace the left one.
                searchSortBean.type = 1;
                view.getSearchSortSuccess(searchSortBean);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (!isAttach())return;
                // Reporting column 1 makes the view hide the right list instead of showing an
                // error message.
                view.getSearchSortFailed(1);
            }

            @Override
            public void onError() {
                if (!isAttach())return;
                view.getSearchSortFailed(1);
            }
        });
        model.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/talk.asmx/GetTalkCategoryByParentId",object.toString());

    }
}
