package com.welvivex.Activity.Home.HomeChildFragment.SearchFragment;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.Home.HomeActivity;
import com.welvivex.Activity.Home.HomeChildFragment.SearchSortResult.SearchSortReultActivity;
import com.welvivex.Activity.Search.SearchActivity;
import com.welvivex.R;
import com.welvivex.adapter.SearchSortLeftAdapter;
import com.welvivex.adapter.SearchSortRightAdapter;
import com.welvivex.base.BaseFragment;
import com.welvivex.bean.SearchSortBean;
import com.welvivex.bean.SelectItemBean;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.http.Imagehelper;
import com.welvivex.utils.SharedPreferencesUtil;
import com.welvivex.utils.StatusBarUtil;
import com.welvivex.view.view.CircleImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab 1 of HomeActivity: a box opening the keyword search, above talk categories in two columns.
 * The left column holds the base categories, the right one the children of the tapped one; a child
 * opens its search results.
 */
public class SearchFragment extends BaseFragment<SearchFragmentPresenter> implements SearchFragmentView, RVOnItemOnClickWithType {

    /**
     * baseType of the left-column request; 2 asks for the two-level categories.
     */
    private static final int BASE_TYPE = 2;

    CircleImageView user_photo;
    TextView red_dot;
    RecyclerView recycleLeft;
    RecyclerView recycleRight;

    private List<SelectItemBean.DataBean> leftData;
    private List<SelectItemBean.DataBean> rightData;
    private SearchSortLeftAdapter searchSortLeftAdapter;
    private SearchSortRightAdapter searchSortRightAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        user_photo = mRootView.findViewById(R.id.user_photo);
        red_dot = mRootView.findViewById(R.id.red_dot);
        recycleLeft = mRootView.findViewById(R.id.search_sort_rv_left);
        recycleRight = mRootView.findViewById(R.id.search_sort_rv_right);
        user_photo.setOnClickListener(this);
        mRootView.findViewById(R.id.search_box).setOnClickListener(this);
        // Keeps the content below the status bar, like the other home tabs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mRootView.setPadding(0, StatusBarUtil.getStatusBarHeight(getContext()), 0, 0);
        }

        leftData = new ArrayList<>();
        searchSortLeftAdapter = new SearchSortLeftAdapter(getContext(), leftData, this);
        recycleLeft.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleLeft.setAdapter(searchSortLeftAdapter);

        rightData = new ArrayList<>();
        searchSortRightAdapter = new SearchSortRightAdapter(getContext(), rightData, this);
        recycleRight.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleRight.setAdapter(searchSortRightAdapter);

        setPhotoRedDotShow(HomeActivity.redDotIsShow);

        showloading();
        presenter.getSearchLeftInfo(BASE_TYPE);
    }

    @Override
    public void onResume() {
        super.onResume();
        Imagehelper.getInstance()
                .settingWithPath(getActivity(), SharedPreferencesUtil.getInstance().getString("PHOTOURL"), R.mipmap.avatar, R.mipmap.avatar)
                .toImageView(user_photo);
    }

    /**
     * A left reply fills the left column and loads the children of its first entry; a right reply
     * fills the right column.
     */
    @Override
    public void getSearchSortSuccess(SearchSortBean bean) {
        hideloading();
        if (bean.type == 0) {
            leftData.clear();
            leftData.addAll(toItems(bean.data));
            searchSortLeftAdapter.notifyDataSetChanged();
            if (!leftData.isEmpty()) {
                presenter.getSearchRightInfo(leftData.get(0).getId());
            }
        } else {
            recycleRight.setVisibility(View.VISIBLE);
            rightData.clear();
            rightData.addAll(toItems(bean.data));
            searchSortRightAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getSearchSortFailed(int type) {
        if (type == 0) {
            hideloadingCustom("网络异常,数据加载失败", 3);
        } else {
            recycleRight.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void RvOnItemClickWithType(int type, int position) {
        if (type == SearchSortLeftAdapter.SELECT_LEFT_TYPE) {
            presenter.getSearchRightInfo(leftData.get(position).getId());
        } else if (type == SearchSortRightAdapter.SELECT_RIGHT_TYPE) {
            SearchSortReultActivity.start(getActivity(), rightData.get(position).getId(), rightData.get(position).getName());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.user_photo && getActivity() != null) {
            ((HomeActivity) getActivity()).openDrawerLayout();
        } else if (v.getId() == R.id.search_box) {
            SearchActivity.startAction(getContext());
        }
    }

    /**
     * red_dot is null until the view is built, so earlier calls have no effect; the view then
     * takes HomeActivity.redDotIsShow.
     */
    public void setPhotoRedDotShow(boolean show) {
        if (red_dot != null) {
            red_dot.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The category entries carry the same id and name as SelectItemBean.DataBean, which the
     * column adapters show.
     */
    private List<SelectItemBean.DataBean> toItems(List<SearchSortBean.DataBean> data) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(data), new TypeToken<List<SelectItemBean.DataBean>>() {
        }.getType());
    }
}
