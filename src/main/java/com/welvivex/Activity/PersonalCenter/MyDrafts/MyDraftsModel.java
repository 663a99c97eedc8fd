/*
 * Reads and deletes article and talk drafts for a user, creating a fresh DAO from the given
 * context on each call. A failing talk-draft read falls back to an empty list. Article reads and
 * both deletes return the DAO result and let its exceptions through.
 */
package com.welvivex.Activity.PersonalCenter.MyDrafts;

import android.content.Context;

import com.welvivex.bean.DraftsBean;
import com.welvivex.bean.TalkDraftsBean;
import com.welvivex.dataBase.ArticleDAO;
import com.welvivex.dataBase.TalkDAO;

import java.util.ArrayList;
import java.util.List;

public class MyDraftsModel {
    public List<DraftsBean> getAllArticleDrafts(Context context, int userId){
        ArticleDAO studyDAO = new ArticleDAO(context);
        // This empty list is overwritten right away, so the method returns whatever
        // selectAllDrafts gives.
        List<DraftsBean> giCaseList = new ArrayList<>();
        giCaseList = studyDAO.selectAllDrafts(userId);
        return giCaseList;
    }

    public boolean deleteArticleDrafts(Context context, DraftsBean draftsBean){
        ArticleDAO articleDAO = new ArticleDAO(context);
        return articleDAO.deleteDrafts(draftsBean);
    }
    public List<TalkDraftsBean> getAllTalkDrafts(Context context, int userId){
        TalkDAO talkDAO = new TalkDAO(context);
        List<TalkDraftsBean> giCaseList = null;
        try {
            giCaseList = talkDAO.selectAllTalk(userId);
        } catch (Exception e){
            giCaseList = new ArrayList<>();
        }
        return giCaseList;
    }

    public boolean deleteTalkDrafts(Context context, TalkDraftsBean talkDraftsBean){
        TalkDAO talkDAO = new TalkDAO(context);
        return talkDAO.deleteTalk(talkDraftsBean);
    }
}
