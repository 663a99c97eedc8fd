/*
 * Searches schools by name against the GetUniversityListBySearch endpoint, shows the matches in a
 * list and returns the one the user taps. A search runs once on start with an empty key, and again
 * on pull-to-refresh, on the keyboard's search action and on the save button. The searchBy field
 * holds the last submitted text, so a refresh repeats the most recent query. Each response
 * replaces the whole list. A tap returns the school's name under "SCHOOL" and its id under
 * "SCHOOLID" with result code 228.
 */
package com.welvivex.Activity.selectschool;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.SearchItemBean;
import com.welvivex.common.RVOnItemOnClick;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchSchoolActivity extends BaseActivity implements RVOnItemOnClick, View.OnClickListener {

    SmartRefreshLayout smartRefresh;
    Toolbar toolbar;
    TextView txt_toolbar_title;
    RecyclerView recyclerView;
    LinearLayout re_search;
    EditText editText;

    /**
     * The adapter is given listSchool itself, and the response handler edits that list in place
     * with clear and addAll. Reassigning the field after construction would leave the adapter
     * showing the old list.
     */
    private SearchSchoolAndDepartmentAdapter searchSchoolAdapter;
    private List<SearchItemBean.DataBean> listSchool;

    /**
     * Last submitted query. Because it starts empty, the first request sends {"searchKey":""}. It
     * changes only when the user submits a search, not while typing.
     */
    private String searchBy = "";


    TextView txt_toolbar_save;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_school;
    }

    @Override
    public void initView() {
        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        txt_toolbar_title = (TextView) findViewById(R.id.txt_toolbar_title);
        recyclerView = (RecyclerView) findViewById(R.id.topic_list);
        re_search = (LinearLayout) findViewById(R.id.re_search);
        editText = (EditText) findViewById(R.id.edit_search);
        txt_toolbar_save = (TextView) findViewById(R.id.txt_toolbar_save);
        txt_toolbar_save.setOnClickListener(this);

        toolbar.setNavigationIcon(R.drawable.ab_back);
        toolbar.setNavigationOnClickListener(v -> {
            finish();
        });

        editText.setHint("填写学校名称");
        txt_toolbar_title.setText("学校");
        listSchool = new ArrayList<>();
        searchSchoolAdapter = new SearchSchoolAndDepartmentAdapter(this, listSchool, this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(searchSchoolAdapter);

        // Pull-to-refresh only, with no paging, because every response replaces the full list.
        smartRefresh.setEnableLoadMore(false);
        getSchoolList(searchBy);
        showloading();
        smartRefresh.setOnRefreshListener((refreshLayout) -> {
            //刷新
            getSchoolList(searchBy);
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is consumed; returning false for any other
                // action leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchBy = textView.getText().toString();
                    showloading();
                    getSchoolList(searchBy);
                    // Clearing focus and hiding the keyboard reveals the results list under it.
                    editText.clearFocus();
                    hideSoftInputFromWindow();
                    return true;
                }
                return false;
            }
        });


    }

    /**
     * Sends a JSON body with one property, e.g. a query of "abc" becomes {"searchKey":"abc"},
     * together with the endpoint URL.
     */
    private void getSchoolList(String searchBy) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("searchKey", searchBy);

        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/home.asmx/GetUniversityListBySearch";
        Httphelper httphelper = new Httphelper(new Httplistener<SearchItemBean>() {
            @Override
            public void onFail(int code, String msg) {
                // Each of the three callbacks calls finishRefresh, so the pull-to-refresh
                // indicator stops on failure and on error as well as on success.
                hideloadingCustom(msg, 3);
                smartRefresh.finishRefresh();
            }

            @Override
            public void onSuccess(SearchItemBean searchItemBean) {
                hideloading();
                smartRefresh.finishRefresh();
                // A null response leaves the current list alone. Otherwise the list is cleared
                // first, so a response with zero matches empties the screen.
                if (null != searchItemBean) {
                    listSchool.clear();
                    if (searchItemBean.getData().size() > 0) {
                        listSchool.addAll(searchItemBean.getData());
                    }
                    searchSchoolAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError() {
                hideloadingCustom("获取学校失败，请重试", 3);
                smartRefresh.finishRefresh();
            }
        }, SearchItemBean.class);
        httphelper.getAsynHttp(url, jsonObject.toString());
    }


    @Override
    public void onClick(View view) {
        // The save button runs the same search as the keyboard action, using the current field
        // text.
        searchBy = editText.getText().toString();
        showloading();
        getSchoolList(searchBy);
    }

    @Override
    public void RvOnItemClick(int position) {
        // The position indexes listSchool in display order. The result code is 228 here, while the
        // other selectors use 888 and 999, so callers must match on 228.
        if (listSchool != null) {
            Intent intent = new Intent();
            intent.putExtra("SCHOOL", listSchool.get(position).getName());
            intent.putExtra("SCHOOLID", listSchool.get(position).getId());
            setResult(228, intent);
            finish();
        }
    }
}
