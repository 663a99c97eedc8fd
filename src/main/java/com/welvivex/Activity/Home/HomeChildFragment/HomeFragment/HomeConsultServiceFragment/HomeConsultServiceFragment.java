/*
 * Shows a paged list of users filtered by school and department, with pull-to-refresh and
 * load-more. The fragment asks NewConsultPresenter for a page through getUserBySchoolOrMaster, and
 * the presenter posts the page and both ids through NewConsultServiceModel. The reply comes back
 * through the NewConsultServiceView callbacks. The shared field page holds the next page to ask
 * for: a reply while it is 1 rebuilds the adapter and replaces allList, and later replies append.
 * Choosing a school or department in a search screen, or calling resetSchoolNDep, sets page back
 * to 1 and requests again.
 */
package com.welvivex.Activity.Home.HomeChildFragment.HomeFragment.HomeConsultServiceFragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.PresonalPage.PresonalPageActivity;
import com.welvivex.Activity.WebView.WebViewActivity;
import com.welvivex.Activity.advice.AdvideActivity;
import com.welvivex.Activity.selectDepartment.SearchDepartmentActivity;
import com.welvivex.Activity.selectschool.SearchSchoolActivity;
import com.welvivex.R;
import com.welvivex.adapter.ConsultListHomeAdapter;
import com.welvivex.base.BaseLazyFragment;
import com.welvivex.bean.UserOfSchoolOrMajorBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class HomeConsultServiceFragment extends BaseLazyFragment<NewConsultPresenter> implements NewConsultServiceView, RVOnItemOnClickWithType {
    /**
     * Item-click types received by RvOnItemClickWithType: values 1 to 3 open the tapped user's
     * personal page, and 4 opens the question screen for that user.
     */
    public final static int HOT_CONSULT_CODE = 1;
    public final static int ALL_CONSULT_CODE = HOT_CONSULT_CODE + 1;
    public final static int NEW_CONSULT_CODE = HOT_CONSULT_CODE + 2;
    public final static int CONTECT_CODE = HOT_CONSULT_CODE + 3;
    NestedScrollView nestedScrollView_all;
    RecyclerView all_consult_rv;
    SmartRefreshLayout refreshLayout;
    TextView tvSchool;
    TextView tvDep;
    LinearLayout llNomore;
    TextView tvTokefu;
    /**
     * Rows shown by the adapter and indexed by position in the click handler; a page-1 reply
     * replaces them and a load-more reply adds to them.
     */
    private List<UserOfSchoolOrMajorBean.DataBean> allList = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager_all;
    private ConsultListHomeAdapter allConsultListHomeAdapter;
    /**
     * Next page number to request; each accepted reply raises it by one, so after the first page
     * it is 2 and load-more asks for page 2.
     */
    private int page = 1;
    private String school = "";
    private String dep = "";
    /**
     * Sent as universityId and specialityId; 0 is the value at start and after reset, and also
     * selects the grey default label.
     */
    private int schoolId = 0;
    private int depId = 0;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        nestedScrollView_all = mRootView.findViewById(R.id.nestedScrollView_all);
        all_consult_rv = mRootView.findViewById(R.id.all_consult_rv);
        refreshLayout = mRootView.findViewById(R.id.refreshLayout);
        tvSchool = mRootView.findViewById(R.id.tv_school);
        tvDep = mRootView.findViewById(R.id.tv_dep);
        llNomore = mRootView.findViewById(R.id.ll_nomore);
        tvTokefu = mRootView.findViewById(R.id.tv_tokefu);

        tvSchool.setOnClickListener(this);
        tvDep.setOnClickListener(this);
        refreshLayout.setOnClickListener(this);
    }

    /**
     * Set true by any reply, whether success, fail or error, so the delayed retry in lazyFetchData
     * is skipped once an answer has arrived.
     */
    private boolean isLoadSuccess;

    @Override
    protected void lazyFetchData() {
        allList = new ArrayList<>();
        initRefreshAndLoadMore();
        page = 1;
        showloading();
        refreshLayout.setNoMoreData(false);
        // The first request goes out after 1 s, and the retry check runs 2 s after that (3 s from
        // the start), resending the same page only while isLoadSuccess is still false.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Retry once if the first request has not answered yet
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isLoadSuccess) {
                            presenter.getUserBySchoolOrMaster(page, schoolId, depId);
                        }
                    }
                }, 2000);
                presenter.getUserBySchoolOrMaster(page, schoolId, depId);
            }
        }, 1000);
    }

    private boolean isFirst = true;

    /**
     * Refresh restarts at page 1 and reopens paging; load-more reuses page as it stands, because
     * each accepted reply has already moved it to the next page.
     */
    private void initRefreshAndLoadMore() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                refreshLayout.setNoMoreData(false);
                presenter.getUserBySchoolOrMaster(page, schoolId, depId);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.getUserBySchoolOrMaster(page, schoolId, depId);
            }

        });

    }

    /**
     * 全部
     */
    private void initRecyclerView() {
        linearLayoutManager_all = new LinearLayoutManager((getContext()));
        all_consult_rv.setNestedScrollingEnabled(false);
        all_consult_rv.setLayoutManager(linearLayoutManager_all);
        allConsultListHomeAdapter = new ConsultListHomeAdapter(getActivity(), allList, this, 3);
        all_consult_rv.setAdapter(allConsultListHomeAdapter);
    }

    @Override
    public void onClick(View v) {
        // Codes 227 and 228 start the department and school searches; onActivityResult picks its
        // branch by resultCode, using the same two numbers.
        switch (v.getId()) {
            case R.id.tv_dep:
                Intent search_dep = new Intent(getContext(), SearchDepartmentActivity.class);
                startActivityForResult(search_dep, 227);
                break;
            case R.id.tv_school:
                Intent search_school = new Intent(getContext(), SearchSchoolActivity.class);
                startActivityForResult(search_school, 228);
                break;
        }
    }

    @Override
    public void getSchoolOrMajorListSuccess(UserOfSchoolOrMajorBean userOfSchoolOrMajorBean) {
        if (isFirst) {
            isFirst = false;
        }
        isLoadSuccess = true;
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        // Only a load-more request asks for a page after the first; a reply arriving outside
        // load-more is a repeated first-page reply.
        boolean isLoadMoreReply = refreshLayout.isLoading();
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
        hideloading();

        nestedScrollView_all.setVisibility(View.VISIBLE);
        // Example: at start page is 1, so a reply with 10 rows rebuilds the adapter over allList,
        // fills it with those 10 rows and leaves page at 2.
        if (page == 1) {
            initRecyclerView();
            page = page + 1;
            allList.clear();
            if (userOfSchoolOrMajorBean.getData() != null) {
                allList.addAll(userOfSchoolOrMajorBean.getData());
            }
            allConsultListHomeAdapter.notifyDataSetChanged();

        } else {
            // Rows are appended only when the reply came from load-more and has rows, so a
            // repeated first-page reply after page has passed 1 is dropped instead of duplicating
            // rows. Example: page 2 with 10 rows appends them and moves page to 3.
            if (isLoadMoreReply && userOfSchoolOrMajorBean.getData() != null && userOfSchoolOrMajorBean.getData().size() > 0) {
                page = page + 1;
                allList.addAll(userOfSchoolOrMajorBean.getData());
                allConsultListHomeAdapter.notifyDataSetChanged();
            }

        }
        // Fewer than 10 rows, zero included, ends paging: load-more is closed and the no-more
        // panel with its tv_tokefu link is shown. A reply whose data is null falls to the else
        // branch and hides the panel.
        if ((userOfSchoolOrMajorBean.getData() != null && userOfSchoolOrMajorBean.getData().size() < 10) ||
                (userOfSchoolOrMajorBean.getData() != null && userOfSchoolOrMajorBean.getData().size() == 0)) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            llNomore.setVisibility(View.VISIBLE);
            tvTokefu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() == null) {
                        return;
                    }
                    // Opens WebViewActivity with request code 12 and two empty strings; each short
                    // reply sets this listener again, replacing the earlier one.
                    WebViewActivity.startActionForResult(getActivity(), 12, "", "");
                }
            });
        } else {
            llNomore.setVisibility(View.GONE);
        }
    }

    @Override
    public void getSchoolorMajorListFail(int code, String msg) {
        // A failed reply still counts as answered, so the delayed retry does not resend. page is
        // left unchanged, so the next load-more asks for the same page again.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        isLoadSuccess = true;
        hideloadingCustom("网络异常,下拉重新加载", 3);
    }

    @Override
    public void getSchoolOrMajorListError() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        isLoadSuccess = true;
        hideloadingCustom("网络异常,下拉重新加载", 3);
    }


    @Override
    public void RvOnItemClickWithType(int type, int position) {
        // position indexes allList, so it must match the adapter's rows; both target screens
        // receive the user id from that row.
        switch (type) {
            case HOT_CONSULT_CODE:// 热门咨询
            case ALL_CONSULT_CODE:// 全部咨询
            case NEW_CONSULT_CODE:// 最新咨询
                if (getActivity() == null) {
                    return;
                }
                PresonalPageActivity.startAction(getActivity(), allList.get(position).getId());
                break;
            case CONTECT_CODE:// 立即提问
                // A user whose isOpenConsult is 0 gets a message instead of the question screen,
                // and this check runs before the activity check.
                if (allList.get(position).getIsOpenConsult() == 0) {
                    hideloadingCustom("该用户已关闭咨询功能，若需要咨询请联系客服", 3);
                    return;
                }
                if (getActivity() == null) {
                    return;
                }
                // The last argument is the text CommonMethod.getGradeInfo builds from the row's
                // school, department, grade (as a string) and education.
                AdvideActivity.startAction(getActivity(), allList.get(position).getId(), allList.get(position).getName(), allList.get(position).getPhotoUrl(),
                        CommonMethod.getGradeInfo(allList.get(position).getSchool(), allList.get(position).getDepartment(),
                                "" + allList.get(position).getGrade(), allList.get(position).getEducation()).toString());
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_home_consult;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A school id of 0 restores the grey 学校 label. Any other id colours the label, swaps in
        // the blue arrow and shows the name passed through setTextWithinLimit with 4. Either way,
        // the list restarts at page 1 with both current ids.
        if (resultCode == 228) {//学校
            schoolId = data.getIntExtra("SCHOOLID", 0);
            school = data.getStringExtra("SCHOOL");
            if (schoolId != 0) {
                tvSchool.setTextColor(Color.parseColor("#5FDDDC"));
                Drawable nav_up = getResources().getDrawable(R.drawable.sanjiao_blue);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                tvSchool.setCompoundDrawables(null,null,nav_up,null);
                tvSchool.setText(CommonMethod.setTextWithinLimit(school, 4));
            } else {
                tvSchool.setTextColor(Color.parseColor("#333333"));
                Drawable nav_up = getResources().getDrawable(R.drawable.sanjiao);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                tvSchool.setCompoundDrawables(null,null,nav_up,null);
                tvSchool.setText("学校");
            }
            page = 1;
            showloading();
            refreshLayout.setNoMoreData(false);
            presenter.getUserBySchoolOrMaster(page, schoolId, depId);

        } else if (resultCode == 227) {//专业
            // Mirrors the school branch for the department filter; schoolId keeps its last value,
            // so both filters apply together.
            dep = data.getStringExtra("DEPARTMENT");
            depId = data.getIntExtra("DEPARTMENTID", 0);
            if (depId != 0) {
                tvDep.setTextColor(Color.parseColor("#5FDDDC"));
                Drawable nav_up = getResources().getDrawable(R.drawable.sanjiao_blue);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                tvDep.setCompoundDrawables(null,null,nav_up,null);
                tvDep.setText(CommonMethod.setTextWithinLimit(dep, 4));
            } else {
                tvDep.setTextColor(Color.parseColor("#333333"));
                Drawable nav_up = getResources().getDrawable(R.drawable.sanjiao);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                tvDep.setCompoundDrawables(null,null,nav_up,null);
                tvDep.setText("专业");
            }
            page = 1;
            showloading();
            refreshLayout.setNoMoreData(false);
            presenter.getUserBySchoolOrMaster(page, schoolId, depId);
        }
    }


    /**
     * Clears both filters and requests page 1. The null checks let it run before refreshLayout or
     * presenter exist, and the label reset is skipped when the fragment has no activity.
     */
    public void resetSchoolNDep() {
        page = 1;
        school = "";
        dep = "";
        schoolId = 0;
        depId = 0;
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (presenter != null) {
            presenter.getUserBySchoolOrMaster(page, schoolId, depId);
        }
        if (getActivity() == null) {
            return;
        }
        Drawable nav_up = ContextCompat.getDrawable(getActivity(), R.drawable.sanjiao);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        tvSchool.setText("学校");
        tvSchool.setCompoundDrawables(null,null,nav_up,null);
        tvSchool.setTextColor(Color.parseColor("#333333"));
        tvDep.setText("专业");
        tvDep.setCompoundDrawables(null,null,nav_up,null);
        tvDep.setTextColor(Color.parseColor("#333333"));
    }
}
