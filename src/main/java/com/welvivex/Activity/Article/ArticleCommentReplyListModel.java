/*
 * Sends the comment-reply screen's network requests. getRemoteData maps each request code to the
 * bean class its JSON response is parsed into and starts an asynchronous request through
 * Httphelper, which reports to the listener. setHttplistner must therefore be called before any
 * request.
 */
package com.welvivex.Activity.Article;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.GetCommentReplyListBean;
import com.welvivex.bean.SaveCommentBean;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

class ArticleCommentReplyListModel implements BaseModel {
    /**
     * Request codes; GET_COMMENTREPLY_LIST and SAVECOMMENT choose their own bean types, while the
     * others parse into BaseBean.
     */
    public static final int GET_COMMENTREPLY_LIST = 0;
    public static final int SAVECOMMENT = 1;
    private Httplistener httplistener;
    public static final int DELETECOMMENT = 2;
    public static final int COMMENT_THUMBSUP = 3;
    public static final int CANCEL_COMMENT_THUMBSUP = 4;

    @Override
    public void getRemoteData(String url, String param, int requestCode) {
        // An unknown code matches no case, so no request is sent.
        switch (requestCode) {
            case GET_COMMENTREPLY_LIST:
                new Httphelper<>(httplistener, GetCommentReplyListBean.class).getAsynHttp(url, param);
                break;
            case SAVECOMMENT:
                new Httphelper<>(httplistener, SaveCommentBean.class).getAsynHttp(url, param);
                break;
            case DELETECOMMENT:
                new Httphelper<>(httplistener, BaseBean.class).getAsynHttp(url, param);
                break;
            case COMMENT_THUMBSUP:
                new Httphelper<>(httplistener, BaseBean.class).getAsynHttp(url, param);
                break;
            case CANCEL_COMMENT_THUMBSUP:
                new Httphelper<>(httplistener, BaseBean.class).getAsynHttp(url, param);
                break;
        }
    }

    /**
     * This overload does nothing; requests must carry a code.
     */
    @Override
    public void getRemoteData(String url, String param) {

    }

    @Override
    public void setHttplistner(Httplistener httplistener) {
        this.httplistener = httplistener;
    }

    /**
     * No local data is kept.
     */
    @Override
    public Object getLocalData() {
        return null;
    }


}
