/*
 * Lazily loaded fragment that shows the talks of one category as a paged two-column grid, with
 * pull-to-refresh and load-more. The category id arrives through the arguments set in newInstance.
 * The page counter is shared by the refresh, load-more and error paths: each passes it to the
 * presenter and adjusts it when the reply comes back. Result callbacks replace or extend
 * talkColumnList, which the adapter displays, and show an empty panel when nothing has been
 * loaded. Tapping a grid item opens that talk's details, and the help links open the web view.
 */
package com.welvivex.Activity.Home.HomeChildFragment.SearchSortResult;

import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.ExperienceTalk.TalkInfo.TalkInfoActivity;
import com.welvivex.Activity.WebView.WebViewActivity;
import com.welvivex.R;
import com.welvivex.adapter.TalkListHomeAdapter;
import com.welvivex.base.BaseLazyFragment;
import com.welvivex.bean.ContactImgBean;
import com.welvivex.bean.HomeTalkListBean;
import com.welvivex.bean.SearchSortResultBean;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.view.recyclerviewItemD.MyRvGridTwoCountItemD;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SearchTalkFragment extends BaseLazyFragment<SearchSortResultPresenter> implements SearchSortResultView, RVOnItemOnClickWithType {
    /**
     * 1-based number of the last page requested. Refresh resets it to 1, load-more increments it
     * before the request, and an error steps it back.
     */
    private int page=1;

    public static SearchTalkFragment newInstance(int talkCategoryId){
        Bundle bundle=new Bundle();
        bundle.putInt("talkCategoryId",talkCategoryId);
        SearchTalkFragment fragment=new SearchTalkFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void lazyFetchData() {
        // Fetches only while the list is empty, so a repeat call with data in place does nothing.
        // The page sent is the current counter, which is 1 on the first load.
        if(talkColumnList==null||talkColumnList.size()==0){
            showloading();
            presenter.getResultInfo(page,talkCategoryId);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_searchtalkresult;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        nestedScrollView=mRootView.findViewById(R.id.activity_searchsortresult_nestedScrollView);
        refreshLayout=mRootView.findViewById(R.id.activity_searchsortresult_refreshLayout);
        recyclerView=mRootView.findViewById(R.id.activity_searchsortresult_recycler);
        findHelpText=mRootView.findViewById(R.id.activity_searchsortresult_findHelpText);
        emptyLinear=mRootView.findViewById(R.id.activity_searchsortresult_emptyLinear);
        kefuweixinText=mRootView.findViewById(R.id.kefuweixin_text);

        nestedScrollView=mRootView.findViewById(R.id.activity_searchsortresult_nestedScrollView);
        refreshLayout=mRootView.findViewById(R.id.activity_searchsortresult_refreshLayout);
        recyclerView=mRootView.findViewById(R.id.activity_searchsortresult_recycler);
        findHelpText=mRootView.findViewById(R.id.activity_searchsortresult_findHelpText);
        emptyLinear=mRootView.findViewById(R.id.activity_searchsortresult_emptyLinear);
        kefuweixinText=mRootView.findViewById(R.id.kefuweixin_text);

        // Both clickable views route to onClick below, which switches on the view id.
        mRootView.findViewById(R.id.activity_searchsortresult_findHelpLinear).setOnClickListener(this);
        kefuweixinText.setOnClickListener(this);

        // Falls back to 0 when the key is absent. getArguments() is only set when the fragment is
        // built through newInstance.
        talkCategoryId=getArguments().getInt("talkCategoryId",0);
        // The list must exist before the adapter is built, because the adapter is given this same
        // instance and later changes reach the grid through notifyDataSetChanged.
        talkColumnList=new ArrayList<HomeTalkListBean>();
        initRefreshAndLoadMore();
        GridLayoutManager manager=new GridLayoutManager(getContext(),2);
        // Nested scrolling is turned off so the grid moves with the NestedScrollView rather than
        // scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new MyRvGridTwoCountItemD(5));
        recyclerView.setLayoutManager(manager);
        adapter=new TalkListHomeAdapter(getContext(),talkColumnList, SearchTalkFragment.this,0);
        recyclerView.setAdapter(adapter);
        // Draws the help text underlined, with anti-aliasing so the line renders smoothly.
        findHelpText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        findHelpText.getPaint().setAntiAlias(true);
    }
    private void initRefreshAndLoadMore() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, and the success handler then clears the old items
                // before adding the new ones.
                page=1;
                presenter.getResultInfo(page,talkCategoryId);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter advances before the request. If the request fails,
                // getSearchSortResultError steps it back so the same page is asked for again.
                page++;
                presenter.getResultInfo(page,talkCategoryId);
            }
        });
    }
    NestedScrollView nestedScrollView;
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    TextView findHelpText;
    View emptyLinear;
    TextView kefuweixinText;
    private TalkListHomeAdapter adapter;
    private List<HomeTalkListBean> talkColumnList;
    private int talkCategoryId;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_searchsortresult_findHelpLinear:
                WebViewActivity.startAction(getContext(),12,"","");
                break;
            case R.id.kefuweixin_text:
                WebViewActivity.startAction(getContext(),12,"","");
                break;
        }
    }

    @Override
    public void getSearchSortResultSuccess(SearchSortResultBean searchSortResultBean) {
        // Both indicators are stopped, whichever gesture started the request.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        hideloading();
        if (searchSortResultBean.data!=null&&searchSortResultBean.data.size()>0){
            Log.e("ceshi", "getHomeTalkSuccess: talkColumnList.size == "+searchSortResultBean.data.size() );
            nestedScrollView.setVisibility(View.VISIBLE);
            emptyLinear.setVisibility(View.GONE);
            // Page 1 replaces the list and later pages append to it. For example, a refresh
            // returning 10 items followed by one load-more returning 10 leaves 20.
            if (page<=1){
                talkColumnList.clear();
            }
            talkColumnList.addAll(searchSortResultBean.data);
            adapter.notifyDataSetChanged();
        }else if (talkColumnList.size()==0){
            emptyLinear.setVisibility(View.VISIBLE);
        }
    }



    @Override
    public void getSearchSortResultSuccess(ContactImgBean contactImgBean) {
        // The contact data itself is not used; only the loading indicator is hidden.
        hideloading();

    }

    @Override
    public void getSearchSortResultError() {
        // Undoes the load-more increment: a failed request for page 3 leaves page at 2. Page 1 is
        // never lowered.
        if (page>1){
            page--;
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        hideloadingCustom("网络异常,下拉重新加载",3);
    }

    @Override
    public void RvOnItemClickWithType(int type, int i) {
            // i indexes talkColumnList, the list the adapter draws from. type is ignored, so every
            // item opens TalkInfoActivity with that talk's id.
            TalkInfoActivity.start(getActivity(),talkColumnList.get(i).getId());

    }
}
