/*
 * Shows a page built around the user's target university speciality. On creation it requests page
 * data from the server and fills a self-advancing banner carousel and four shortcut buttons. If
 * the user already has a target speciality, it shows an eight-tab pager of lists scoped to that
 * speciality id; otherwise it shows a prompt to pick one. Picking opens a selection activity, and
 * its result updates `departmentId`, posts a `SchoolMessage` on EventBus and uploads the choice
 * before revealing the tabs. A `Handler` message loop drives the carousel; it is stopped in
 * `onPause` and restarted in `onResume`, and it shares `mCurrentPosition` with the page-change
 * listener.
 */
package com.welvivex.Activity.Home.HomeChildFragment.SchoolFragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welvivex.Activity.Article.ArticleInfoActivity;
import com.welvivex.Activity.Article.ArticleListFragment;
import com.welvivex.Activity.Article.news.NewsListFragment;
import com.welvivex.Activity.ExperienceTalk.TalkInfo.TalkInfoActivity;
import com.welvivex.Activity.Home.ConsultServiceAcitivity;
import com.welvivex.Activity.Home.HomeChildFragment.HomeFragment.HomeTalkFragment.BottomSpotView;
import com.welvivex.Activity.Home.HomeChildFragment.HomeFragment.HomeTalkFragment.MyPagerAdapter;
import com.welvivex.Activity.Home.HomeChildFragment.SearchSortResult.SearchTalkFragment;
import com.welvivex.Activity.Home.group.GroupListFragment;
import com.welvivex.Activity.Material.MaterialInfo.MaterInfoActivity;
import com.welvivex.Activity.Material.materlist.MaterListFragment;
import com.welvivex.Activity.WebView.WebViewActivity;
import com.welvivex.Activity.advice.advideList.AdvideListFragment;
import com.welvivex.Activity.exam.ExamListActivity;
import com.welvivex.Activity.exam.ExamListFragment;
import com.welvivex.Activity.selectDepartment.SelectDepartmentActivity;
import com.welvivex.Activity.talkcolumn.talkcolumninfo.TalkColumnInfoActivity;
import com.welvivex.R;
import com.welvivex.base.BaseFragment;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.SchoolPageBean;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;
import com.welvivex.http.Imagehelper;
import com.welvivex.utils.SharedPreferencesUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Click handling for the shortcut buttons and the select button comes through `this` as the
 * listener, and `onClick` dispatches on view id. Views are looked up from `mRootView` once, in
 * `initAllMembersView`.
 */
public class DepartmentFragment extends BaseFragment {

    SlidingTabLayout commonTabLayout;
    ViewPager viewPager;
    View view_all;
    RelativeLayout rela_result;
    LinearLayout ll_to_select;//未选学校
    TextView btn_select_department;
    ViewPager department_banner_page;
    LinearLayout department_titleBtnLinear0;
    LinearLayout department_titleBtnLinear1;
    LinearLayout department_titleBtnLinear2;
    LinearLayout department_titleBtnLinear3;
    BottomSpotView fragment_bookcity_viewpage_bottomSpot;

    private MyPagerAdapter myPagerAdapter;
    private List<SchoolPageBean.DataBean.BannersBean> banners;
    private TextView[] modularIexts;
    private ImageView[] modularImages;
    /**
     * Index of the visible banner page. The page-change listener writes it on manual swipes and
     * the auto-advance handler increments it, so the carousel resumes from wherever the user left
     * it.
     */
    private int mCurrentPosition;

    /**
     * Tab titles; `SearchPagerAdapter.getItem` uses the same index order, and the array's length
     * sets both the tab count and the offscreen page limit, so adding a title needs a matching
     * case there.
     */
    private String[] mTitles = {"社群", "学长学姐", "考情内参", "咨询", "经验talk", "资料", "文章", "资讯"};
    private SearchPagerAdapter searchPagerAdapter;
    private String str_department;
    private String str_dep;
    /**
     * Speciality id that the tab fragments receive when they are created. It keeps its initial
     * value until the server response or the selection result replaces it.
     */
    private int departmentId = 23;

    /**
     * Views must be found before `initMidTab`, which reads children of the shortcut layouts.
     * `banners` must exist before `getDatas`, whose success callback clears it.
     */
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        fragment_bookcity_viewpage_bottomSpot = mRootView.findViewById(R.id.fragment_bookcity_viewpage_bottomSpot);
        department_banner_page = mRootView.findViewById(R.id.department_banner_page);
        department_titleBtnLinear0 = mRootView.findViewById(R.id.department_titleBtnLinear0);
        department_titleBtnLinear1 = mRootView.findViewById(R.id.department_titleBtnLinear1);
        department_titleBtnLinear2 = mRootView.findViewById(R.id.department_titleBtnLinear2);
        department_titleBtnLinear3 = mRootView.findViewById(R.id.department_titleBtnLinear3);
        commonTabLayout = mRootView.findViewById(R.id.commonTabLayout);
        viewPager = mRootView.findViewById(R.id.viewpager);
        rela_result = mRootView.findViewById(R.id.rela_result);
        ll_to_select = mRootView.findViewById(R.id.ll_to_select);
        btn_select_department = mRootView.findViewById(R.id.btn_select_department);
        view_all = mRootView.findViewById(R.id.view_all);
        department_titleBtnLinear0.setOnClickListener(this);
        department_titleBtnLinear1.setOnClickListener(this);
        department_titleBtnLinear2.setOnClickListener(this);
        department_titleBtnLinear3.setOnClickListener(this);
        btn_select_department.setOnClickListener(this);
        banners = new ArrayList<>();
        initMidTab();
        getDatas();
        showloading();
    }

    /**
     * Choosing the selected state rebuilds the tab pager with a fresh adapter on every call, so
     * the tabs are recreated with the current `departmentId` before the result area replaces the
     * selection prompt.
     */
    private void initBottomSelectOrNo(boolean haveSelected) {
        if (haveSelected) {
            initViewPager();
            rela_result.setVisibility(View.VISIBLE);
            ll_to_select.setVisibility(View.GONE);
        } else {
            rela_result.setVisibility(View.GONE);
            ll_to_select.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gathers the icon and label of each shortcut into arrays indexed 0 to 3. `getDatas` fills
     * these by the index of each server module entry, so entry i lands on shortcut i.
     */
    private void initMidTab() {
        modularImages = new ImageView[4];
        ImageView imageView0 = department_titleBtnLinear0.findViewById(R.id.image_text_layout_img);
        ImageView imageView1 = department_titleBtnLinear1.findViewById(R.id.image_text_layout_img);
        ImageView imageView2 = department_titleBtnLinear2.findViewById(R.id.image_text_layout_img);
        ImageView imageView3 = department_titleBtnLinear3.findViewById(R.id.image_text_layout_img);
        modularImages[0] = imageView0;
        modularImages[1] = imageView1;
        modularImages[2] = imageView2;
        modularImages[3] = imageView3;

        TextView text0 = department_titleBtnLinear0.findViewById(R.id.image_text_layout_text);
        TextView text1 = department_titleBtnLinear1.findViewById(R.id.image_text_layout_text);
        TextView text2 = department_titleBtnLinear2.findViewById(R.id.image_text_layout_text);
        TextView text3 = department_titleBtnLinear3.findViewById(R.id.image_text_layout_text);
        modularIexts = new TextView[4];
        modularIexts[0] = text0;
        modularIexts[1] = text1;
        modularIexts[2] = text2;
        modularIexts[3] = text3;
        myPagerAdapter = new MyPagerAdapter(getContext());
        department_banner_page.setAdapter(myPagerAdapter);
        // Keeps the dot indicator and `mCurrentPosition` in step with the shown page, whether it
        // was swiped or auto-advanced.
        department_banner_page.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                fragment_bookcity_viewpage_bottomSpot.setPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Banner clicks look up the banner at the same index as its image, so `banners` and the
        // adapter's image list must stay in the same order. The type code selects the destination:
        // for the numeric-id types the value is parsed with `Integer.parseInt` and must be
        // numeric, for type "2" it is passed as a web address, and any other type does nothing.
        myPagerAdapter.setClickMyPageItem(new MyPagerAdapter.ClickMyPageItemListener() {
            @Override
            public void clickItem(int position) {
                if (banners != null) {
                    if (banners.get(position).getType().equals("1")) { //文章
                        ArticleInfoActivity.startAction(getActivity(), Integer.parseInt(banners.get(position).getValue()));
                    } else if (banners.get(position).getType().equals("2")) {//加载网页页面
                        WebViewActivity.startAction(getContext(), -1, "", banners.get(position).getValue());
                    } else if (banners.get(position).getType().equals("12")) {
                        TalkInfoActivity.start(getActivity(), Integer.parseInt(banners.get(position).getValue()));
                    } else if (banners.get(position).getType().equals("14")) {
                        MaterInfoActivity.start(getActivity(), Integer.parseInt(banners.get(position).getValue()));
                    } else if (banners.get(position).getType().equals("15")) {
                        TalkColumnInfoActivity.start(getActivity(), Integer.parseInt(banners.get(position).getValue()));
                    }
                }
            }
        });
    }


    /**
     * Posts the stored user id and waits for the server callback. On success it fills the
     * carousel, the shortcuts and either the tabs or the selection prompt. On error or failure it
     * only replaces the loading indicator with a message.
     */
    public void getDatas() {
        showloading();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", SharedPreferencesUtil.getInstance().getInt("ID"));
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/home.asmx/GetTargetUniversityPageData";
        new Httphelper<SchoolPageBean>(new Httplistener<SchoolPageBean>() {

            @Override
            public void onSuccess(SchoolPageBean bean) {
                view_all.setVisibility(View.VISIBLE);
                hideloading();
                if (bean != null) {
                    // Clearing before adding stops a repeated load from appending duplicate
                    // banners and throwing off the index match with the image list.
                    banners.clear();
                    if (bean.getData().getBanners().size() > 0) {
                        banners.addAll(bean.getData().getBanners());
                        ArrayList<String> stringArrayList = new ArrayList<>();
                        for (int j = 0; j < bean.getData().getBanners().size(); j++) {
                            stringArrayList.add(bean.getData().getBanners().get(j).getImgUrl());
                        }
                        myPagerAdapter.setData(stringArrayList);
                        fragment_bookcity_viewpage_bottomSpot.setSpotSize(stringArrayList.size());
                        fragment_bookcity_viewpage_bottomSpot.setVisibility(View.VISIBLE);
                        // Auto-advance is scheduled only when there are at least two pages; with
                        // exactly one banner the dots are hidden instead. If there are no banners
                        // at all, this block is skipped and the carousel stays as it was.
                        if (myPagerAdapter.getCount() > 1) {
                            mHandler.sendEmptyMessageDelayed(0, pageTime);
                        } else {
                            fragment_bookcity_viewpage_bottomSpot.setVisibility(View.INVISIBLE);
                        }
                    }
                    // Each module entry sets the icon, loaded with an 8-unit corner radius, and
                    // the label of the shortcut at the same index.
                    if (bean != null && bean.getData().getModular() != null) {
                        for (int i = 0; i < bean.getData().getModular().size(); i++) {
                            Imagehelper.getInstance().settingWithPathCenterCropAndroidRadius(getContext(),
                                    bean.getData().getModular().get(i).getIcon(),
                                    8).toImageView(modularImages[i]);
                            modularIexts[i].setText(bean.getData().getModular().get(i).getName());
                        }
                    }
                    // A speciality id of 0 counts as no target. For example, a response with
                    // `userTarget` present but `specialityId` 0 shows the selection prompt. A
                    // nonzero id replaces `departmentId` before the tabs are built, so every tab
                    // fragment receives it.
                    if (bean != null && bean.getData().getUserTarget() != null &&
                            bean.getData().getUserTarget().getSpecialityId() != 0) {
                        departmentId = bean.getData().getUserTarget().getSpecialityId();
                        String departmentname = bean.getData().getUserTarget().getSpecialityName();
                        String universityName = bean.getData().getUserTarget().getUniversityName();
                        EventBus.getDefault().post(new SchoolMessage(universityName, departmentname, -1, departmentId));
                        initBottomSelectOrNo(true);
                    } else {
                        initBottomSelectOrNo(false);
                    }

                }
            }

            @Override
            public void onError() {
                hideloadingCustom("获取专业信息，请重试", 3);
            }

            @Override
            public void onFail(int statusCode, String msg) {
                hideloadingCustom(msg, 3);
            }
        }, SchoolPageBean.class).getAsynHttp(url, jsonObject.toString());
    }


    /**
     * Sends the chosen speciality id to the server. Only a response status of 200 reveals the
     * tabs; any other status just hides the loading indicator and leaves the prompt visible.
     */
    public void upLoadDepartmentId(int departmentId) {
        showloading("上传你的目标专业");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("specialityId", departmentId);
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/personal_center.asmx/SetTargetSpeciality";
        new Httphelper<BaseBean>(new Httplistener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                hideloading();
                if (response.getStatus() == 200) {
                    initBottomSelectOrNo(true);
                }
            }

            @Override
            public void onError() {
                hideloadingCustom("上传失败，请重试", 3);
            }

            @Override
            public void onFail(int statusCode, String msg) {
                hideloadingCustom(msg, 3);
            }
        }, BaseBean.class).getAsynHttp(url, jsonObject.toString());
    }

    ///////轮播图/////////
    boolean isOnPause = false;
    /**
     * Delay in milliseconds between automatic banner advances, used both here and in `onResume`.
     */
    int pageTime = 2500;
    /**
     * Each message first removes any pending message 0 and then schedules the next one, so only
     * one advance is queued at a time. When `isOnPause` is set, the chain ends without
     * rescheduling. Example: with 3 pages at position 2, the increment gives 3, which is not less
     * than the count, so the carousel wraps to page 0.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                mHandler.removeMessages(0);
                if (isOnPause) {
                    return;
                }
                mCurrentPosition++;
                if (mCurrentPosition >= myPagerAdapter.getCount()) {
                    mCurrentPosition = 0;
                }
                department_banner_page.setCurrentItem(mCurrentPosition);
                mHandler.sendEmptyMessageDelayed(0, pageTime);
            }
        }


    };

    /**
     * Clears any leftover message before restarting, so returning to the page does not stack two
     * advance loops. Restarting requires at least two banner pages.
     */
    @Override
    public void onResume() {
        super.onResume();
        isOnPause = false;
        mHandler.removeMessages(0);
        if (myPagerAdapter.getCount() > 1) {
            mHandler.sendEmptyMessageDelayed(0, pageTime);
        }
    }

    /**
     * Setting the flag, together with removing the queued message, stops the carousel while the
     * fragment is not visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        isOnPause = true;
        mHandler.removeMessages(0);
    }
    ///////轮播图/////////

    public void initViewPager() {

        // The offscreen limit equals the tab count, so all eight tab fragments are kept alive once
        // created instead of being destroyed on swipes.
        searchPagerAdapter = new SearchPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(searchPagerAdapter);
        viewPager.setOffscreenPageLimit(searchPagerAdapter.getCount());
        commonTabLayout.setViewPager(viewPager, mTitles);
        commonTabLayout.setIndicatorWidth(20f);
        commonTabLayout.setIndicatorCornerRadius(2f);
        commonTabLayout.setIndicatorHeight(4f);
        commonTabLayout.setIndicatorColor(Color.BLACK);
        commonTabLayout.setTextSelectColor(Color.BLACK);
        commonTabLayout.setTextUnselectColor(getResources().getColor(R.color.color_333333));
    }


    /**
     * Builds each tab's fragment by position; every list tab except the first receives
     * `departmentId` as read at creation time.
     */
    class SearchPagerAdapter extends FragmentStatePagerAdapter {

        public SearchPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0: //社群
                    return GroupListFragment.newInstance();
                case 1: //学长学姐
                    return SchoolConsultServiceFragment.newInstance(0, departmentId);
                case 2: //考情内参
                    return ExamListFragment.newInstance(departmentId);
                case 3: //咨询
                    return AdvideListFragment.newInstance("/GetProblemListByCategory", departmentId);
                case 4: //经验talk
                    return SearchTalkFragment.newInstance(departmentId);
                case 5: //资料
                    return MaterListFragment.newInstance(1, departmentId);
                case 6: //文章
                    return ArticleListFragment.newInstance(departmentId);
                case 7: //资讯
                    return NewsListFragment.newInstance(departmentId);
            }
            // Only reached for positions outside 0 to 7, which `getCount` keeps the pager from
            // requesting.
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.department_titleBtnLinear0:
                WebViewActivity.startAction(getContext(), -1, "找学长", "http://mobile.appsite.example/findSimilarStudent.html?type=app");
                break;
            case R.id.department_titleBtnLinear1:
                ConsultServiceAcitivity.start(getContext());
                break;
            case R.id.department_titleBtnLinear2:
                ExamListActivity.start(getContext());
                break;
            case R.id.department_titleBtnLinear3:
                WebViewActivity.startAction(getContext(), -1, "找课程", "http://mobile.appsite.example/course.html?type=app");
                break;
            case R.id.btn_select_department:
                gotoSelectDepartment();
                break;
        }
    }

    /**
     * Request code 999 and the `enter_type` extra value 11 are passed to the selection activity.
     */
    public void gotoSelectDepartment() {
        Intent intent = new Intent(getActivity(), SelectDepartmentActivity.class);
        intent.putExtra("enter_type", 11);
        startActivityForResult(intent, 999);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch depends on the result code being 999, not on the request code, so the
        // selection activity must finish with that result code. The speciality id and the EventBus
        // message are applied even when the name is missing, but the upload and tab reveal happen
        // only when the name is non-empty. A missing id extra yields 0.
        if (resultCode == 999) {
            str_department = data.getStringExtra("department_name_result");
            departmentId = data.getIntExtra("department_id_result", 0);
            EventBus.getDefault().post(new SchoolMessage(null, str_department, -1, departmentId));
            if (str_department != null && !str_department.isEmpty()) {
                upLoadDepartmentId(departmentId);
            }
        }
    }

    /**
     * Layout that `BaseFragment` inflates into `mRootView`; it must contain every id looked up in
     * `initAllMembersView`.
     */
    @Override
    public int getContentViewId() {
        return R.layout.fragment_department;
    }

}
