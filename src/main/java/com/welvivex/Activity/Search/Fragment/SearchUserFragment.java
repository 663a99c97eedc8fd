/*
 * Shows a paged list of users that match the search text, requesting pages from
 * SearchUserFragmentPresenter and receiving the results through the SearchUserFragmentView
 * callbacks. Requests start from refreshData with new text, from swipe-to-refresh, from scrolling
 * to the last row, and from onItemLoaded when the first page leaves the screen partly empty.
 * Shared fields shape each request: page is the next page, isclear decides whether a response
 * replaces or extends the list, and isLoadingMore blocks repeated scroll loads until a callback
 * clears it. Scroll and item-loaded loads read the text from SearchActivity's setmSearchText, so
 * the fragment must be hosted by SearchActivity.
 */
package com.welvivex.Activity.Search.Fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvivex.Activity.PresonalPage.PresonalPageActivity;
import com.welvivex.Activity.Search.SearchActivity;
import com.welvivex.R;
import com.welvivex.adapter.SearchUserAdapter;
import com.welvivex.base.BaseFragment;
import com.welvivex.bean.SearchProfessionalListBean;
import com.welvivex.bean.SearchUserListBean;
import com.welvivex.common.AdapterItemLoaded;
import com.welvivex.common.RVOnItemOnClick;
import com.welvivex.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchUserFragment extends BaseFragment<SearchUserFragmentPresenter> implements SearchUserFragmentView, RVOnItemOnClick ,AdapterItemLoaded{
    private SearchUserAdapter searchUserAdapter;
    /**
     * The same list instance the adapter was built with; it is only cleared or appended to.
     */
    private List<SearchProfessionalListBean.data> userLoginBean;
    RecyclerView recyclerView;
    ImageView bg_no_data;
    private LinearLayoutManager linearLayoutManager;
    /**
     * True while the next response should replace the rows (new search or refresh), false when it
     * should be appended.
     */
    private boolean isclear = true;
    SwipeRefreshLayout swipeRefreshLayout;
    private int page = 1;
    private String searchBy = "";
    private String str_last = "";
    /**
     * Read from the "ID" preference during setup and sent with every request.
     */
    private int userId = 0;
    /**
     * Set only by the scroll trigger and reset by all three result callbacks.
     */
    private boolean isLoadingMore = false;
    public static SearchUserFragment newInstance() {
        SearchUserFragment addressBookFragment = new SearchUserFragment();
        return addressBookFragment;

    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        recyclerView = mRootView.findViewById(R.id.topic_list);
        bg_no_data = mRootView.findViewById(R.id.bg_no_data);
        swipeRefreshLayout = mRootView.findViewById(R.id.swift);
        userLoginBean = new ArrayList<>();
        searchUserAdapter = new SearchUserAdapter(getContext(), userLoginBean, this,this);
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(searchUserAdapter);
        userId = SharedPreferencesUtil.getInstance().getInt("ID");
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                int totalItemCount = searchUserAdapter.getItemCount();
                // Load the next page once the list is scrolled to its last item
                if (lastVisibleItemPosition + 1 == totalItemCount) {
                    // A first row that is not fully visible means the list really extends past the
                    // screen: with 5 rows all on screen, first is 0 and last is 4 of 5, so no load
                    // starts on each small scroll.
                    if (totalItemCount != 0 && firstVisibleItemPosition != 0 && !isLoadingMore) {
                        isLoadingMore = true;
                        showloading();
                        // Appends the next page instead of replacing the rows.
                        isclear = false;
                        searchBy = ((SearchActivity) getActivity()).setmSearchText;
                        presenter.getSearchUserList(page, searchBy, userId);
                    }
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reuses the stored searchBy rather than re-reading the activity's text.
                page = 1;
                isclear = true;
                presenter.getSearchUserList(page, searchBy, userId);
            }
        });
    }


    @Override
    public int getContentViewId() {
        return R.layout.fragment_search_user;
    }

    @Override
    public void RvOnItemClick(int item) {
        PresonalPageActivity.startAction(getContext(), userLoginBean.get(item).getId());
    }

    @Override
    public void getSearchUserListFail(int code, String message) {
        // Clearing the flag lets a later scroll to the bottom try again.
        isLoadingMore = false;
        swipeRefreshLayout.setRefreshing(false);
        hideloadingFailed();
    }

    @Override
    public void getSearchUserListSuccess(SearchUserListBean bean) {
        isLoadingMore = false;
        swipeRefreshLayout.setRefreshing(false);
        hideloading();
        if (bean != null) {
            if (isclear) {
                userLoginBean.clear();
                // Clearing happens before the size check, so an empty result for a new search also
                // removes the previous rows.
                searchUserAdapter.notifyDataSetChanged();
            }
            if (bean.getData().size() > 0){
                if (bg_no_data.getVisibility() == View.VISIBLE) {
                    bg_no_data.setVisibility(View.GONE);
                }
                page++;
                userLoginBean.addAll(bean.data);
                searchUserAdapter.setSearchBy(searchBy);
                searchUserAdapter.notifyDataSetChanged();
            } else if (page==1){
                bg_no_data.setVisibility(View.VISIBLE);
            }else if(page!=2){
                hideloadingCustom("没有更多数据了", 3);
            }
        }
    }
    @Override
    public void getSearchUserListError() {
        isLoadingMore = false;
        swipeRefreshLayout.setRefreshing(false);
        hideloadingFailed();
    }

    /**
     * Resetting searchBy lets the next refreshData send a request even when the text is the same
     * as before; page is reset there.
     */
    public void clearData(){
        userLoginBean.clear();
        searchUserAdapter.notifyDataSetChanged();
        searchBy = "";
    }

    public void refreshData(String search_str){
        // Only changed text resets the page and sends a request. search_str goes straight into
        // the request, so searchBy is set afterwards
        if(!searchBy.equals(search_str)){
            page  = 1;
            isclear =true;
            showloading();
            presenter.getSearchUserList(page,search_str,userId);
            searchBy = search_str;
        }

    }

    @Override
    public void onItemLoaded() {
        // If the first page does not fill the screen, fetch the second page right away
        if(page==2){
            // page 2 means only the first page has loaded; with 10 rows this fires when row 8 is
            // the last one fully visible. Unlike the scroll path, it does not check or set
            // isLoadingMore.
            if(linearLayoutManager.findLastCompletelyVisibleItemPosition()==searchUserAdapter.getItemCount() - 2){
                isclear = false;
                searchBy = ((SearchActivity) getActivity()).setmSearchText;
                presenter.getSearchUserList(page, searchBy, userId);
            }
        }
    }

    /**
     * Colors the first occurrence of searchBy: for "Anna Lee" and "Lee", start 5 and end 8. An
     * empty searchBy gives a zero-length span at 0, the same as when the text is absent.
     */
    private SpannableString getSpannableString(String stringContent) {
        SpannableString spannableString = new SpannableString(stringContent);
        if(stringContent.contains(searchBy)){
            int start=stringContent.indexOf(searchBy);
            int end=start+searchBy.length();
            spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_main)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_main)), 0, 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
