/*
 * Lists professionals that match the search text in a paged list, loaded through
 * SearchProfessFragmentPresenter. refreshData starts a new search at page 1, and swipe-to-refresh
 * repeats the stored search. The scroll listener and onItemLoaded request the next page with
 * isclear false, so the results are appended. isLoading blocks further scroll requests until a
 * success, fail or error callback clears it. page holds the next page to fetch and goes up only on
 * a non-empty reply. Tapping a row opens that user's personal page.
 */
package com.welvivex.Activity.Search.Fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvivex.Activity.PresonalPage.PresonalPageActivity;
import com.welvivex.Activity.Search.SearchActivity;
import com.welvivex.R;
import com.welvivex.adapter.SearchProAdapter;
import com.welvivex.base.BaseFragment;
import com.welvivex.bean.SearchProfessionalListBean;
import com.welvivex.common.AdapterItemLoaded;
import com.welvivex.common.RVOnItemOnClick;
import com.welvivex.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchProfessFragment extends BaseFragment<SearchProfessFragmentPresenter> implements SearchProfessFragmentView, RVOnItemOnClick, AdapterItemLoaded {
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    ImageView bg_no_data;
    private int onePageSize = 0;
    private int page = 1;
    private LinearLayoutManager linearLayoutManager;
    private SearchProAdapter searchProAdapter;
    private List<SearchProfessionalListBean.data> userLoginBean;
    private boolean isclear = true;
    private String searchBy = "";
    private int userId = 0;
    private String  str_last="";
    /**
     * Set only by the scroll listener and cleared by every presenter callback, so repeated scroll
     * events send a single request.
     */
    private boolean isLoading = false;

    public static SearchProfessFragment newInstance() {
        return new SearchProfessFragment();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_search_user;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        recyclerView = mRootView.findViewById(R.id.topic_list);
        bg_no_data = mRootView.findViewById(R.id.bg_no_data);
        swipeRefreshLayout = mRootView.findViewById(R.id.swift);
        userLoginBean=new ArrayList<>();
        searchProAdapter = new SearchProAdapter(getContext(), userLoginBean, this, this);
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);//设置recyclerview 的方向为垂直方向
        recyclerView.setLayoutManager(linearLayoutManager);//为recyclerview设置线性布局
        recyclerView.setAdapter(searchProAdapter);//为recycleview设置适配器
        // userId is read once from shared preferences under "ID" and is sent with every request.
        userId = SharedPreferencesUtil.getInstance().getInt("ID");
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                int totalItemCount = searchProAdapter.getItemCount();

                // Matches when the last fully visible row is the last item, for example position 9
                // of 10 items.
                if (lastVisibleItemPosition + 1 == totalItemCount) {
                    if (totalItemCount == 0) {
                        return;
                    }
                    // A list that fits entirely on screen does not request more pages.
                    if (firstVisibleItemPosition == 0) {
                        return;
                    }
                    // While a scroll-triggered request is still pending, further scroll events are
                    // ignored.
                    if (isLoading) {
                        return;
                    }
                    isLoading = true;
                    isclear=false;
                    showloading();
                    // The text comes from the host activity, so this cast requires the fragment to
                    // sit in SearchActivity.
                    searchBy=((SearchActivity)(getActivity())).setmSearchText;
                    presenter.getSearchProfessionalList(page, searchBy,userId);

                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Refresh repeats the stored searchBy from page 1, with isclear set so the reply
                // replaces the rows.
                page = 1;
                isclear = true;
                presenter.getSearchProfessionalList(page, searchBy,userId);
            }

        });

    }


    @Override
    public void RvOnItemClick(int positon) {
        PresonalPageActivity.startAction(getContext(), userLoginBean.get(positon).getId());
    }

    @Override
    public void getSearchProfessionalListFail(int codeFail, String message) {
        // Each callback clears isLoading, so scroll paging can start again after a failure.
        isLoading = false;
        swipeRefreshLayout.setRefreshing(false);
        hideloadingFailed();
    }

    @Override
    public void getSearchProfessionalListSuccess(SearchProfessionalListBean listBean) {
        isLoading = false;
        swipeRefreshLayout.setRefreshing(false);
        hideloading();
        if (null != listBean) {
            // Clearing happens before the empty check, so an empty reply to a new search leaves no
            // rows.
            if (isclear) {
                userLoginBean.clear();
                searchProAdapter.notifyDataSetChanged();
            }
            if (listBean.getData().size() > 0) {
                if (bg_no_data.getVisibility() == View.VISIBLE) {
                    bg_no_data.setVisibility(View.GONE);
                }
                page++;
                this.userLoginBean.addAll(listBean.data);//将数据放在适配器中
                searchProAdapter.setSearchBy(searchBy);
                searchProAdapter.notifyDataSetChanged();

            } else {
                // page == 1 means the first page was empty, so the no-data image is shown. page ==
                // 2 means the page after the first was empty, which shows nothing. Later pages
                // show the no-more-data text.
                if (page == 1) {
                    bg_no_data.setVisibility(View.VISIBLE);
                } else if (page != 2) {
                    hideloadingCustom("没有更多数据了", 3);
                }
            }


        }
    }

    @Override
    public void getSearchProfessionalListError() {
        isLoading = false;
        swipeRefreshLayout.setRefreshing(false);
        hideloadingFailed();
    }

    /**
     * Resetting searchBy to empty means the next refreshData call sends a request unless its text
     * is also empty.
     */
    public void clearData(){
        userLoginBean.clear();
        searchProAdapter.notifyDataSetChanged();
        searchBy = "";
    }

    /**
     * The new text is sent first and stored afterwards, so a later pull-to-refresh repeats it.
     */
    public void refreshData(String search_str){
        // Only a changed text sends a request and resets the page.
        if (!searchBy.equals(search_str)){
            page = 1;
            isclear = true;
            showloading();
            presenter.getSearchProfessionalList(page, search_str,userId);
            searchBy = search_str;

        }
    }

    @Override
    public void onItemLoaded() {
        // The adapter is given this fragment as AdapterItemLoaded. After the first page has loaded
        // (page == 2), if the last fully visible row is the second-to-last item, page 2 is
        // requested and appended at once. For example, with 10 rows and position 8 fully visible,
        // page 2 is requested.
        if(page == 2 && linearLayoutManager.findLastCompletelyVisibleItemPosition() == searchProAdapter.getItemCount() - 2){
            isclear = false;
            searchBy = ((SearchActivity) (getActivity())).setmSearchText;
            presenter.getSearchProfessionalList(page , searchBy, userId);

        }
    }



}
