/*
 * Shows a two-column grid of data items fetched from the server, with pull-to-refresh and
 * load-more paging. requestData posts the current page number, and when the type argument is 1 it
 * also adds baseCategoryId and switches to the by-category endpoint; the fragment itself receives
 * the reply as the Httplistener. onSuccess replaces the list on page 1 and appends on later pages,
 * onFail and onError step the page back, and tapping an item opens its detail screen by id. The
 * list is created in initAllMembersView, and lazyFetchData loads only while nothing is held yet.
 */
package com.welvivex.Activity.Material.materlist;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.Material.MaterialInfo.MaterInfoActivity;
import com.welvivex.Activity.WebView.WebViewActivity;
import com.welvivex.R;
import com.welvivex.adapter.MaterListAdapter;
import com.welvivex.base.BaseLazyFragment;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.TalkDatumBean;
import com.welvivex.bean.TalkDatumListBean;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MaterListFragment extends BaseLazyFragment implements Httplistener, RVOnItemOnClickWithType {
    private int mType=0;
    private int baseCategoryId;
    /**
     * Number of the last page requested, starting at 1; refresh resets it, load-more advances it,
     * and failures move it back.
     */
    private int page =1;
    private List<TalkDatumBean> list;
    private MaterListAdapter materListAdapter;
    NestedScrollView nestedScrollView;
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    TextView findHelpText;
    View emptyLinear;
    TextView kefuweixinText;


    public static MaterListFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        MaterListFragment fragment = new MaterListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static MaterListFragment newInstance(int type,int baseCategoryId){
        Bundle bundle=new Bundle();
        bundle.putInt("type",type);
        bundle.putInt("baseCategoryId",baseCategoryId);
        MaterListFragment fragment=new MaterListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected void lazyFetchData() {
        // Coming back to a fragment that already holds items does not fetch again.
        if (list==null||list.size()==0){
            showloading();
            requestData(page);
        }
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        nestedScrollView = (NestedScrollView) mRootView.findViewById(R.id.fragment_materlist_nestedScrollView);
        refreshLayout = (SmartRefreshLayout) mRootView.findViewById(R.id.fragment_materlist_refreshLayout);
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.fragment_materlist_recycler);
        findHelpText = (TextView) mRootView.findViewById(R.id.fragment_materlist_findHelpText);
        emptyLinear = mRootView.findViewById(R.id.fragment_materlist_emptyLinear);
        kefuweixinText = (TextView) mRootView.findViewById(R.id.kefuweixin_text);
        mRootView.findViewById(R.id.fragment_materlist_findHelpLinear).setOnClickListener(this);
        kefuweixinText.setOnClickListener(this);

        list=new ArrayList<>();
        initRefreshAndLoadMore();

        mType = getArguments().getInt("type");
        // With the one-argument factory no baseCategoryId was stored, so getInt returns its
        // default of 0; the value is sent only when mType is 1.
        baseCategoryId=getArguments().getInt("baseCategoryId");

        //初始化recycleview
        recyclerView.setNestedScrollingEnabled(false);
        // Two items per row, scrolling vertically; nested scrolling is off so that the enclosing
        // NestedScrollView does the scrolling.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),2);
        recyclerView.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        // The adapter gets the same list object that onSuccess clears and fills, so
        // notifyDataSetChanged is enough to redraw; this fragment handles its item clicks.
        materListAdapter = new MaterListAdapter(getContext(),list, this,0);
        recyclerView.setAdapter(materListAdapter);

        //找人帮忙
        findHelpText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);   //下划线
        findHelpText.getPaint().setAntiAlias(true);
        findHelpText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);   //下划线
        findHelpText.getPaint().setAntiAlias(true);
    }


    private void initRefreshAndLoadMore() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from page 1, and onSuccess then clears the list before adding
                // the results.
                page=1;
                requestData(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request. If the request fails, onFail or onError
                // steps it back, so the next load-more asks for the same page again: after page 2
                // loads, load-more sets 3, a failure returns it to 2, and the retry requests 3.
                page++;
                requestData(page);
            }
        });
    }

    /**
     * The parameter shadows the field; every call site passes the field, so the page sent matches
     * the one onSuccess checks.
     */
    private void requestData(int page){


        JsonObject json = new JsonObject();
        json.addProperty("page",page);
        String url=Constant.WELVIVEX_SERVICERS_URL+"/api_v2.0/datum.asmx/GetDatumList";
        if (mType==1){
            json.addProperty("baseCategoryId",baseCategoryId);
            url=Constant.WELVIVEX_SERVICERS_URL+"/api_v2.0/datum.asmx/GetDatumListByCategory";
        }
        // A new helper per request, with this fragment as the listener and TalkDatumListBean as
        // the type the reply is parsed into.
        Httphelper httphelper = new Httphelper<>(this,TalkDatumListBean.class);
        httphelper.getAsynHttp(url, json.toString());

    }

    /**
     * 找人帮忙
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_materlist_findHelpLinear:
                WebViewActivity.startAction(getContext(),12,"","");
                break;
            case R.id.kefuweixin_text:
                WebViewActivity.startAction(getContext(),12,"","");
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_materlist;
    }

    @Override
    public void onFail(int code, String msg) {
        hideloading();
        // Undoes the load-more increment, but never goes below 1.
        if (page>1){
            page--;
        }
        // Both indicators are finished because the same callback serves both refresh and
        // load-more.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onSuccess(BaseBean bean) {
        hideloading();
        nestedScrollView.setVisibility(View.VISIBLE);
        if (bean instanceof TalkDatumListBean){
            TalkDatumListBean datumListBean=(TalkDatumListBean)bean;
            // On page 1 the new results replace the old ones, so a refresh after three pages
            // leaves only the first page's items.
            if (page==1){
                list.clear();
            }
            if (datumListBean.data.size()>0){
                list.addAll(datumListBean.data);
            }
            materListAdapter.notifyDataSetChanged();
        }
        // The empty view shows only when nothing has loaded at all, and is hidden otherwise.
        if (list.size()==0){
            emptyLinear.setVisibility(View.VISIBLE);
        }else {
            emptyLinear.setVisibility(View.GONE);
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onError() {
        hideloading();
        if (page>1){
            page--;
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // Also shows a network-error hint telling the user to pull down to reload.
        hideloadingCustom("网络异常,下拉重新加载",3);
    }

    @Override
    public void RvOnItemClickWithType(int type, int position) {
        // position indexes the same list the adapter renders, so the tapped cell's id is what
        // opens the detail screen.
        MaterInfoActivity.start(getActivity(),list.get(position).id);
    }
}
