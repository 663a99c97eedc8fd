/*
 * Shows search results from ArticleListPresenter's getIndexNoteList in a paged list, with
 * swipe-to-refresh and loading when scrolled to the end. refreshData starts a new search at page
 * 1. The scroll listener reads the current text from SearchActivity and asks for the next page.
 * Both set isclear, which tells getIndexNoteList whether to replace or append rows. page holds the
 * next page to request and goes up only on a non-empty reply. Tapping a row opens the article
 * detail for that row's id.
 */
package com.welvivex.Activity.Search.Fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvivex.Activity.Article.ArticleInfoActivity;
import com.welvivex.Activity.List.ArticleList.ArticleListPresenter;
import com.welvivex.Activity.List.ArticleList.ArticleListView;
import com.welvivex.Activity.Search.SearchActivity;
import com.welvivex.R;
import com.welvivex.adapter.ArticleListAdapter;
import com.welvivex.base.BaseFragment;
import com.welvivex.bean.ArticleListBean;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchNotListFragment extends BaseFragment<ArticleListPresenter> implements ArticleListView ,RVOnItemOnClickWithType {
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    ImageView bg_no_data;
    /**
     * True when the next reply should replace the list (new search or pull-to-refresh); false when
     * it should be appended (scroll paging).
     */
    private boolean isclear = true;
    private LinearLayoutManager linearLayoutManager;
    private ArticleListAdapter articleListAdapter;
    private List<ArticleListBean.DataBean> listBeans;
    /**
     * Passed to ArticleListAdapter as its display type.
     */
    public static final int NO_IMAGE_TYPE = 1;
    private int page = 1;
    private String searchBy = "";
    private int userId;

    public static SearchNotListFragment newInstance() {
        return new SearchNotListFragment();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_search_note;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        swipeRefreshLayout = mRootView.findViewById(R.id.swipeRf);
        bg_no_data = mRootView.findViewById(R.id.bg_no_data);
        recyclerView = mRootView.findViewById(R.id.recyclervie);
        listBeans= new ArrayList<>();
        articleListAdapter = new ArticleListAdapter(getContext(), listBeans, this, NO_IMAGE_TYPE);
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);//设置recyclerview 的方向为垂直方向
        recyclerView.setLayoutManager(linearLayoutManager);//为recyclerview设置线性布局
        recyclerView.setAdapter(articleListAdapter);//为recycleview设置适配器
        // userId is read once from shared preferences under "ID" and is sent with every request.
        userId = SharedPreferencesUtil.getInstance().getInt("ID");

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                int totalItemCount = articleListAdapter.getItemCount();

                // Matches when the last fully visible row is the last item, for example position 9
                // of 10 items.
                if (lastVisibleItemPosition + 1 == totalItemCount) {
                    if (totalItemCount == 0) {
                        return;
                    }
                    // If the first row is also fully visible, the whole list fits on screen, so no
                    // further page is requested.
                    if (firstVisibleItemPosition == 0) {
                        return;
                    }
                    isclear=false;
                    showloading();
                    // The text is taken from the host activity, so this cast requires the fragment
                    // to sit in SearchActivity.
                    searchBy=((SearchActivity)(getActivity())).setmSearchText;
                    presenter.getIndexNoteList(page, searchBy,userId);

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
                presenter.getIndexNoteList(page, searchBy,userId);

            }
        });

    }

    @Override
    public void getIndexNoteListFail(int codeFail, String message) {
        swipeRefreshLayout.setRefreshing(false);
        // Only the spinners are stopped; page and the rows stay as they were.
        hideloadingFailed();
    }

    @Override
    public void getIndexNoteList(ArticleListBean listBean) {
        swipeRefreshLayout.setRefreshing(false);
        hideloading();
        if (null != listBean) {
            // Clearing happens before the empty check, so an empty reply to a new search leaves
            // the list empty.
            if (isclear) {
                listBeans.clear();
                articleListAdapter.notifyDataSetChanged();
            }
            if (listBean.getData().size() > 0){
                if (bg_no_data.getVisibility() == View.VISIBLE){
                    bg_no_data.setVisibility(View.GONE);
                }

                page++;
                listBeans.addAll(listBean.data);//将数据放在适配器中
                articleListAdapter.setSearchBy(searchBy);
                articleListAdapter.notifyDataSetChanged();

            }else {
                // page == 1 here means the first page came back empty, so the no-data image is
                // shown. page == 2 means one page loaded and the next was empty, which shows
                // nothing. Any higher page shows the no-more-data text.
                if (page == 1){
                    bg_no_data.setVisibility(View.VISIBLE);
                }else if(page != 2){
                    hideloadingCustom("没有更多数据了" , 3);
                }
            }


        }
    }

    @Override
    public void getIndexNoteListError() {
        swipeRefreshLayout.setRefreshing(false);
        hideloadingFailed();
    }

    /**
     * The follow-list callbacks of ArticleListView are not used by this screen and do nothing.
     */
    @Override
    public void getFollowUsersNoteListSuccess(ArticleListBean listBean) {

    }

    @Override
    public void getFollowUsersNoteListFail(int codeFail, String message) {

    }

    @Override
    public void getFollowUsersNoteListError() {

    }

    @Override
    public void RvOnItemClickWithType(int View_Type, int positon) {
        // positon indexes listBeans, and View_Type is not used.
        ArticleInfoActivity.startAction(getContext(), listBeans.get(positon).getId());
    }

    public void refreshData(String search_str){
        if (!searchBy.equals(search_str)){
            page = 1;
            isclear = true;
            showloading();
            // The new text is sent first and stored afterwards, so a later pull-to-refresh repeats
            // this search.
            presenter.getIndexNoteList(page, search_str,userId);
            searchBy = search_str;
        }


    }
}
