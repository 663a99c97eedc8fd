/*
 * Lists exam drafts read from the local database through ExamDAO, with no presenter or network
 * call. Each load runs selectAllExam again and refills the adapter. Loads happen on resume, on
 * pull-to-refresh, after a delete, and when a result with RE_DRAFTS_CODE comes back. A long press
 * reopens a draft in ReleaseExamStepOneActivity. A short press asks to delete it, which passes 0
 * and the draft's modify time to updateisShow and then reloads.
 */
package com.welvivex.Activity.PersonalCenter.MyDrafts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvivex.Activity.exam.ReleaseExamStepOneActivity;
import com.welvivex.R;
import com.welvivex.base.BaseFragment;
import com.welvivex.bean.ExamDraftsBean;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.dataBase.ExamDAO;
import com.welvivex.utils.SharedPreferencesUtil;
import com.welvivex.view.dialog.NoticeDialog;

import java.util.ArrayList;
import java.util.List;

public class ExamDraftsFragment extends BaseFragment implements RVOnItemOnClickWithType {


    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    ImageView img_nodata;
    /**
     * Backing list held by the adapter; it is cleared and refilled in place.
     */
    private List<ExamDraftsBean> list;
    private MyDraftsExamAdapter myDraftsExamAdapter;
    private LinearLayoutManager linearLayoutManager;
    private int userId = 0;


    @Override
    public int getContentViewId() {
        return R.layout.fragment_exam_drafts;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        swipeRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.swift);
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.topic_list);
        img_nodata = (ImageView) mRootView.findViewById(R.id.img_nodata);
        userId = SharedPreferencesUtil.getInstance().getInt("ID");
        list = new ArrayList<>();
        myDraftsExamAdapter = new MyDraftsExamAdapter(getActivity(), list, this);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(myDraftsExamAdapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAllExamDrafts();
            }
        });
    }

    /**
     * 列表点击事件
     *
     * @param type
     * @param pos
     */
    @Override
    public void RvOnItemClickWithType(int type, int pos) {
        switch (type) {
            //Long Click
            case MyDraftsActivity.CLICK_LONG:
                // A long press (CLICK_LONG) here opens the draft for editing, passing its exam id,
                // title, schools and departments with their ids, and its modify time.
                ExamDraftsBean draftsBean = list.get(pos);
                ReleaseExamStepOneActivity.startActionForReEdit(getContext(), draftsBean.getExamId(), draftsBean.getTitle(), draftsBean.getSchools(), draftsBean.getSchoolIds(),
                        draftsBean.getDepartments(), draftsBean.getDepartmentIds(), draftsBean.getModifyTime());
                break;
            //Short Click
            case MyDraftsActivity.CLICK_SHORT:
                // A short press (CLICK_SHORT) asks for confirmation to delete.
                showDelDialog(pos);
                break;
            default:
                break;
        }

    }

    private void showDelDialog(final int pos) {
        final NoticeDialog noticeDialog = new NoticeDialog(getActivity(), "你确认要删除该草稿吗？");
        noticeDialog.setOnClickListener(new NoticeDialog.OnClickListener() {
            @Override
            public void OnYesClick() {
                swipeRefreshLayout.setRefreshing(true);
                // The update and the reload run one after the other on this thread, so the reload
                // already sees the change.
                hideExamDrafts(list.get(pos).getModifyTime());
                getAllExamDrafts();
                noticeDialog.dismiss();
            }

            @Override
            public void OnNoClick() {
                noticeDialog.dismiss();
            }
        });
        noticeDialog.show();

    }

    /**
     * 隐藏考试草稿
     *
     * @param modifyTime
     */
    private void hideExamDrafts(String modifyTime) {
        ExamDAO examDAO = new ExamDAO(getContext());
        // Writes 0 through updateisShow for the given modify time; a new DAO is built on each
        // call, as in getAllExamDrafts.
        examDAO.updateisShow(0, modifyTime);
    }


    @Override
    public void onResume() {
        super.onResume();
        swipeRefreshLayout.setRefreshing(true);
        getAllExamDrafts();
    }

    /**
     * 获取考试草稿
     */
    private void getAllExamDrafts() {
        ExamDAO examDAO = new ExamDAO(getContext());
        // Reads every draft the DAO returns; the spinner is stopped before the list is replaced in
        // place.
        List<ExamDraftsBean> listQery = examDAO.selectAllExam();
        swipeRefreshLayout.setRefreshing(false);
        list.clear();
        list.addAll(listQery);
        // refreshData receives the same list instance the adapter was built with.
        myDraftsExamAdapter.refreshData(list);
        // An empty result shows the no-data image, and any drafts hide it.
        if (list == null || list.size() == 0) {
            img_nodata.setVisibility(View.VISIBLE);
        } else {
            img_nodata.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matched on resultCode, so any returning screen that reports RE_DRAFTS_CODE causes a
        // reload.
        if (resultCode == ReleaseExamStepOneActivity.RE_DRAFTS_CODE) {
            swipeRefreshLayout.setRefreshing(true);
            getAllExamDrafts();
        }
    }
}
