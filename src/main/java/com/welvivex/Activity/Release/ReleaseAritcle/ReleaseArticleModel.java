/*
 * Data layer for writing and publishing articles. Remote calls send a JSON body through
 * Httphelper, and an integer action code picks which response bean the reply is parsed into. That
 * bean goes to the listener set beforehand. Local drafts are read and written through ArticleDAO,
 * which is built fresh from the given context on each call.
 */
package com.welvivex.Activity.Release.ReleaseAritcle;

import android.content.Context;

import com.welvivex.base.BaseModel;
import com.welvivex.bean.DraftsBean;
import com.welvivex.bean.EditNoteBean;
import com.welvivex.bean.SaveNoteBean;
import com.welvivex.bean.SaveSpecialNoteBean;
import com.welvivex.bean.UpLoadCoverImgBean;
import com.welvivex.bean.UploadImgBean;
import com.welvivex.dataBase.ArticleDAO;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;

import java.util.List;

public class ReleaseArticleModel implements BaseModel {

    /**
     * Action codes for the three-argument getRemoteData; each one selects the response bean class
     * for that request.
     */
    public static final int SAVE_NOTE = 0x00000000;
    public static final int UPLOAD_COVERIMG = 0x00000001;
    public static final int UPLOADIMG = 0x00000002;
    public static final int EDIT_NOTE = 0x00000003;
    public static final int SAVE_SPECIALNOTE = 0x00000004;

    /**
     * Handed to every Httphelper built in getRemoteData, so setHttplistner must be called before a
     * request or results have nowhere to go.
     */
    private Httplistener httplistener;

    @Override
    public void setHttplistner(Httplistener httplistner) {
        this.httplistener = httplistner;
    }


    /**
     * The two-argument form sends no request and fires no callback; callers use the form with an
     * action code.
     */
    @Override
    public void getRemoteData(String url, String content) {

    }


    @Override
    public void getRemoteData(String url, String content, int act) {
        switch (act) {
            case SAVE_NOTE:
                new Httphelper<SaveNoteBean>(httplistener, SaveNoteBean.class).getAsynHttp(url, content);
                break;

            case UPLOAD_COVERIMG:
                new Httphelper<UpLoadCoverImgBean>(httplistener, UpLoadCoverImgBean.class).getAsynHttp(url, content);
                break;

            case UPLOADIMG:
                new Httphelper<UploadImgBean>(httplistener, UploadImgBean.class).getAsynHttp(url, content);
                break;

            case EDIT_NOTE:
                new Httphelper<EditNoteBean>(httplistener, EditNoteBean.class).getAsynHttp(url, content);
                break;

            case SAVE_SPECIALNOTE:
                new Httphelper<SaveSpecialNoteBean>(httplistener, SaveSpecialNoteBean.class).getAsynHttp(url, content);
                break;

            default:

                break;

        }

    }

    @Override
    public Object getLocalData() {
        return null;
    }

    /**
     * Returns the drafts stored for userId, as reported by the DAO.
     */
    public List<DraftsBean> getAllDrafts(Context context, int userId){
        return new ArticleDAO(context).selectAllDrafts(userId);
    }

    public boolean addDrafts(Context context, DraftsBean draftsBean){
        // Unpacks the bean into the DAO's insert arguments (title, cover image, content, draft id,
        // user id) and returns the DAO's success flag.
        return new ArticleDAO(context).insertDrafts(draftsBean.getTitle(), draftsBean.getCoverImg(), draftsBean.getContent(), draftsBean.getDraftsId(), draftsBean.getUserId());
    }

    public boolean deleteDrafts(Context context, DraftsBean draftsBean){
        return new ArticleDAO(context).deleteDrafts(draftsBean);
    }

    public boolean updateDrafts(Context context, DraftsBean draftsBean, String modifyTime){
        // modifyTime is passed through unchanged; the presenter supplies the current time as a
        // formatted string.
        return new ArticleDAO(context).updateDrafts(draftsBean, modifyTime);
    }
}
