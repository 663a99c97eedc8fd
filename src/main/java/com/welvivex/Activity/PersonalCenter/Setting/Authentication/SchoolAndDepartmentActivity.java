/*
 * Lets the user pick a school or a department from a paged, searchable list and returns the choice
 * through setResult. The TYPE extra decides the mode once in initView, and from then on every
 * loader branches on it. Swipe-refresh, the search key and each text change reset to page 1 with
 * clearing enabled, while scrolling to the end requests the next page with clearing disabled. The
 * success callbacks then clear the list if needed, append the page and advance the page counter.
 * These steps share page, searchBy and isclear, which are mutable fields rather than parameters.
 */
package com.welvivex.Activity.PersonalCenter.Setting.Authentication;

import android.content.Intent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.welvivex.R;
import com.welvivex.adapter.SchoolAndDepAdapter;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.GetDepartmentListBean;
import com.welvivex.bean.GetSchoolListBean;
import com.welvivex.common.RVOnItemOnClickWithType;

import java.util.ArrayList;
import java.util.List;

/**
 * 学校和专业列表界面
 */
public class SchoolAndDepartmentActivity extends BaseActivity<SchoolAndDepartmentListPresenter> implements SchoolAndDepartmentListView, RVOnItemOnClickWithType {
    /**
     * SCHOOLCODE and DEPARTCODE are compared with the TYPE extra and with the type passed by the
     * adapter's click callback.
     */
    public static final int SCHOOLCODE=1;
    public static final int DEPARTCODE=2;
    @Bind(R.id.common_toolbar)
    Toolbar toolbar;
    @Bind(R.id.txt_toolbar_title)//文字标题
            TextView txt_toolbar_title;
    @Bind(R.id.topic_list)
    RecyclerView recyclerView;
    @Bind(R.id.swipeRf)
    SwipeRefreshLayout swipeRf;
    @Bind(R.id.re_search)
    LinearLayout re_search;
    @Bind(R.id.edit_search)
    EditText editText;
    @Bind(R.id.txt_toolbar_save)
    TextView txt_toolbar_save;


    private List<GetSchoolListBean.DataBean> listSchool;
    private List<GetDepartmentListBean.DataBean> listDepart;
    private SchoolAndDepAdapter schoolAndDepAdapter;
    private LinearLayoutManager linearLayoutManager;

    /**
     * The next page to request; it advances by one only when a request returns a non-empty page.
     */
    private int page = 1;
    private int type = 0;//2专业 其他为学校
    private String searchBy = "";
    private String schoolName = "";
    private String depName = "";
    /**
     * When true, the next success replaces the list; when false, it appends. Resets set it to true
     * and load-more sets it to false.
     */
    private boolean isclear = true;// 清空

    @Override
    public int getLayoutId() {
        return R.layout.activity_school_and_department;
    }

    @Override
    public void initView() {

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ab_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A missing TYPE extra defaults to department mode. Any value other than DEPARTCODE
        // selects school mode, and only that mode's list is created.
        type=getIntent().getIntExtra("TYPE",DEPARTCODE);
        schoolName=getIntent().getStringExtra("SCHOOLNAME");
        depName=getIntent().getStringExtra("DEPNAME");
        if(type==DEPARTCODE){
            editText.setHint("填写专业名称");
            txt_toolbar_title.setText("专业");
            listDepart=new ArrayList<>();
        }else{
            editText.setHint("填写学校名称");
            txt_toolbar_title.setText("学校");
            listSchool=new ArrayList<>();
        }
        // The adapter receives both lists, one of them null, so it must tell the modes apart by
        // which list exists.
        schoolAndDepAdapter = new SchoolAndDepAdapter(this,listSchool,listDepart,this);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(schoolAndDepAdapter);
        // Shows the spinner for the first load; every success or failure callback turns it off.
        swipeRf.setRefreshing(true);
       if(type==DEPARTCODE){
           presenter.getDepartmentList(page,depName,searchBy);
       }else{
           presenter.getSchoolList(page,schoolName,searchBy);
       }

        swipeRf.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh keeps the current searchBy, so it reloads page 1 of the filtered
                // results.
                isclear = true;
                page = 1;
                if(type==DEPARTCODE){
                    presenter.getDepartmentList(page,depName,searchBy);
                }else{
                    presenter.getSchoolList(page,schoolName,searchBy);
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstposition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastposition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                int Count = schoolAndDepAdapter.getItemCount();
                // Fires when the last item is fully visible, the list is non-empty and the first
                // item is not fully visible, meaning the list has been scrolled. For example, with
                // 20 items and rows 12 to 19 fully on screen, lastposition 19 equals 20 - 1 and
                // firstposition 12 is not 0, so the current page is requested and appended. The
                // check runs on every scroll event while the condition holds.
                if (((lastposition) == (Count - 1)) && Count != 0 && firstposition != 0) {
                    isclear = false;
                    showloading();
                    if(type==DEPARTCODE){
                        presenter.getDepartmentList(page,depName,searchBy);
                    }else{
                        presenter.getSchoolList(page,schoolName,searchBy);
                    }
                }
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //判断是否是搜索键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Takes the whole current text as the filter and restarts paging from page 1.
                    searchBy  = v.getText().toString();
                    page = 1;
                    isclear = true;
                    showloading();
                    if(type==DEPARTCODE){
                        presenter.getDepartmentList(page,depName,searchBy);
                    }else{
                        presenter.getSchoolList(page,schoolName,searchBy);
                    }
                    editText.clearFocus();
                    hideSoftInputFromWindow();
                    // Returning true consumes the search action; other actions return false and
                    // keep their default handling.
                    return true;
                }
                return false;

            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every keystroke restarts the search from page 1 with the new text, so typing
                // also sends one request per change.
                searchBy = charSequence.toString();
                page = 1;
                isclear = true;
                showloading();
                if(type==DEPARTCODE){
                    presenter.getDepartmentList(page,depName,searchBy);
                }else{
                    presenter.getSchoolList(page,schoolName,searchBy);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void getSchoolListFail(int errorCode, String errorMsg) {
        hideloadingFailed();
        swipeRf.setRefreshing(false);
    }

    @Override
    public void getSchoolListSuccess(GetSchoolListBean serializedBean) {
        hideloading();
        swipeRf.setRefreshing(false);
        if (serializedBean != null) {
            if (isclear) {
                // Clearing happens before the emptiness check, so a reset that returns no rows
                // empties the list.
                listSchool.clear();
            }
            if (serializedBean.getData().size() > 0) {
                page++;
                listSchool.addAll(serializedBean.getData());
            }else{
                // In school mode, the no-more message appears only when paging past the first page
                // without a filter. In department mode, any empty page shows it.
                if(page!=1&&(TextUtils.isEmpty(searchBy))) {
                    hideloadingCustom("沒有更多数据了", 3);
                }
            }
            schoolAndDepAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getSchoolListError() {
        hideloadingFailed();
        swipeRf.setRefreshing(false);
    }

    @Override
    public void getDepartmentListFail(int errorCode, String errorMsg) {
        hideloadingFailed();
        swipeRf.setRefreshing(false);
    }

    @Override
    public void getDepartmentListSuccess(GetDepartmentListBean serializedBean) {
        hideloading();
        swipeRf.setRefreshing(false);
        if (serializedBean != null) {
            if (isclear) {
                listDepart.clear();
            }
            if (serializedBean.getData().size() > 0) {
                page++;
                listDepart.addAll(serializedBean.getData());
            }else{
                hideloadingCustom("沒有更多数据了", 3);
            }
            schoolAndDepAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getDepartmentListError() {
        hideloadingFailed();
        swipeRf.setRefreshing(false);
    }

    @OnClick(R.id.txt_toolbar_save)
    public void txt_toolbar_save(){
        // Only SCHOOLCODE returns a school; any other type returns a department. In both cases the
        // raw search text is returned as the typed-in name.
        if(type==SCHOOLCODE) {
            Intent intent = new Intent();
            intent.putExtra("SCHOOL", searchBy);
            setResult(228, intent);
            finish();
        }else{
            Intent intent = new Intent();
            intent.putExtra("DEPARTMENT", searchBy);
            setResult(227, intent);
            finish();
        }
    }

    @Override
    public void RvOnItemClickWithType(int type, int pos) {
        if(type==SCHOOLCODE){
            if (listSchool != null) {
                Intent intent = new Intent();
                intent.putExtra("SCHOOL", listSchool.get(pos).getName());
                setResult(228, intent);
                finish();
            }
        }else{
            if (listDepart != null) {
                Intent intent = new Intent();
                intent.putExtra("DEPARTMENT", listDepart.get(pos).getName());
                setResult(227, intent);
                finish();
            }
        }
    }
}
