/*
 * Shows the stored user's talk drafts in a pull-to-refresh list, loading them through
 * MyDraftsPresenter into a list shared with the adapter. A load starts on each resume and each
 * pull. A type 1 item event asks to confirm deletion, and a successful delete reloads the list. A
 * type 2 event opens the draft in ReleaseExperienceTalkActivity. The refresh spinner is turned on
 * before loads and deletes and turned off in the view callbacks.
 */
package com.welvivex.Activity.PersonalCenter.MyDrafts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvivex.Activity.ExperienceTalk.ReleaseExperienceTalk.ReleaseExperienceTalkActivity;
import com.welvivex.R;
import com.welvivex.adapter.MyTalkDraftsAdapter;
import com.welvivex.base.BaseFragment;
import com.welvivex.bean.DraftsBean;
import com.welvivex.bean.TalkDraftsBean;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.utils.SharedPreferencesUtil;
import com.welvivex.view.dialog.NoticeDialog;

import java.util.ArrayList;
import java.util.List;

public class TalkDraftsFragment extends BaseFragment<MyDraftsPresenter> implements MyDraftsView, RVOnItemOnClickWithType {
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    ImageView img_nodata;
    /**
     * The adapter holds this same instance, so it is cleared and refilled in place; assigning a
     * new list here would leave the adapter showing the old one.
     */
    private List<TalkDraftsBean> list;
    /**
     * Stays 0 until initAllMembersView reads it from preferences.
     */
    private int userId = 0;
    private LinearLayoutManager linearLayoutManager;
    private MyTalkDraftsAdapter myTalkDraftsAdapter;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        swipeRefreshLayout = mRootView.findViewById(R.id.swift);
        recyclerView = mRootView.findViewById(R.id.topic_list);
        img_nodata = mRootView.findViewById(R.id.img_nodata);

        userId = SharedPreferencesUtil.getInstance().getInt("ID");
        list = new ArrayList<>();
        myTalkDraftsAdapter = new MyTalkDraftsAdapter(getActivity(), list, this);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(myTalkDraftsAdapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is already showing while the user pulls, so there is no
                // setRefreshing(true) here.
                presenter.getAllTalkDrafts(getActivity(), userId);
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_talk_drafts;
    }


    @Override
    public void deleteArticleDrafts(boolean isOk) {}

    @Override
    public void getAllArticleDrafts(List<DraftsBean> giCaseList) {}

    @Override
    public void getAllTalkDrafts(List<TalkDraftsBean> giCaseList) {
        // Stops the spinner whether the load came from onResume, a pull, or a reload after a
        // delete.
        swipeRefreshLayout.setRefreshing(false);
        list.clear();
        // A null result and an empty result both leave the list empty and show the no-data image.
        if(null != giCaseList && giCaseList.size()>0){
            img_nodata.setVisibility(View.GONE);
            list.addAll(giCaseList);
        } else {
            img_nodata.setVisibility(View.VISIBLE);
        }
        // The adapter reads list directly, so it must be notified after the in-place update to
        // redraw.
        myTalkDraftsAdapter.notifyDataSetChanged();
    }


    @Override
    public void deleteTalkDrafts(boolean isOk) {
        // On success, the spinner turned on in OnYesClick stays on until the reload's callback
        // stops it. On failure no reload follows, so it is stopped here.
        if(isOk){
            presenter.getAllTalkDrafts(getActivity(), userId);
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void RvOnItemClickWithType(int type, int position) {
        // 1: short click deletes, 2: long click re-edits
        switch (type){
            case 1:
                showDelDialog(position);
                break;
            case 2:
                // Fields are copied out of the draft at this position and passed along with
                // RE_DRAFTS_CODE.
                int mId = list.get(position).getDraftsId();
                String mTitle = list.get(position).getTitle();
                String mCoverImg = list.get(position).getCoverImg();
                String mContent = list.get(position).getContent();
                String mCatalogue = list.get(position).getCatalogue();
                String mModifyTime = list.get(position).getModifyTime();
                ReleaseExperienceTalkActivity.startReEditAction(getActivity(), mId, mCoverImg, mTitle, mContent, mCatalogue, mModifyTime, ReleaseExperienceTalkActivity.RE_DRAFTS_CODE);
                break;
        }
    }

    /**
     * position is captured when the dialog opens, and the draft is looked up only when Yes is
     * pressed.
     */
    private void showDelDialog(final int position) {
        NoticeDialog noticeDialog = new NoticeDialog(getActivity(), "你确认要删除该草稿吗？");
        noticeDialog.setOnClickListener(new NoticeDialog.OnClickListener() {

            @Override
            public void OnYesClick() {
                // The spinner starts here and is stopped by deleteTalkDrafts on failure or by the
                // reload's callback on success.
                swipeRefreshLayout.setRefreshing(true);
                presenter.deleteTalkDrafts(getActivity(), list.get(position));
                noticeDialog.dismiss();
            }

            @Override
            public void OnNoClick() {
                noticeDialog.dismiss();
            }
        });
        noticeDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, which also picks up drafts changed on the edit screen.
        swipeRefreshLayout.setRefreshing(true);
        presenter.getAllTalkDrafts(getActivity(), userId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked. onResume, which runs after this, reloads the list and
        // its callback stops the spinner.
        if(resultCode == ReleaseExperienceTalkActivity.RE_DRAFTS_CODE){
            swipeRefreshLayout.setRefreshing(true);
        }
    }
}
