/*
 * Shows a two-pane, three-level picker of speciality categories. The left list holds the level-one
 * categories for the requested master type. The right list first shows the level-two categories of
 * the chosen level-one item, then the level-three items of a tapped level-two item. Each request
 * starts only after a success or a click: the level-one success loads level two for the first
 * category, and a level-two click loads level three. The visibility of the back button records
 * which level the right pane shows; both the click handler and the back button read and reset it.
 * Tapping a level-three item either opens the search result screen or reports the choice to the
 * hosting selection activity, depending on the entry type argument.
 */
package com.welvivex.Activity.Home.HomeChildFragment.SearchFragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.Activity.Home.HomeChildFragment.SearchSortResult.SearchSortReultActivity;
import com.welvivex.Activity.selectDepartment.SelectDepartmentActivity;
import com.welvivex.R;
import com.welvivex.adapter.SearchSortLeftAdapter;
import com.welvivex.adapter.SearchSortRightAdapter;
import com.welvivex.base.BaseFragment;
import com.welvivex.bean.SelectItemBean;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;
import com.welvivex.utils.ScreenUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class SearchDepartmentDetailFragment extends BaseFragment implements RVOnItemOnClickWithType, View.OnClickListener {

    /**
     * Argument keys read in initAllMembersView: SEARCH_TYPE becomes the masterType sent to the
     * server, and ENTER_TYPE decides what a level-three tap does.
     */
    public static final String SEARCH_TYPE = "search_type";
    public static final String ENTER_TYPE = "enter_type";

    /**
     * Values for SEARCH_TYPE; the chosen one is sent unchanged as the masterType request property.
     */
    public static final int ACADEMIC_TYPE = 3;
    public static final int PROFESSIONAL_TYPE = 6;

    /**
     * Values for ENTER_TYPE; RvOnItemClickWithType acts only on these two, so any other value
     * makes level-three taps do nothing.
     */
    public static final int SCREEN_TYPE = 10;
    public static final int AUTHENTICATION_AND_SELECT_TYPE = 11;

    RecyclerView recycleLeft;
    RecyclerView recycleRight;
    TextView btn_back;

    private List<SelectItemBean.DataBean> leftData;
    private List<SelectItemBean.DataBean> rightData;
    /**
     * Holds the items from getSpecialityLevelThreeList. It is kept apart from rightData so the
     * back button can put the level-two list back without a new request.
     */
    private List<SelectItemBean.DataBean> rightTwoLevelData;
    private SearchSortLeftAdapter searchSortLeftAdapter;
    private SearchSortRightAdapter searchSortRightAdapter;
    private int department_type;
    private int enter_type;


    @Override
    public int getContentViewId() {
        return R.layout.fragment_search_department_detail;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        recycleLeft = (RecyclerView) mRootView.findViewById(R.id.search_sort_rv_left);
        recycleRight = (RecyclerView) mRootView.findViewById(R.id.search_sort_rv_right);
        btn_back = (TextView) mRootView.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        // When an argument is absent, the defaults are 3 (academic) and 10 (screen).
        // SearchDepartmentFragment sets only SEARCH_TYPE, so its pages always open the result
        // screen.
        department_type = getArguments().getInt(SEARCH_TYPE, ACADEMIC_TYPE);
        enter_type = getArguments().getInt(ENTER_TYPE, SCREEN_TYPE);

        leftData = new ArrayList<>();
        searchSortLeftAdapter = new SearchSortLeftAdapter(getContext(), leftData, this);
        LinearLayoutManager leftLayoutManager = new LinearLayoutManager(getContext());
        leftLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recycleLeft.setLayoutManager(leftLayoutManager);
        recycleLeft.setAdapter(searchSortLeftAdapter);


        rightData = new ArrayList<>();
        rightTwoLevelData = new ArrayList<>();
        searchSortRightAdapter = new SearchSortRightAdapter(getContext(), rightData, this);
        LinearLayoutManager rightLayoutManager = new LinearLayoutManager(getContext());
        rightLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recycleRight.setLayoutManager(rightLayoutManager);
        recycleRight.setAdapter(searchSortRightAdapter);
        // The loading indicator shown here is hidden by the callbacks of the first two requests.
        showloading();
        getSpecialityLevelOneList();
    }

    //获取一级专业分类
    private void getSpecialityLevelOneList() {
        JsonObject listJson = new JsonObject();
        // The department type read from the arguments (3 or 6 from the tab host) selects which set
        // of level-one categories the server returns.
        listJson.addProperty("masterType", department_type);
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/home.asmx/GetSpecialityLevelOneList";
        new Httphelper(new Httplistener<SelectItemBean>() {

            @Override
            public void onFail(int status, String message) {
                hideloadingCustom(message, 3);
            }

            @Override
            public void onSuccess(SelectItemBean response) {
                hideloading();
                leftData.clear();
                leftData.addAll(response.getData());
                searchSortLeftAdapter.notifyDataSetChanged();
                // Loads the right pane for the first category straight away, so it is filled
                // before any tap. This second request is sent only after the first succeeds.
                getSpecialityLevelTwoList(leftData.get(0).getId());
            }


            @Override
            public void onError() {
                hideloadingCustom("获取一级专业分类失败，请重试", 3);
            }
        }, SelectItemBean.class).getAsynHttp(url, listJson.toString());
    }

    //获取二级专业分类
    private void getSpecialityLevelTwoList(int specialityLevelOneId) {
        JsonObject listJson = new JsonObject();
        listJson.addProperty("specialityLevelOneId", specialityLevelOneId);
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/home.asmx/GetSpecialityLevelTwoList";
        new Httphelper(new Httplistener<SelectItemBean>() {

            @Override
            public void onFail(int status, String message) {
                hideloadingCustom(message, 3);
            }

            @Override
            public void onSuccess(SelectItemBean response) {
                hideloading();
                rightData.clear();
                rightData.addAll(response.getData());
                searchSortRightAdapter.refreshData(rightData);
            }


            @Override
            public void onError() {
                hideloadingCustom("获取二级专业分类失败，请重试", 3);
                // On error the right list is emptied, so the level-two items of a previously
                // chosen category do not stay under a new left selection.
                rightData.clear();
                searchSortRightAdapter.refreshData(rightData);
            }
        }, SelectItemBean.class).getAsynHttp(url, listJson.toString());
    }

    /**
     * 获取三级专业分类
     *
     * @param specialityLevelTwoId 二级分类ID
     */
    private void getSpecialityLevelThreeList(int specialityLevelTwoId) {
        JsonObject listJson = new JsonObject();
        listJson.addProperty("specialityLevelTwoId", specialityLevelTwoId);
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/home.asmx/GetSpecialityLevelThreeList";
        new Httphelper(new Httplistener<SelectItemBean>() {

            @Override
            public void onFail(int status, String message) {
                hideloadingCustom(message, 3);
            }

            @Override
            public void onSuccess(SelectItemBean response) {
                rightTwoLevelData.clear();
                rightTwoLevelData.addAll(response.getData());
                // Zero top margin plus a visible back button mark the level-three state. A later
                // right-pane tap reads that visibility to tell a level-three pick from a level-two
                // pick.
                changeViewTopMargin(recycleRight, 0);
                btn_back.setVisibility(View.VISIBLE);
                searchSortRightAdapter.refreshData(rightTwoLevelData);
            }


            @Override
            public void onError() {
                hideloadingCustom("获取三级专业分类失败，请重试", 3);
            }
        }, SelectItemBean.class).getAsynHttp(url, listJson.toString());
    }


    @Override
    public void RvOnItemClickWithType(int type, int position) {
        // Type 1 is handled as a position in leftData. Type 2 is a position in whichever list the
        // right pane shows, chosen by the back button's visibility.
        switch (type) {
            case 1:
                // Tapping a level-one item first returns the right pane to the level-two look (10
                // dp margin, no back button) and then loads that category's level-two list.
                changeViewTopMargin(recycleRight, ScreenUtils.dpToPxInt(10));
                btn_back.setVisibility(View.GONE);
                getSpecialityLevelTwoList(leftData.get(position).getId());
                break;
            case 2:
                // A visible back button means the right pane lists rightTwoLevelData, so position
                // indexes that list rather than rightData.
                if (btn_back.getVisibility() == View.VISIBLE) {
                    if (rightTwoLevelData.size() == 0) {
                        // With no level-three items loaded, the tap only redraws the list and
                        // nothing is opened or reported.
                        searchSortRightAdapter.notifyDataSetChanged();
                    } else {
                        // SCREEN_TYPE opens the result activity with the item's id and name.
                        // AUTHENTICATION_AND_SELECT_TYPE hands the name and id to the host, which
                        // must then be a SelectDepartmentActivity for the cast to succeed.
                        if (enter_type == SCREEN_TYPE) {
                            SearchSortReultActivity.start(getActivity(), rightTwoLevelData.get(position).getId(), rightTwoLevelData.get(position).getName());
                        } else if (enter_type == AUTHENTICATION_AND_SELECT_TYPE) {
                            ((SelectDepartmentActivity) getActivity()).callbackDepartment(rightTwoLevelData.get(position).getName(), rightTwoLevelData.get(position).getId());
                        }
                    }
                } else {
                    // In the level-two state the tap drills down; the pane switches only when the
                    // level-three request succeeds.
                    getSpecialityLevelThreeList(rightData.get(position).getId());
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Back undoes what the level-three success set (margin, button) and shows the cached
        // level-two list again, without a network call.
        changeViewTopMargin(recycleRight, ScreenUtils.dpToPxInt(10));
        btn_back.setVisibility(View.GONE);
        searchSortRightAdapter.refreshData(rightData);
    }


    /**
     * The view's layout params are cast to LinearLayout.LayoutParams, so the view must sit
     * directly inside a LinearLayout. The params are changed in place, which is why requestLayout
     * is needed to make the new margin take effect.
     */
    private void changeViewTopMargin(View v, int topMargin) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
        layoutParams.topMargin = topMargin;
        v.requestLayout();
    }
}
