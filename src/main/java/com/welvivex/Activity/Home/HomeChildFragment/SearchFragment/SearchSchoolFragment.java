/*
 * Shows a two-pane picker with provinces on the left and the universities of the selected province
 * on the right. Loading the provinces triggers the university request for the first province.
 * Later left-side taps request other provinces. latestProvinceId is shared by the request method
 * and its callbacks, so only the response for the most recently requested province updates the
 * right list. Tapping a university opens the search result screen with its id and name.
 */
package com.welvivex.Activity.Home.HomeChildFragment.SearchFragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.Home.HomeChildFragment.SearchSortResult.SearchSortReultActivity;
import com.welvivex.R;
import com.welvivex.adapter.SearchSortLeftAdapter;
import com.welvivex.adapter.SearchSortRightAdapter;
import com.welvivex.base.BaseFragment;
import com.welvivex.bean.SelectItemBean;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class SearchSchoolFragment extends BaseFragment implements RVOnItemOnClickWithType {

    RecyclerView recycleLeft;
    RecyclerView recycleRight;

    private List<SelectItemBean.DataBean> leftData;
    private List<SelectItemBean.DataBean> rightData;
    private SearchSortLeftAdapter searchSortLeftAdapter;
    private SearchSortRightAdapter searchSortRightAdapter;
    /**
     * Province id of the most recent university request, written before each request and compared
     * in its success callback.
     */
    private int latestProvinceId;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_search_school;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        recycleLeft = (RecyclerView) mRootView.findViewById(R.id.search_sort_rv_left);
        recycleRight = (RecyclerView) mRootView.findViewById(R.id.search_sort_rv_right);

        leftData = new ArrayList<>();
        searchSortLeftAdapter = new SearchSortLeftAdapter(getContext(), leftData, this);
        LinearLayoutManager leftLayoutManager = new LinearLayoutManager(getContext());
        leftLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recycleLeft.setLayoutManager(leftLayoutManager);
        recycleLeft.setAdapter(searchSortLeftAdapter);


        rightData = new ArrayList<>();
        searchSortRightAdapter = new SearchSortRightAdapter(getContext(), rightData, this);
        LinearLayoutManager rightLayoutManager = new LinearLayoutManager(getContext());
        rightLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recycleRight.setLayoutManager(rightLayoutManager);
        recycleRight.setAdapter(searchSortRightAdapter);
        // The loading indicator shown here is hidden by the university callback, which runs after
        // the province list arrives.
        showloading();
        getProvinceData();
    }

    private void getProvinceData() {
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/home.asmx/GetProvinceList";
        new Httphelper(new Httplistener<SelectItemBean>() {

            @Override
            public void onFail(int status, String message) {
                hideloadingCustom(message, 3);
            }

            @Override
            public void onSuccess(SelectItemBean response) {
                // On success the provinces are appended and the universities of the first province
                // are requested at once, so the right pane is filled before any tap.
                leftData.addAll(response.getData());
                searchSortLeftAdapter.notifyDataSetChanged();
                getUniversityData(leftData.get(0).getId());
            }


            @Override
            public void onError() {
                hideloadingCustom("获取省份失败，请重试", 3);
            }
        }, SelectItemBean.class).getAsynHttp(url, "");
    }

    private void getUniversityData(final int id) {
        // Recorded before sending, so a newer call overwrites it even if an older response is
        // still pending.
        latestProvinceId = id;
        JsonObject listJson = new JsonObject();
        listJson.addProperty("provinceId", id);
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/home.asmx/GetUniversityList";
        new Httphelper(new Httplistener<SelectItemBean>() {

            @Override
            public void onFail(int status, String message) {
                hideloadingCustom(message, 3);
            }

            @Override
            public void onSuccess(SelectItemBean response) {
                // The indicator is hidden before the staleness check, so a dropped response still
                // hides it.
                hideloading();
                // Drops out-of-order responses. For example, tap province 5 and then province 9:
                // latestProvinceId becomes 9, and if the reply for 5 arrives after the reply for
                // 9, 5 != 9, so it returns without overwriting the universities of province 9.
                if (id != latestProvinceId) {
                    return;
                }
                rightData.clear();
                rightData.addAll(response.getData());
                searchSortRightAdapter.notifyDataSetChanged();
            }


            @Override
            public void onError() {
                hideloadingCustom("获取省份失败，请重试", 3);
            }
        }, SelectItemBean.class).getAsynHttp(url, listJson.toString());
    }

    @Override
    public void RvOnItemClickWithType(int type, int position) {
        switch (type) {
            case 1:
                // Type 1 is read as a position in the province list and starts a new university
                // request.
                getUniversityData(leftData.get(position).getId());
                break;
            case 2:
                // Type 2 is read as a position in rightData, the university list currently shown.
                SearchSortReultActivity.start(getActivity(), rightData.get(position).getId(), rightData.get(position).getName());
                break;
        }
    }
}
