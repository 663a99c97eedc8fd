/*
 * Shows a paged list of talks in a RecyclerView, with the type given at construction choosing the
 * source: the user's releases, bought talks in a two-column grid, or a search list.
 * initAllMembersView wires the adapter to the shared data list and, for the first two types,
 * requests page 1 at once; the search type loads nothing until onRefreshData or a pull gesture
 * starts it. The pull-to-refresh and load-more listeners call the presenter method matching the
 * type. Results come back through the TalkListView callbacks, which stop the refresh indicators,
 * append rows and advance page only when a page is non-empty.
 */
package com.welvivex.Activity.PersonalCenter.MyRelease.talkList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.ExperienceTalk.TalkInfo.TalkInfoActivity;
import com.welvivex.R;
import com.welvivex.adapter.TalkListAdapter;
import com.welvivex.base.BaseLazyFragment;
import com.welvivex.bean.TalkListBean;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.view.recyclerviewItemD.MyRvGridTwoCountItemD;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class TalkListFragment extends BaseLazyFragment<TalkListPresenter> implements TalkListView, RVOnItemOnClickWithType {
    RecyclerView talk_list_recycler;

    private List<TalkListBean.DataBean> data;

    private LinearLayoutManager linearLayoutManager;

    private TalkListAdapter talkListAdapter;
    /**
     * Next page to request; reset to 1 on refresh or a new search, and increased only when a
     * response carries rows, so load-more asks for the same page again after an empty, failed or
     * errored response.
     */
    private int page = 1;

    /**
     * Last search string sent through onRefreshData and passed to the adapter; it starts empty, so
     * onRefreshData("") issues no request.
     */
    private String searchBy = "";
    ImageView no_data_image;
    SmartRefreshLayout swipeRf;
    /**
     * Row stored by a type-1 click and read in onActivityResult.
     */
    private int evaluatePosition;  //评价的编号
    /**
     * Any value other than MYRELEASE or MYBUY, including this default of 0, takes the search-list
     * branch everywhere.
     */
    private int type = 0;   //默认为0为默认数据

    private GridLayoutManager gridrLayoutManager;

    public static final int MYRELEASE = 1;
    public static final int MYBUY = 2;

    public static final int SEARCHLIST = 3;

    public TalkListFragment(int type) {
        this.type = type;
    }

    /**
     * Leaves type at 0, which behaves as the search list.
     */
    public TalkListFragment() {
    }


    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

        talk_list_recycler = mRootView.findViewById(R.id.talk_list_recycler);
        no_data_image = (ImageView) mRootView.findViewById(R.id.no_data_image);
        swipeRf = (SmartRefreshLayout) mRootView.findViewById(R.id.swipeRf);
        // This one list instance is handed to the adapter, and the callbacks change it in place
        // and then notify the adapter.
        data = new ArrayList<>();
        page = 1;
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        talk_list_recycler.setLayoutManager(linearLayoutManager);


        if (type == MYRELEASE) {  //我的发布
            showloading();
            talkListAdapter = new TalkListAdapter(getActivity(), data, this, MYRELEASE);
            talk_list_recycler.setAdapter(talkListAdapter);
            presenter.getReleaseList(page);
        } else if (type == MYBUY) {

            showloading();
            // The bought list replaces the vertical manager set above with a two-column grid.
            gridrLayoutManager = new GridLayoutManager(getContext(),2);
            talk_list_recycler.setNestedScrollingEnabled(false);
            talk_list_recycler.addItemDecoration(new MyRvGridTwoCountItemD(5));//边距
            talk_list_recycler.setLayoutManager(gridrLayoutManager);


            talkListAdapter = new TalkListAdapter(getActivity(), data, this, MYBUY);

            talk_list_recycler.setAdapter(talkListAdapter);
            presenter.getMyBuyList(page);
        } else {
            // The search list makes no request here; the first load comes from onRefreshData or a
            // pull gesture.
            talkListAdapter = new TalkListAdapter(getActivity(), data, this, 0);
            talk_list_recycler.setAdapter(talkListAdapter);
        }

        initLoadmore();
        initRefresh();


    }


    private void initLoadmore() {
        swipeRf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page already points past the last non-empty page, so this fetches the following
                // one.
                if (type == MYRELEASE) {
                    presenter.getReleaseList(page);  //执行请求参数  加载更多
                } else if (type == MYBUY) {
                    presenter.getMyBuyList(page);  //执行请求参数  加载更多
                } else {
                    presenter.getTalkList(page, searchBy);
                }
            }
        });

    }

    private void initRefresh() {  //重新刷新控件
        swipeRf.setOnRefreshListener(new OnRefreshListener() {//刷新  重新加载
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes getTalkListSuccess clear the old rows before adding the new
                // ones.
                page = 1;   //等于1

                if (type == MYRELEASE) { //发布 类型
                    presenter.getReleaseList(page);  //执行请求参数
                } else {
                    if (type == MYBUY) {
                        presenter.getMyBuyList(page);  //执行请求参数
                    } else {
                        presenter.getTalkList(page, searchBy);
                    }
                }
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_list_talks;
    }


    /**
     * Hides the keyboard only when the activity has a focused view; otherwise it does nothing.
     */
    public void hideSoftInputFromWindow() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getActivity().getCurrentFocus();
        if (inputMethodManager != null && view != null) {
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getApplicationWindowToken(), 0);
        }
    }


    @Override
    public void getTalkListFail(int status, String message) {
        hideloadingFailed();
        swipeRf.finishRefresh();
        swipeRf.finishLoadMore();
    }


    @Override
    public void getTalkListSuccess(TalkListBean bean) {
        swipeRf.finishRefresh();
        swipeRf.finishLoadMore();
        hideloading();
        // Example: a refresh requests page 1; 10 rows clear the list, are added, and page becomes
        // 2; if page 2 then comes back empty, the no-more message shows and page stays 2.
        if (page == 1) {
            data.clear();     //清除数据 重新拿取新请求数据
        }
        if (bean != null) {
            if (bean.getData().size() > 0) {
                if (no_data_image.getVisibility() == View.VISIBLE) {
                    talk_list_recycler.setVisibility(View.VISIBLE);
                    no_data_image.setVisibility(View.GONE);
                }
                page++;   //页数加1
            } else {   //没有返回数据的情况
                // An empty first page shows the no-data image instead of the message.
                if (page != 1) {
                    hideloadingCustom("没有更多经验talk了", 3);
                } else {
                    talk_list_recycler.setVisibility(View.GONE);
                    no_data_image.setVisibility(View.VISIBLE);
                }
            }
            data.addAll(bean.getData());
            talkListAdapter.setSearchBy(searchBy);
            talkListAdapter.notifyDataSetChanged();
        }
        // Runs even when bean is null, so visibility always follows the total row count.
        if (data.size() == 0) {
            talk_list_recycler.setVisibility(View.GONE);
            no_data_image.setVisibility(View.VISIBLE);
        } else {
            talk_list_recycler.setVisibility(View.VISIBLE);
            no_data_image.setVisibility(View.GONE);
        }


    }

    @Override
    public void getTalkListError() {
        hideloadingFailed();
        swipeRf.finishRefresh();
        swipeRf.finishLoadMore();
    }


    @Override
    protected void lazyFetchData() {

    }


    @Override
    public void RvOnItemClickWithType(int type, int position) {
        switch (type) {
            case 0:
                TalkInfoActivity.start(getActivity(), data.get(position).getId());
                break;

            case 1:
                evaluatePosition = position;
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 222 marks the stored row as evaluated and redraws only that row.
        if (resultCode == 222) {
            this.data.get(evaluatePosition).setIsEvaluate(1);
            talkListAdapter.notifyItemChanged(evaluatePosition);
        }
    }

    public void onRefreshData(String search_Str) {
        // When data is still null, this builds the same vertical list and adapter that the search
        // branch of initAllMembersView sets up.
        if (data == null) {
            data = new ArrayList<>();
            linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            talk_list_recycler.setLayoutManager(linearLayoutManager);
            talkListAdapter = new TalkListAdapter(getActivity(), data, this, 0);
            talk_list_recycler.setAdapter(talkListAdapter);
            initLoadmore();
            initRefresh();
        }

        // A request is made only when the string differs from the last one, and searchBy is
        // updated right after issuing it.
        if (!searchBy.equals(search_Str)) {
            page = 1;
            showloading();
            presenter.getTalkList(page,search_Str);
            searchBy = search_Str;
        }
    }
}
