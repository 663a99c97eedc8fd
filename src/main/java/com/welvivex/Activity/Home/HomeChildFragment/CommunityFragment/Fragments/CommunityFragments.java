/*
 * Shows a vertically scrolling, paged list of notes for one category and user, with a no-data
 * image and a progress overlay. Loading starts when the fragment becomes visible, on refresh, or
 * when scrolling reaches the last row. Each load goes through the presenter, which answers through
 * getNoteCateSuccess, getNoteCateFail or getNoteCateError. The paths share isclear and page: a
 * reload sets isclear and page 1 and replaces the list, while scroll paging clears isclear,
 * requests page+1 and appends.
 */
package com.welvivex.Activity.Home.HomeChildFragment.CommunityFragment.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.Article.ArticleInfoActivity;
import com.welvivex.R;
import com.welvivex.base.BaseFragment;
import com.welvivex.bean.HomeNoteCateBean;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple Fragment subclass.
 */
public class CommunityFragments extends BaseFragment<CommunityFragmentsPresenter> implements CommunityFragmentsView, RVOnItemOnClickWithType {
    RecyclerView recyclerView;
    ImageView img_nodata;
    RelativeLayout progressRel;
    public final static int NOTE_DETAIL=2;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Last page appended with data; it advances only in getNoteCateSuccess, never when a request
     * is sent.
     */
    private int page=1;
    private CommunityFragmentsAdapter communityFragmentsAdapter;
    //意图传递过来的参数
    private int categoryId,userId;
    private List<HomeNoteCateBean.DataBean> dataBeanList;
    /**
     * True when the next response should replace the list (reload), false when it should be
     * appended (scroll paging).
     */
    private   boolean isclear=true;
    private View rootView;//缓存Fragment view
    private boolean isFragmentVisible;
    private boolean isReuseView;
    public CommunityFragments() {
        // Required empty public constructor
    }

    /**
     * The categoryId is written into the passed intent itself, or into a fresh one when it is
     * null, and that intent's extras become the arguments, so any other extras of the caller's
     * intent go along too.
     */
    public static CommunityFragments newInstance(Intent intent, int categoryId) {
        CommunityFragments fragment = new CommunityFragments();
        Bundle args = null;
        if (intent != null) {
            intent.putExtra("categoryId", categoryId);
            args = intent.getExtras();
        } else {
            intent = new Intent();
            intent.putExtra("categoryId", categoryId);
            args = intent.getExtras();
        }
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        recyclerView=(RecyclerView) mRootView.findViewById(R.id.recyclervie);
        img_nodata=(ImageView) mRootView.findViewById(R.id.img_nodata);
        progressRel=(RelativeLayout) mRootView.findViewById(R.id.progressRel);
        initVariable();
        dataBeanList=new ArrayList<>();
        // The user id is read from shared preferences under the key "ID" and is sent with every
        // request.
        userId=SharedPreferencesUtil.getInstance().getInt("ID");
        if(getArguments()!=null){
            categoryId=getArguments().getInt("categoryId");
        }
        linearLayoutManager=new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        communityFragmentsAdapter=new CommunityFragmentsAdapter(getContext(),dataBeanList,this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(communityFragmentsAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastVisibleItemPosition =linearLayoutManager.findLastCompletelyVisibleItemPosition();
                int totalItemCount=communityFragmentsAdapter.getItemCount();
                // Pages only when the last fully visible row is the adapter's last item, the list
                // is not empty and row 0 is scrolled away; e.g. with 10 rows, last visible 9 gives
                // 9+1==10. A list that fits on screen keeps row 0 fully visible, so it never
                // pages. Repeated scroll events make repeated calls, which the presenter drops
                // while a request runs.
                if(lastVisibleItemPosition+1==totalItemCount&&totalItemCount!=0&&firstVisibleItemPosition!=0){
                    isclear = false;
                    presenter.getNoteCateData(page+1,categoryId,userId);
                }
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_community_fragments;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void getNoteCateSuccess(HomeNoteCateBean homeNoteCateBean) {
        progressRel.setVisibility(View.GONE);
        if(homeNoteCateBean.getData()!=null){
            if(homeNoteCateBean.getData().size()>0){
                img_nodata.setVisibility(View.GONE);
                if(isclear){
                    recyclerView.smoothScrollToPosition(0);
                    dataBeanList.clear();
                }else{
                    // Page 1 followed by a non-empty page 2 makes page 2, so the next scroll asks
                    // for 3; an empty page 3 leaves page at 2.
                    page++;
                }
                dataBeanList.addAll(homeNoteCateBean.getData());
                communityFragmentsAdapter.notifyDataSetChanged();
            }else{
                // An empty reload empties the list and shows the no-data image; an empty appended
                // page only shows a message through hideloadingCustom.
                if(isclear){
                    dataBeanList.clear();
                    communityFragmentsAdapter.notifyDataSetChanged();
                    img_nodata.setVisibility(View.VISIBLE);
                }else{
                    hideloadingCustom("没有更多数据了", 3);
                }
            }
        }
    }

    @Override
    public void getNoteCateFail(int code, String msg) {
        // Failures only hide the progress overlay; the list, page and isclear stay as they were.
        progressRel.setVisibility(View.GONE);
    }

    @Override
    public void getNoteCateError() {
        progressRel.setVisibility(View.GONE);
    }

    @Override
    public void RvOnItemClickWithType(int type, int position) {
        if(type==NOTE_DETAIL){
            ArticleInfoActivity.startAction(getContext(),dataBeanList.get(position).getId());
        }
    }

    /**
     * Reloads page 1 after 200 ms on the calling thread's looper; presenter is checked for null
     * because the request runs later.
     */
    public void onRefreshDa(){
        page=1;
        isclear=true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(presenter!=null){
                    presenter.getNoteCateData(page,categoryId,userId);
                }
            }
        }, 200);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onViewCreated has stored rootView the hint is only recorded, and onViewCreated
        // makes the first load instead.
        if (rootView == null) {
            return;
        }
        if (isVisibleToUser) {
            // Runs on every change to visible, not only the first, so each time the fragment is
            // shown it reloads page 1.
            onFragmentFirstVisible();
        }
        if (isVisibleToUser) {
            isFragmentVisible = true;
            return;
        }
        if (isFragmentVisible) {
            isFragmentVisible = false;
        }
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = view;
            //如果setUserVisibleHint()在rootView创建前调用时，那么
            //就等到rootView创建完后才回调onFragmentFirstVisible()
            //保证onFragmentFirstVisible()一定在onViewCreated之后调用的。
            if (getUserVisibleHint()) {
                onFragmentFirstVisible();
                isFragmentVisible = true;
            }
        }
        super.onViewCreated(isReuseView ? rootView : view, savedInstanceState);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        initVariable();
    }
    public void initVariable() {
        isFragmentVisible = false;
        rootView = null;
        isReuseView = true;
    }
    /**
     * Shows the progress overlay and requests page 1 in replace mode; each of the three presenter
     * callbacks hides the overlay again.
     */
    protected void onFragmentFirstVisible(){
        page=1;
        isclear=true;
        progressRel.setVisibility(View.VISIBLE);
        presenter.getNoteCateData(page,categoryId,userId);

    }
}
