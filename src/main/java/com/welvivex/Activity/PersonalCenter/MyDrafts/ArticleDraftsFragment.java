/*
 * Lists the user's saved article drafts. A long press deletes one after confirmation, and a short
 * press reopens it in the rich-text editor. Loading and deleting go through MyDraftsPresenter,
 * which reports back through getAllArticleDrafts and deleteArticleDrafts. The list reloads on
 * every onResume and on pull-to-refresh. A successful delete triggers a reload, and a failed one
 * only stops the spinner.
 */
package com.welvivex.Activity.PersonalCenter.MyDrafts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvivex.Activity.TestAddAritcle.TestRichTextActivityTwo;
import com.welvivex.R;
import com.welvivex.adapter.MyDraftsAdapter;
import com.welvivex.base.BaseFragment;
import com.welvivex.bean.DraftsBean;
import com.welvivex.bean.TalkDraftsBean;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.utils.SharedPreferencesUtil;
import com.welvivex.view.dialog.NoticeDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：文章草稿页面
 */


public class ArticleDraftsFragment extends BaseFragment<MyDraftsPresenter> implements MyDraftsView, RVOnItemOnClickWithType {


    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    ImageView img_nodata;

    /**
     * Backing list held by the adapter; it is cleared and refilled in place, never replaced.
     */
    private List<DraftsBean> list;
    private MyDraftsAdapter myDraftsAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Filled from the preferences "ID" key in initAllMembersView; it is 0 before that.
     */
    private int userId = 0;


    /**
     * 获取当前布局ID
     *
     * @return
     */
    @Override
    public int getContentViewId() {
        return R.layout.fragment_article_drafts;
    }

    /**
     * 初始化和绑定控件
     */
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        swipeRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.swift);
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.topic_list);
        img_nodata = (ImageView) mRootView.findViewById(R.id.img_nodata);
        userId = SharedPreferencesUtil.getInstance().getInt("ID");
        list = new ArrayList<>();
        myDraftsAdapter = new MyDraftsAdapter(getActivity(), list, this);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(myDraftsAdapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The result arrives later in getAllArticleDrafts, which also stops the spinner.
                presenter.getAllArticleDrafts(getActivity(),userId);
            }
        });
    }


    /**
     * 获取全部草稿
     *
     * @param draftsBeanList
     */
    @Override
    public void getAllArticleDrafts(List<DraftsBean> draftsBeanList) {
        swipeRefreshLayout.setRefreshing(false);
        // Cleared before the null check, so a null or empty result empties the list and shows the
        // no-data image.
        list.clear();
        if (draftsBeanList != null && draftsBeanList.size() > 0) {
            img_nodata.setVisibility(View.GONE);
            list.addAll(draftsBeanList);
        } else {
            img_nodata.setVisibility(View.VISIBLE);
        }
        myDraftsAdapter.notifyDataSetChanged();
    }

    /**
     * 删除删除草稿
     *
     * @param isSuccess
     */
    @Override
    public void deleteArticleDrafts(boolean isSuccess) {
        if (isSuccess) {
            // After a successful delete the whole list is reloaded rather than removing one row,
            // so row positions stay in line with the fresh data.
            presenter.getAllArticleDrafts(getActivity(),userId);
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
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
                // A long press (CLICK_LONG, value 1) asks for confirmation before deleting.
                showDelDialog(pos);
                break;
            //Short Click
            case MyDraftsActivity.CLICK_SHORT:
                //编辑
                String title = list.get(pos).getTitle();
                String cover = list.get(pos).getCoverImg();
                String content = list.get(pos).getContent();
                String modifyTime = list.get(pos).getModifyTime();
                int id = list.get(pos).getDraftsId();
                // The draft's id, cover, title, content and modify time are handed over so the
                // editor can restore it, and RE_DRAFTS_CODE is passed as the last argument.
                TestRichTextActivityTwo.startReEditAction(getActivity(), id, cover, title, content, modifyTime, TestRichTextActivityTwo.RE_DRAFTS_CODE);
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
                // Started here; it is stopped by getAllArticleDrafts after the reload, or by
                // deleteArticleDrafts when the delete fails.
                swipeRefreshLayout.setRefreshing(true);
                // pos was captured when the dialog was built, so it still points at the intended
                // draft only if the list has not reloaded in between.
                presenter.deleteArticleDrafts(getActivity(),list.get(pos));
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
        // Reloading on each resume picks up drafts changed while another screen was in front.
        swipeRefreshLayout.setRefreshing(true);
        presenter.getAllArticleDrafts(getActivity(),userId);
    }

    @Override
    public void deleteTalkDrafts(boolean isSuccess) {

    }

    @Override
    public void getAllTalkDrafts(List<TalkDraftsBean> talkDrafts) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Compared with resultCode, not requestCode; this branch only starts the spinner.
        if (resultCode==TestRichTextActivityTwo.RE_DRAFTS_CODE){
            swipeRefreshLayout.setRefreshing(true);
        }
    }
}
