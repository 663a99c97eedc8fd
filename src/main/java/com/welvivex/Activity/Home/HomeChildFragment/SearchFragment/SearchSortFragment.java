/*
 * Shows a two-column category browser: the left list holds top-level categories and the right list
 * holds the children of the chosen one. On setup it asks the presenter for left data. Each left
 * success automatically requests the right column for the first entry. Clicks arrive through
 * SearchSortOnItemClick: a left click reloads the right column, and a right click opens the result
 * activity. Both lists are backed by field lists that the adapters share, so refreshes clear and
 * refill those same list objects and then notify.
 */
package com.welvivex.Activity.Home.HomeChildFragment.SearchFragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.welvivex.Activity.Home.HomeChildFragment.SearchSortResult.SearchSortReultActivity;
import com.welvivex.R;
import com.welvivex.adapter.SearchSortLeftAdapter;
import com.welvivex.adapter.SearchSortRightAdapter;
import com.welvivex.base.BaseFragment;
import com.welvivex.bean.SearchSortBean;

import java.util.ArrayList;
import java.util.List;

public class SearchSortFragment extends BaseFragment<SearchFragmentPresenter> implements SearchFragmentView,SearchSortOnItemClick {
    @Bind(R.id.search_sort_rv_left)
    RecyclerView recycleLeft;
    @Bind(R.id.search_sort_rv_right)
    RecyclerView recycleRight;
    @Bind(R.id.search_sort_errorImg)
    ImageView errorImg;

    private List<SearchSortBean.DataBean> leftData;
    private SearchSortLeftAdapter searchSortLeftAdapter;

    private List<SearchSortBean.DataBean> rightData;
    private SearchSortRightAdapter searchSortRightAdapter;

    /**
     * Read from the arguments bundle in initAllMembersView, so instances should come from
     * newInstance.
     */
    private int type;//type  0  代表两级分类,type  1 代表四级分类



    public  static SearchSortFragment newInstance(int type){
        SearchSortFragment searchSortFragment = new SearchSortFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        searchSortFragment.setArguments(bundle);
        return searchSortFragment;
    }
    @Override
    public int getContentViewId() {
        return R.layout.fragment_search_sort;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

        leftData = new ArrayList<>();
        // The adapters keep these list objects, so later updates must mutate them in place rather
        // than reassign them.
        searchSortLeftAdapter = new SearchSortLeftAdapter(getContext(),leftData,this);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleLeft.setLayoutManager(manager);
        recycleLeft.setAdapter(searchSortLeftAdapter);

        rightData = new ArrayList<>();
        searchSortRightAdapter = new SearchSortRightAdapter(getContext(),rightData,this);
        LinearLayoutManager manager1 = new LinearLayoutManager(getContext());
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        recycleRight.setLayoutManager(manager1);
        recycleRight.setAdapter(searchSortRightAdapter);

        type = getArguments().getInt("type");
        //两级专业分类
        if (type == 0){
            presenter.getSearchLeftInfo(2);
        }else if (type == 1){
            presenter.getSearchLeftInfo(4);
        }
        //显示对话框
        showloading();
    }

    @Override
    public void getSearchSortSuccess(SearchSortBean bean) {
        //关闭对话框
        hideloading();
        // Only the left request shows the loading dialog, yet every success hides it, including
        // right-column results.
        if (bean != null){
            if (bean.type == 0){
                leftData.clear();
                leftData.addAll(bean.data);
                searchSortLeftAdapter.notifyDataSetChanged();
                // Chaining on the first left item fills the right column without a click. For
                // example, if the left data has ids 5 and 9, children of 5 are requested. An empty
                // left result leaves the right column untouched.
                if (!leftData.isEmpty()){
                    presenter.getSearchRightInfo(leftData.get(0).id);
                }
            }else if (bean.type == 1){
                // Restores the right list in case an earlier right-column failure made it
                // invisible.
                recycleRight.setVisibility(View.VISIBLE);
                rightData.clear();
                rightData.addAll(bean.data);
                searchSortRightAdapter.notifyDataSetChanged();
            }
        }
        Log.e("ceshi", "getHotWordsSuccess: bean == " + (bean == null ? null : bean.data) );
    }

    @Override
    public void getSearchSortFailed(int type) {
       // A left failure shows a message through hideloadingCustom. A right failure only hides the
       // right list; INVISIBLE keeps its layout space so the left list does not reflow.
       if (type == 0 ){
           hideloadingCustom("网络异常,数据加载失败",3);
       }else if (type == 1){
           recycleRight.setVisibility(View.INVISIBLE);
       }
    }

    @Override
    public void onItemClick(int type, int position) {
        if (type == 0){
            presenter.getSearchRightInfo(leftData.get(position).id);
        }else if (type == 1){
            SearchSortReultActivity.start(getActivity(),rightData.get(position).id,rightData.get(position).name);
        }
    }
}
