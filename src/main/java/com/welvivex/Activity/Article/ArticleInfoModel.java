/*
 * Starts the article actions' network requests through Httphelper and picks the class each JSON
 * reply is parsed into. A caller sets the listener with setHttplistner first and then calls
 * getRemoteData. The two-argument form always parses into ArticleInfoBean, and the three-argument
 * form picks the class from a task id constant. Nothing is stored locally, and getLocalData
 * returns null.
 */
package com.welvivex.Activity.Article;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.ArticleInfoBean;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.DeleteNoteBean;
import com.welvivex.bean.FollowSomeOneBean;
import com.welvivex.bean.SaveCommentBean;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

public class ArticleInfoModel implements BaseModel {

    /**
     * Shared by every request this instance starts. Each Httphelper keeps the reference it got
     * when created, so a later setHttplistner call does not redirect a request that has already
     * started.
     */
    private Httplistener httplistener;

    /**
     * Task ids for getRemoteData(cmd, var, taskid). Values 1 to 4 are the numbers
     * ArticleCommentReplyListPresenter passes for its comment save, delete, like and unlike calls.
     */
    public static final int SAVECOMMENT = 1;  // 保存评论
    public static final int DELETECOMMENT = 2;//删除评论
    public static final int COMMENT_THUMBSUP = 3;//点赞评论
    public static final int CANCEL_COMMENT_THUMBSUP = 4;//取消点赞评论
    public static final int THUMBSUP = 5;//点赞笔记
    public static final int FOLLOW = 6;  //关注用户
    public static final int COLLECT = 7;  //收藏笔记
    public static final int DELETENOTE = 8;  //删除笔记
    public static final int OPENRED = 9;  //打开红包
    public static final int ADDRECORD = 10;//记录查看笔记
    public static final int ADDSHARECOUNT = 11;//增加转发次数
    @Override
    public void getRemoteData(String cmd, String var) {
        // Every two-argument call parses the reply as ArticleInfoBean, whatever cmd is.
        Httphelper httphelper = new Httphelper(httplistener, ArticleInfoBean.class);
        httphelper.getAsynHttp(cmd, var);
    }

    @Override
    public void getRemoteData(String cmd, String var, int taskid) {
        Httphelper httphelper;
        // Only the parse class differs between cases: SAVECOMMENT (1) uses SaveCommentBean, FOLLOW
        // (6) uses FollowSomeOneBean, DELETENOTE (8) uses DeleteNoteBean, and the other eight use
        // BaseBean. Any other id, such as 0 or 12, falls to default, sends no request and never
        // calls the listener.
        switch (taskid) {
            case SAVECOMMENT:
                httphelper = new Httphelper(httplistener, SaveCommentBean.class);
                httphelper.getAsynHttp(cmd, var);
                break;
            case DELETECOMMENT:
                httphelper = new Httphelper(httplistener, BaseBean.class);
                httphelper.getAsynHttp(cmd, var);
                break;
            case COMMENT_THUMBSUP:
                httphelper = new Httphelper(httplistener, BaseBean.class);
                httphelper.getAsynHttp(cmd, var);
                break;
            case CANCEL_COMMENT_THUMBSUP:
                httphelper = new Httphelper(httplistener, BaseBean.class);
                httphelper.getAsynHttp(cmd, var);
                break;
            case THUMBSUP:
                httphelper = new Httphelper(httplistener, BaseBean.class);
                httphelper.getAsynHttp(cmd, var);
                break;
            case FOLLOW:
                httphelper = new Httphelper(httplistener, FollowSomeOneBean.class);
                httphelper.getAsynHttp(cmd, var);
                break;
            case COLLECT:
                httphelper = new Httphelper(httplistener, BaseBean.class);
                httphelper.getAsynHttp(cmd, var);
                break;
            case DELETENOTE:
                httphelper = new Httphelper(httplistener, DeleteNoteBean.class);
                httphelper.getAsynHttp(cmd, var);
                break;
            case OPENRED:
                httphelper = new Httphelper(httplistener, BaseBean.class);
                httphelper.getAsynHttp(cmd, var);
                break;
            case ADDRECORD:
                httphelper = new Httphelper(httplistener, BaseBean.class);
                httphelper.getAsynHttp(cmd, var);
                break;
            case ADDSHARECOUNT:
                httphelper = new Httphelper(httplistener, BaseBean.class);
                httphelper.getAsynHttp(cmd, var);
                break;
            default:
                break;
        }
    }

    @Override
    public Object getLocalData() {
        // There is no local store, so callers get null.
        return null;
    }

    @Override
    public void setHttplistner(Httplistener httplistner) {
        this.httplistener = httplistner;
    }
}
