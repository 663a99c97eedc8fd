/*
 * Lists users for a school id and department id page by page with pull-to-refresh and load-more,
 * and routes item clicks to a profile or consult screen. newInstance puts both ids in the
 * arguments, and initAllMembersView reads them back. lazyFetchData resets the list and requests
 * page 1 through the presenter, which replies through the success, fail or error callbacks. The
 * page counter advances only when a non-empty batch arrives, so load-more always asks for the next
 * page not yet fetched. A refresh starts again from page 1, and the first successful page rebuilds
 * the adapter.
 */
package com.welvivex.Activity.Home.HomeChildFragment.SchoolFragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.Home.HomeChildFragment.HomeFragment.HomeConsultServiceFragment.NewConsultPresenter;
import com.welvivex.Activity.Home.HomeChildFragment.HomeFragment.HomeConsultServiceFragment.NewConsultServiceView;
import com.welvivex.Activity.PresonalPage.PresonalPageActivity;
import com.welvivex.Activity.WebView.WebViewActivity;
import com.welvivex.Activity.advice.AdvideActivity;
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

public class SchoolConsultServiceFragment extends BaseLazyFragment<NewConsultPresenter> implements NewConsultServiceView, RVOnItemOnClickWithType {
    RecyclerView all_consult_rv;
    SmartRefreshLayout refreshLayout;
    private ConsultListHomeAdapter allConsultListHomeAdapter;

    NestedScrollView nestedScrollView_all;

    View emptyLinear;
    private LinearLayoutManager linearLayoutManager_all;
    private List<UserOfSchoolOrMajorBean.DataBean> allList = new ArrayList<>();
    private int page = 1;
    private String school = "";
    private String dep = "";

    /**
     * Type codes handed back by the adapter through RvOnItemClickWithType; this list passes
     * NEW_CONSULT_CODE to its adapter.
     */
    public static final int HOT_CONSULT_CODE = 1;//热门咨询点击事件code
    public static final int ALL_CONSULT_CODE = 2;//全部咨询点击事件code
    public static final int NEW_CONSULT_CODE = 3;//新人点击事件code
    public static final int CONTECT_CODE = 4;//去联系Item code


    TextView kefuweixinText;


    /**
     * Filter ids read from the arguments, with 0 if a key is missing.
     */
    private int schoolId = 0;
    private int depId = 0;

    /**
     * The ids go in the arguments Bundle, which Android restores when it recreates the fragment,
     * so the fields are refilled on each view setup.
     */
    public static SchoolConsultServiceFragment newInstance(int schoolId, int depId) {
        Bundle args = new Bundle();
        args.putInt("schoolId",schoolId);
        args.putInt("depId",depId);
        SchoolConsultServiceFragment fragment = new SchoolConsultServiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        all_consult_rv = mRootView.findViewById(R.id.all_consult_rv);
        refreshLayout = mRootView.findViewById(R.id.refreshLayout);
        emptyLinear = mRootView.findViewById(R.id.activity_emptyLinear);

        kefuweixinText = mRootView.findViewById(R.id.kefuweixin_text);
        nestedScrollView_all = mRootView.findViewById(R.id.nestedScrollView_all);


        mRootView.findViewById(R.id.kefuweixin_text).setOnClickListener(this);

        // getArguments is null unless the fragment was made through newInstance or given arguments
        // another way.
        schoolId = getArguments().getInt("schoolId",0);
        depId = getArguments().getInt("depId",0);

    }

    @Override
    protected void lazyFetchData() {
        // A fresh list; the page-1 success branch builds a new adapter around it.
        allList = new ArrayList<>();
        initRefreshAndLoadMore();
        page = 1;
        showloading();
        // Clears any earlier end-of-data state so load-more works again after a reload.
        refreshLayout.setNoMoreData(false);
        presenter.getUserBySchoolOrMaster(page,schoolId,depId);
    }

    private boolean isFirst = true;

    private void initRefreshAndLoadMore() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarts at page 1; the success callback then clears and refills the list.
                page = 1;
                refreshLayout.setNoMoreData(false);
                presenter.getUserBySchoolOrMaster(page,schoolId,depId);

            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page already holds the next page to fetch. Example: after page 1 loads, page is
                // 2, so page 2 is requested.
                presenter.getUserBySchoolOrMaster(page,schoolId,depId);
            }
        });
    }

    /**
     * Runs on every non-empty page-1 result and binds a new adapter to allList.
     */
    private void initRecyclerView() {
        linearLayoutManager_all = new LinearLayoutManager(getContext());
        all_consult_rv.setNestedScrollingEnabled(false);
        all_consult_rv.setLayoutManager(linearLayoutManager_all);
        allConsultListHomeAdapter = new ConsultListHomeAdapter(getActivity(), allList, this, NEW_CONSULT_CODE);
        all_consult_rv.setAdapter(allConsultListHomeAdapter);
    }

    @Override
    public void getSchoolOrMajorListSuccess(UserOfSchoolOrMajorBean bean) {
        if (isFirst) {
            isFirst = false;
        }
        // Only the indicator that is running is closed.
        if(refreshLayout.isRefreshing()){
            refreshLayout.finishRefresh();
        }

        if(refreshLayout.isLoading()){
            refreshLayout.finishLoadMore();
        }
        hideloading();
        refreshLayout.setVisibility(View.VISIBLE);
        emptyLinear.setVisibility(View.GONE);

        // page is 1 on the first load and after a refresh. With an empty result the empty view is
        // shown and page stays 1.
        if (page == 1) {
            if (bean.getData() == null || bean.getData().size() == 0) {
                refreshLayout.setVisibility(View.GONE);
                emptyLinear.setVisibility(View.VISIBLE);
            }else {
                initRecyclerView();
                // The counter moves to 2 so the next load-more asks for the second page.
                page++;
                allList.clear();
                allList.addAll(bean.getData());
                allConsultListHomeAdapter.notifyDataSetChanged();
            }

        } else {
            // An empty later page leaves page unchanged, so a retry asks for the same page.
            if (bean.getData() != null && bean.getData().size() > 0) {
                page++;
                allList.addAll(bean.getData());
                allConsultListHomeAdapter.notifyDataSetChanged();
            }
        }
        // A batch of fewer than 10 items, empty included, ends paging. Example: 7 items turns
        // load-more off until a reload resets it. Null data changes nothing.
        if ((bean.getData() != null && bean.getData().size() < 10) || (bean.getData() != null && bean.getData().size() == 0)) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }

    }

    @Override
    public void getSchoolorMajorListFail(int status, String msg) {
        // Both indicators are stopped and page is unchanged, so pulling again retries the same
        // request.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();

        hideloadingCustom("网络异常,下拉重新加载", 3);
    }

    @Override
    public void getSchoolOrMajorListError() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();

        hideloadingCustom("网络异常,下拉重新加载", 3);
    }

    @Override
    public void RvOnItemClickWithType(int type, int position) {
        switch (type) {
            // These three codes fall through to the same action, opening the personal page of the
            // user at position.
            case ALL_CONSULT_CODE://全部
            case NEW_CONSULT_CODE:

            case HOT_CONSULT_CODE:
                PresonalPageActivity.startAction(getActivity(), allList.get(position).getId());

                break;
            case CONTECT_CODE:
                // When the user's isOpenConsult is 0, a message is shown instead of starting
                // AdvideActivity with the user's id, name, photo and grade text.
                if (allList.get(position).getIsOpenConsult() == 0) {
                    hideloadingCustom("该用户已关闭咨询功能，若需要咨询请联系客服", 3);
                } else {
                    AdvideActivity.startAction(getActivity(), allList.get(position).getId(),
                            allList.get(position).getName(),
                            allList.get(position).getPhotoUrl(),
                            CommonMethod.getGradeInfo(allList.get(position).getSchool(), allList.get(position).getDepartment(), allList.get(position).getGrade()+"", allList.get(position).getEducation()).toString()
                    );
                }
                break;
        }
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.kefuweixin_text:
                // The tapped text opens WebViewActivity with fixed arguments.
                WebViewActivity.startAction(getActivity(),12,"","");
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_school_consult;
    }
}
