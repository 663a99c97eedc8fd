/*
 * Connects the drafts screens to MyDraftsModel. Each public method checks that a view is attached,
 * runs the model call in-line on the caller's thread, and hands the result to the matching
 * MyDraftsView callback. A call made while no view is attached does nothing and produces no
 * callback.
 */
package com.welvivex.Activity.PersonalCenter.MyDrafts;

import android.content.Context;

import com.welvivex.base.BasePresenter;
import com.welvivex.bean.DraftsBean;
import com.welvivex.bean.TalkDraftsBean;

import java.util.List;

public class MyDraftsPresenter extends BasePresenter<MyDraftsView> {
    @Override
    protected void start() {
        // start only checks attachment and loads nothing, so views must request their own loads.
        if(!isAttach()){
            return;
        }
    }

    public void deleteArticleDrafts(Context context, DraftsBean draftsBean){
        if(!isAttach()){
            return;
        }
        // A new model is created per call; it holds no state, so nothing is shared between calls.
        MyDraftsModel model = new MyDraftsModel();
        boolean b = model.deleteArticleDrafts(context, draftsBean);
        // b is the DAO's result, and false reaches the view as a failed delete.
        view.deleteArticleDrafts(b);
    }

    public void getAllArticleDrafts(Context context, int userId){
        if(!isAttach()){
            return;
        }
        MyDraftsModel model = new MyDraftsModel();
        List<DraftsBean> giCaseList = model.getAllArticleDrafts(context, userId);
        view.getAllArticleDrafts(giCaseList);
    }

    public void deleteTalkDrafts(Context context, TalkDraftsBean talkDraftsBean){
        if(!isAttach()){
            return;
        }
        MyDraftsModel model = new MyDraftsModel();
        boolean b = model.deleteTalkDrafts(context, talkDraftsBean);
        view.deleteTalkDrafts(b);
    }

    public void getAllTalkDrafts(Context context, int userId){
        if(!isAttach()){
            return;
        }
        MyDraftsModel model = new MyDraftsModel();
        List<TalkDraftsBean> giCaseList = model.getAllTalkDrafts(context, userId);
        view.getAllTalkDrafts(giCaseList);
    }
}
