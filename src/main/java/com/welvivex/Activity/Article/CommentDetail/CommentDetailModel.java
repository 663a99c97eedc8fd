/*
 * Runs the HTTP requests for this screen. It picks the response bean class from the request type
 * and starts an asynchronous call through Httphelper, which reports to the listener stored by
 * setHttplistner. setHttplistner therefore has to be called before getRemoteData.
 */
package com.welvivex.Activity.Article.CommentDetail;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.ArticleInfoBean;
import com.welvivex.bean.CommentDetail;
import com.welvivex.bean.SaveCommentBean;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

/**
 * module层处理网络请求，执行回调
 */

public class CommentDetailModel implements BaseModel {
    //保存评论
    public static final int SAVECOMMENT = 1;
    //获取评论信息
    public static final int GETCOMMENT = 2;
    private Httplistener httplistener;
    @Override
    public void getRemoteData(String url, String param) {
        // The two-argument overload always parses the response as ArticleInfoBean; the presenter
        // here uses only the typed overload.
        Httphelper<ArticleInfoBean> util = new Httphelper<>(httplistener, ArticleInfoBean.class);
        util.getAsynHttp(url, param);
    }

    @Override
    public void setHttplistner(Httplistener httplistner) {
        this.httplistener = httplistner;
    }

    @Override
    public Object getLocalData() {
        return null;
    }

    @Override
    public void getRemoteData(String url, String param, int type) {
        // A type other than SAVECOMMENT or GETCOMMENT starts no request, so the listener is never
        // called.
        switch (type){
            case SAVECOMMENT:
                Httphelper<SaveCommentBean> saveCommentBeanHttphelper = new Httphelper<>(httplistener,SaveCommentBean.class);
                saveCommentBeanHttphelper.getAsynHttp(url, param);
                break;
            case GETCOMMENT:
                Httphelper<CommentDetail> commentDetailHttphelper = new Httphelper<>(httplistener,CommentDetail.class);
                commentDetailHttphelper.getAsynHttp(url, param);
                break;
        }

    }
}
