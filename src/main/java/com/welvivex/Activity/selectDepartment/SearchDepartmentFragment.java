/*
 * Shows one tab's search results as a list and fetches them from the speciality search endpoint.
 * The host activity calls getSchoolList with new text, and pull-to-refresh repeats the last text.
 * Tapping a row hands that item back through SearchDepartmentActivity.callbackSearchBy.
 */
package com.welvivex.Activity.selectDepartment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.selectschool.SearchSchoolAndDepartmentAdapter;
import com.welvivex.R;
import com.welvivex.base.BaseFragment;
import com.welvivex.bean.SearchItemBean;
import com.welvivex.common.RVOnItemOnClick;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchDepartmentFragment extends BaseFragment implements RVOnItemOnClick {

    SmartRefreshLayout smartRefresh;
    RecyclerView recyclerView;

    private SearchSchoolAndDepartmentAdapter searchDepartmentAdapter;
    private List<SearchItemBean.DataBean> listDepartment;
    private String searchBy = "";

    public static final String SEARCH_TYPE = "search_type";
    public static final int ACADEMIC_TYPE = 5;
    public static final int PROFESSIONAL_TYPE = 8;

    /**
     * Type code sent with every request, ACADEMIC_TYPE or PROFESSIONAL_TYPE as set by the host. It
     * falls back to ACADEMIC_TYPE when the key is absent.
     */
    private int type;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_search_department2;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        smartRefresh = (SmartRefreshLayout) mRootView.findViewById(R.id.smartRefresh);
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.department_recycler);

        // getArguments() is null if no arguments were set, so the fragment must be created with a
        // bundle.
        Bundle args = getArguments();
        type = args.getInt(SEARCH_TYPE, ACADEMIC_TYPE);

        // The adapter holds this same list instance, so the clear and addAll below change what it
        // shows once notified.
        listDepartment = new ArrayList<>();

        searchDepartmentAdapter = new SearchSchoolAndDepartmentAdapter(getContext(), listDepartment, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(searchDepartmentAdapter);
        smartRefresh.setEnableLoadMore(false);
        // The first load searches with an empty key.
        getSchoolList(searchBy);
        showloading();
        smartRefresh.setOnRefreshListener((refreshLayout) -> {
            getSchoolList(searchBy);
        });
    }

    public void getSchoolList(String search) {
        showloading();
        // Remembered so that pull-to-refresh repeats the same search.
        searchBy = search;
        // For search text "math" on the second tab, the body is {"searchKey":"math","type":8}.
        JsonObject jsonObject2 = new JsonObject();
        jsonObject2.addProperty("searchKey", search);
        jsonObject2.addProperty("type", type);
        String path2 = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/home.asmx/GetSpecialityListBySearch";
        new Httphelper<SearchItemBean>(new Httplistener<SearchItemBean>() {
            @Override
            public void onFail(int code, String error) {
                hideloadingCustom(error, 3);
                // Every callback ends the refresh, so the pull indicator stops whether the request
                // succeeds or fails.
                smartRefresh.finishRefresh();
            }

            @Override
            public void onSuccess(SearchItemBean treeHoleImageBean) {
                hideloading();
                smartRefresh.finishRefresh();
                // A null bean leaves the old rows in place. An empty data list clears them, so no
                // stale results remain.
                if (treeHoleImageBean != null) {
                    listDepartment.clear();
                    if (treeHoleImageBean.getData().size() > 0) {
                        listDepartment.addAll(treeHoleImageBean.getData());
                    }
                    searchDepartmentAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError() {
                hideloadingCustom("获取专业失败，请重试", 3);
                smartRefresh.finishRefresh();
            }
        }, SearchItemBean.class).getAsynHttp(path2, jsonObject2.toString());
    }

    /**
     * The host must be SearchDepartmentActivity, otherwise the cast throws.
     */
    @Override
    public void RvOnItemClick(int position) {
        ((SearchDepartmentActivity) getActivity()).callbackSearchBy(listDepartment.get(position).getName(), listDepartment.get(position).getId());
    }
}
