/*
 * Lists purchased materials, or materials matching a search, in a paged list with pull-to-refresh
 * and load-more. The type argument from newInstance picks the mode. Type 0 loads the purchase list
 * at once. Type 1 waits for onRefreshData to supply a search string and then queries the search
 * endpoint. The fragment is its own Httplistener, so onSuccess, onFail and onError update allList,
 * page and the empty image for every request.
 */
package com.welvivex.Activity.PersonalCenter.MyBuy.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.Material.MaterialInfo.MaterInfoActivity;
import com.welvivex.R;
import com.welvivex.adapter.BuyMaterialAdapter;
import com.welvivex.base.BaseFragment;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.TalkDatumBean;
import com.welvivex.bean.TalkDatumListBean;
import com.welvivex.common.RVOnItemOnClick;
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

public class MaterialFragment extends BaseFragment implements RVOnItemOnClick, Httplistener {

    ImageView emptyImg;
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;

    private BuyMaterialAdapter buyMaterialAdapter;
    private List<TalkDatumBean> allList;
    private String searchStr;
    /**
     * 0 means the purchase list and 1 means search. It is read once from the arguments and also
     * passed to the adapter.
     */
    private int mType;


    /**
     * Advanced before each load-more request and stepped back on failure, so after a failed
     * load-more the next attempt asks for the same page.
     */
    private int page = 1;

    public static MaterialFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        MaterialFragment fragment = new MaterialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        refreshLayout = mRootView.findViewById(R.id.fragment_buymaterial_refreshLayout);
        recyclerView = mRootView.findViewById(R.id.fragment_buymaterial_recycler);
        emptyImg = mRootView.findViewById(R.id.no_data_image);

        allList = new ArrayList<TalkDatumBean>();
        // Relies on the fragment having been made through newInstance, which stores this value in
        // the arguments.
        mType = getArguments().getInt("type");
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        buyMaterialAdapter = new BuyMaterialAdapter(getActivity(), allList, this, mType);
        recyclerView.setAdapter(buyMaterialAdapter);
        initRefreshAndLoadMore();
        // Search mode makes no request until onRefreshData provides searchStr.
        if (mType == 0) {
            request();
        }
    }

    /**
     * 刷新与加载更多
     */
    private void initRefreshAndLoadMore() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                requestData(page);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                requestData(page);
            }
        });
    }

    public void request() {
        // Only loads when nothing is shown yet, so calling request on a filled list does nothing.
        if (allList.size() == 0) {
            page = 1;
            showloading();
            requestData(page);
        }
    }


    /**
     * The parameter shadows the field, and callers pass the field's current value.
     */
    private void requestData(int page) {
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/datum.asmx/GetBuyDatumList ";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        // Search mode adds searchBy and switches to the search endpoint, for example
        // {"page":1,"searchBy":"abc"}.
        if (mType == 1) {
            jsonObject.addProperty("searchBy", searchStr);
            url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/datum.asmx/GetDatumListBySearch";
        }

        Httphelper<TalkDatumListBean> instanceListHttphelper = new Httphelper<>(this, TalkDatumListBean.class);
        instanceListHttphelper.getAsynHttp(url, jsonObject.toString());
    }

    @Override
    public void onFail(int errorCode, String errorMessage) {
        hideloading();
        // Example: load-more moved page from 2 to 3, and on failure it returns to 2, so the next
        // load-more asks for 3 again. Page 1 is never lowered.
        if (page > 1) {
            page--;
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        hideloadingCustom(errorMessage, 3);
    }

    @Override
    public void onSuccess(BaseBean tBean) {
        recyclerView.setVisibility(View.VISIBLE);
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        hideloading();
        // Only a TalkDatumListBean changes the list. Any other bean skips this step and goes
        // straight to the empty-state check.
        if (tBean instanceof TalkDatumListBean) {
            TalkDatumListBean bean = (TalkDatumListBean) tBean;
            // Page 1 means a refresh or a new search, so old rows are dropped before new ones are
            // added.
            if (page == 1)
                allList.clear();
            allList.addAll(bean.data);
            buyMaterialAdapter.notifyDataSetChanged();
        }
        if (allList.size() == 0) {
            emptyImg.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
        } else {
            emptyImg.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError() {
        hideloading();
        if (page > 1) {
            page--;
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        hideloadingCustom("网络异常,下拉重新加载", 3);
    }

    @Override
    public void RvOnItemClick(int index) {
        MaterInfoActivity.start(getActivity(), allList.get(index).id);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_buymaterial;
    }

    /**
     * Starts a new search. Resetting page and clearing the list lets request's empty-list check
     * pass, so it fetches page 1.
     */
    public void onRefreshData(String search_str) {
        this.page = 1;
        this.searchStr = search_str;
        allList.clear();
        request();
    }
}
