/*
 * Turns the activity's list requests into HTTP calls and routes each outcome back to the attached
 * ArticleListView. Each public method first checks that a view is attached and that no request is
 * in flight. It then builds a JSON body, creates a fresh ArticleListModel with its listener, and
 * starts the request. When the response arrives, the listener clears the loading flag and calls
 * the matching success, fail or error method on the view.
 */
package com.welvivex.Activity.List.ArticleList;

import com.welvivex.base.BaseModel;
import com.welvivex.base.BasePresenter;
import com.welvivex.bean.ArticleListBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

public class ArticleListPresenter extends BasePresenter<ArticleListView> {

    /**
     * One flag guards both endpoints, so at most one list request of either kind runs at a time;
     * calls made in the meantime are dropped, not queued.
     */
    private boolean isLoading = false;

    @Override
    protected void start() {
        if(!isAttach()){

        }
    }

    /**
     * 获取文章列表
     * @param page
     * @param searchby
     * @param userId
     */
    public void getIndexNoteList(int page, String searchby,int userId){
        // Example: page 2, searchby "abc" and userId 5 give the body
        // {"page":2,"searchBy":"abc","userId":5}.
        if(isAttach() && !isLoading){
            isLoading = true;
            JsonObject param = new JsonObject();
            param.addProperty("page",page);
            param.addProperty("searchBy",searchby);
            param.addProperty("userId",userId);

            BaseModel baseModel = new ArticleListModel();
            baseModel.setHttplistner(new Httplistener<ArticleListBean>() {
                @Override
                public void onSuccess(ArticleListBean result) {
                    // The flag is cleared before the attach check, so a response that arrives
                    // after the view detaches does not block later requests.
                    isLoading = false;
                    if(!isAttach()) return;
                    view.getIndexNoteList(result);
                }

                @Override
                public void onFail(int code, String message) {
                    isLoading = false;
                    if(!isAttach()) return;
                    view.getIndexNoteListFail(code,message);
                }

                @Override
                public void onError() {
                    isLoading = false;
                    if(!isAttach()) return;
                    view.getIndexNoteListError();
                }
            });
            baseModel.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/list.asmx/GetIndexNoteList",param.toString());

        }
    }


    /**
     * 根据关注人获取文章
     * @param page
     * @param searchby
     * @param followUserId
     */
    public void getFollowUsersNoteList(int page, String searchby,int followUserId){
        // Same as getIndexNoteList, but sends followUserId instead of userId and calls the
        // follow-users endpoint.
        if(isAttach() && !isLoading){
            isLoading = true;
            JsonObject param = new JsonObject();
            param.addProperty("page",page);
            param.addProperty("searchBy",searchby);
            param.addProperty("followUserId",followUserId);

            BaseModel baseModel = new ArticleListModel();
            baseModel.setHttplistner(new Httplistener<ArticleListBean>() {
                @Override
                public void onSuccess(ArticleListBean result) {
                    isLoading = false;
                    if(!isAttach()) return;
                    view.getFollowUsersNoteListSuccess(result);
                }

                @Override
                public void onFail(int code, String message) {
                    isLoading = false;
                    if(!isAttach()) return;
                    view.getFollowUsersNoteListFail(code,message);
                }

                @Override
                public void onError() {
                    isLoading = false;
                    if(!isAttach()) return;
                    view.getFollowUsersNoteListError();
                }
            });
            baseModel.getRemoteData(Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/list.asmx/GetFollowUsersNoteList",param.toString());

        }
    }



}
