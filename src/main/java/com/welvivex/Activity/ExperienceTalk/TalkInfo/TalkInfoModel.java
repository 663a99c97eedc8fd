/*
 * Sends the Talk detail network requests and reads a saved Talk draft from the local database. The
 * three-argument getRemoteData uses the request code to choose the bean class, builds an
 * Httphelper with that class and the listener stored by setHttplistner, and passes it the url and
 * content. setHttplistner must therefore be called before any request. getTalk is a direct
 * database lookup by talk id.
 */
package com.welvivex.Activity.ExperienceTalk.TalkInfo;

import android.content.Context;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.TalkChapterListBean;
import com.welvivex.bean.TalkDraftsBean;
import com.welvivex.bean.TalkEvalueteListBean;
import com.welvivex.bean.TalkInfoBean;
import com.welvivex.dataBase.TalkDAO;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

public class TalkInfoModel implements BaseModel {

    /**
     * Set by setHttplistner and handed to each Httphelper this instance creates.
     */
    private Httplistener httplistener;
    /**
     * Request codes for the three-argument getRemoteData. Each selects the bean class given to
     * Httphelper, and codes 4 to 6 all use BaseBean.
     */
    public static final int GETTALKINFO = 1;
    public static final int GETTALKCONTENTLIST =2;
    public static final int GETTALKCOMMENTLIST = 3;
    public static final int THUMB = 4;
    public static final int DELETECOMMENT = 5;
    public static final int DELETETALK = 6;

    @Override
    public void getRemoteData(String url, String content) {



    }

    @Override
    public void getRemoteData(String url, String content, int reqestCode) {
        // A code outside 1 to 6 matches no case, so no request is sent and the listener is not
        // called.
        switch (reqestCode){
            case GETTALKINFO:
                Httphelper<TalkInfoBean> talkInfoBeanHttphelper = new Httphelper<>(httplistener,TalkInfoBean.class);
                talkInfoBeanHttphelper.getAsynHttp(url,content);
                break;
            case GETTALKCONTENTLIST:
                Httphelper<TalkChapterListBean> talkContentListBeanHttphelper = new Httphelper<>(httplistener,TalkChapterListBean.class);
                talkContentListBeanHttphelper.getAsynHttp(url,content);
                break;
            case GETTALKCOMMENTLIST:
                Httphelper<TalkEvalueteListBean> talkCommentListBeanHttphelper = new Httphelper<>(httplistener,TalkEvalueteListBean.class);
                talkCommentListBeanHttphelper.getAsynHttp(url,content);
                break;
            case THUMB:
                Httphelper<BaseBean> talkthumbBeanHttphelper = new Httphelper<>(httplistener,BaseBean.class);
                talkthumbBeanHttphelper.getAsynHttp(url,content);
                break;
            case DELETECOMMENT:
                Httphelper<BaseBean> talkdeleteCommentBeanHttphelper = new Httphelper<>(httplistener,BaseBean.class);
                talkdeleteCommentBeanHttphelper.getAsynHttp(url,content);
                break;
            case DELETETALK:
                Httphelper<BaseBean> talkdeleteBeanHttphelper = new Httphelper<>(httplistener,BaseBean.class);
                talkdeleteBeanHttphelper.getAsynHttp(url,content);
                break;
        }

    }

    @Override
    public void setHttplistner(Httplistener httplistener) {
        this.httplistener=httplistener;
    }

    /**
     * Returns null; the saved draft is read through getTalk instead.
     */
    @Override
    public Object getLocalData() {
        return null;
    }

    /**
     * Creates a new TalkDAO on the given context for each call and returns whatever selectTalkById
     * yields for the id.
     */
    public TalkDraftsBean getTalk(Context context,int talkId){
        TalkDAO talkDAO =new TalkDAO(context);
        TalkDraftsBean talkDraftsBean = talkDAO.selectTalkById(talkId);
        return talkDraftsBean;
    }
}
