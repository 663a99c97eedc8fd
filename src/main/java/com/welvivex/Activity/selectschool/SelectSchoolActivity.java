/*
 * A two-column school picker: provinces from GetProvinceList on the left, and on the right the
 * universities of the chosen province from GetUniversityList. On start it loads the provinces,
 * then on success loads the universities of the first province without a tap. Both lists report
 * taps through RvOnItemClickWithType: type 1 indexes the provinces and reloads the right column,
 * and type 2 indexes the universities and returns the chosen school with result code 888. The
 * provinceId field records the most recently requested province so that a late response for an
 * earlier province is discarded.
 */
package com.welvivex.Activity.selectschool;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.adapter.SearchSortLeftAdapter;
import com.welvivex.adapter.SearchSortRightAdapter;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.SelectItemBean;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class SelectSchoolActivity extends BaseActivity implements RVOnItemOnClickWithType {
    Toolbar common_toolbar;
    TextView txt_toolbar_title;
    RecyclerView recycleLeft, recycleRight;
    /**
     * Both lists are shared by reference with their adapters and edited in place, followed by
     * notifyDataSetChanged.
     */
    private List<SelectItemBean.DataBean> leftData;
    private List<SelectItemBean.DataBean> rightData;
    private SearchSortLeftAdapter searchSortLeftAdapter;
    private SearchSortRightAdapter searchSortRightAdapter;
    /**
     * Province of the latest university request. It is written at the start of each
     * getUniversityData call and compared in that call's success callback.
     */
    private int provinceId;
    private int universityId;

    public static final int RESULT_CODE = 888;
    public static final String SCHOOL_ID_RESULT = "school_id_result";
    public static final String SCHOOL_NAME_RESULT = "school_name_result";


    @Override
    public int getLayoutId() {
        return R.layout.activity_select_school;
    }

    @Override
    public void initView() {
        txt_toolbar_title = (TextView) findViewById(R.id.txt_toolbar_title);
        common_toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        recycleLeft = (RecyclerView) findViewById(R.id.search_sort_rv_left);
        recycleRight = (RecyclerView) findViewById(R.id.search_sort_rv_right);

        common_toolbar.setNavigationIcon(R.drawable.ab_back);
        txt_toolbar_title.setText("设置学校");
        common_toolbar.setNavigationOnClickListener(view -> {
            finish();
        });

        leftData = new ArrayList<>();
        searchSortLeftAdapter = new SearchSortLeftAdapter(this, leftData, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleLeft.setLayoutManager(linearLayoutManager);
        recycleLeft.setAdapter(searchSortLeftAdapter);

        rightData = new ArrayList<>();
        searchSortRightAdapter = new SearchSortRightAdapter(this, rightData, this);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recycleRight.setLayoutManager(linearLayoutManager1);
        recycleRight.setAdapter(searchSortRightAdapter);

        // Only the university request's success or failure hides this, so one loading indicator
        // covers both chained requests.
        showloading();
        getProvinceData();
    }

    private void getProvinceData() {
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/home.asmx/GetProvinceList";
        Httphelper httphelper = new Httphelper(new Httplistener<SelectItemBean>() {
            @Override
            public void onFail(int code, String msg) {
                hideloadingCustom(msg, 3);
            }

            @Override
            public void onSuccess(SelectItemBean selectItemBean) {
                // Provinces are appended, not replaced, because this request runs only once, from
                // initView.
                leftData.addAll(selectItemBean.getData());
                searchSortLeftAdapter.notifyDataSetChanged();
                // Chains the second request with the first province's id so the right column is
                // filled on open.
                getUniversityData(leftData.get(0).getId());
            }

            @Override
            public void onError() {
                hideloadingCustom("获取省份失败，请重试", 3);
            }
        }, SelectItemBean.class);
        httphelper.getAsynHttp(url, "");
    }

    private void getUniversityData(int provinceId) {
        // Recording the id before sending lets each response detect that it is stale. Example: the
        // user taps province 5 and then province 7, so the field becomes 7. If province 5's reply
        // arrives last, 5 != 7 and it returns early, leaving province 7's schools on screen.
        SelectSchoolActivity.this.provinceId = provinceId;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("provinceId", provinceId);
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/home.asmx/GetUniversityList";
        Httphelper httphelper = new Httphelper(new Httplistener<SelectItemBean>() {
            @Override
            public void onFail(int code, String msg) {
                hideloadingCustom(msg, 3);
            }

            @Override
            public void onSuccess(SelectItemBean selectItemBean) {
                // Hidden before the stale check, so the indicator is dismissed even when the
                // response is discarded.
                hideloading();
                if (provinceId != SelectSchoolActivity.this.provinceId) {
                    return;
                }
                // Universities replace the previous province's list rather than being appended to
                // it.
                rightData.clear();
                rightData.addAll(selectItemBean.getData());
                searchSortRightAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError() {
                hideloadingCustom("获取省份失败，请重试", 3);
            }
        }, SelectItemBean.class);
        httphelper.getAsynHttp(url, jsonObject.toString());
    }

    @Override
    public void RvOnItemClickWithType(int type, int position) {
        switch (type) {
            case 1:
                // getUniversityData writes this same field again before sending its request.
                provinceId = leftData.get(position).getId();
                getUniversityData(provinceId);
                break;
            case 2:
                universityId = rightData.get(position).getId();
                // The school name goes under SCHOOL_NAME_RESULT and its id under SCHOOL_ID_RESULT,
                // with result code 888, then the screen closes.
                Intent intent = new Intent();
                intent.putExtra(SCHOOL_NAME_RESULT, rightData.get(position).getName());
                intent.putExtra(SCHOOL_ID_RESULT, rightData.get(position).getId());
                setResult(RESULT_CODE, intent);
                finish();
                break;
        }
    }
}
