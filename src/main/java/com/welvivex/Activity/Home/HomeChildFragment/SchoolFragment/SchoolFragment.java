/*
 * Drives the target-university tab of the home screen: it wires four shortcut tiles and a banner
 * carousel, then requests page data for the user ID stored in shared preferences. The response
 * fills the banners and tile icons and names. If the user already has a target university, its ID
 * is stored in schoolId and an eight-tab pager of lists filtered by that ID is shown; otherwise a
 * prompt to pick a school is shown. Picking a school through the picker activity posts a
 * SchoolMessage, uploads the choice and, on status 200, builds the pager. While the fragment is
 * resumed, a Handler advances the banner every 2500 ms.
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
import com.welvivex.Activity.selectschool.SelectSchoolActivity;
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
 * 目标院校页面
 **/
public class SchoolFragment extends BaseFragment {


    /**
     * Each tile holds an image child and a text child with shared ids; initMidTab collects them
     * into two arrays indexed 0 to 3 in tile order.
     */
    LinearLayout school_titleBtnLinear0;
    LinearLayout school_titleBtnLinear1;
    LinearLayout school_titleBtnLinear2;
    LinearLayout school_titleBtnLinear3;
    LinearLayout ll_to_select;
    RelativeLayout rela_result;
    TextView btn_select_school;
    View view_all;
    ViewPager school_banner_page;
    BottomSpotView fragment_bookcity_viewpage_bottomSpot;
    /**
     * Both swipes and the auto-advance handler update this index, so rotation carries on from the
     * page the user last saw.
     */
    private int mCurrentPosition;

    private MyPagerAdapter myPagerAdapter;
    /**
     * Holds the same entries, in the same order, as the image URLs given to the adapter, so a
     * clicked position finds that banner's type and value.
     */
    private List<SchoolPageBean.DataBean.BannersBean> banners;
    private ImageView[] modularImages;
    private TextView[] modularIexts;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_school;
    }



    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Every view must be bound before initMidTab, which reads the tile children, and before
        // getDatas, whose callback writes into them.
        fragment_bookcity_viewpage_bottomSpot = mRootView.findViewById(R.id.fragment_bookcity_viewpage_bottomSpot);
        school_banner_page = mRootView.findViewById(R.id.school_banner_page);
        school_titleBtnLinear0 = mRootView.findViewById(R.id.school_titleBtnLinear0);
        school_titleBtnLinear1 = mRootView.findViewById(R.id.school_titleBtnLinear1);
        school_titleBtnLinear2 = mRootView.findViewById(R.id.school_titleBtnLinear2);
        school_titleBtnLinear3 = mRootView.findViewById(R.id.school_titleBtnLinear3);
        commonTabLayout = mRootView.findViewById(R.id.commonTabLayout);
        viewPager = mRootView.findViewById(R.id.viewpager);
        rela_result=mRootView.findViewById(R.id.rela_result);
        ll_to_select=mRootView.findViewById(R.id.ll_to_select);
        btn_select_school=mRootView.findViewById(R.id.btn_select_school);
        view_all=mRootView.findViewById(R.id.view_all);

        school_titleBtnLinear0.setOnClickListener(this);
        school_titleBtnLinear1.setOnClickListener(this);
        school_titleBtnLinear2.setOnClickListener(this);
        school_titleBtnLinear3.setOnClickListener(this);
        btn_select_school.setOnClickListener(this);

        // Created before the request is sent because the success callback clears and refills it in
        // place.
        banners = new ArrayList<>();
        initMidTab();
        //网络请求
        getDatas();
        showloading();

    }

    /**
     * Shows either the filtered-content area (true) or the select-school prompt (false); true also
     * rebuilds the pager, which reads schoolId, so schoolId must be set before passing true.
     */
    private void initBottomSelectOrNo(boolean isSelect){
            if (isSelect){
                initViewPager();
                rela_result.setVisibility(View.VISIBLE);
                ll_to_select.setVisibility(View.GONE);
            }else {
                rela_result.setVisibility(View.GONE);
                ll_to_select.setVisibility(View.VISIBLE);
            }
    }

    private void initMidTab() {
        modularImages = new ImageView[4];
        ImageView school_titleBtnImg0 = school_titleBtnLinear0.findViewById(R.id.image_text_layout_img);
        ImageView school_titleBtnImg1 = school_titleBtnLinear1.findViewById(R.id.image_text_layout_img);
        ImageView school_titleBtnImg2 = school_titleBtnLinear2.findViewById(R.id.image_text_layout_img);
        ImageView school_titleBtnImg3 = school_titleBtnLinear3.findViewById(R.id.image_text_layout_img);
        modularImages[0] = school_titleBtnImg0;
        modularImages[1] = school_titleBtnImg1;
        modularImages[2] = school_titleBtnImg2;
        modularImages[3] = school_titleBtnImg3;

        TextView school_titleBtnText0 = school_titleBtnLinear0.findViewById(R.id.image_text_layout_text);
        TextView school_titleBtnText1 = school_titleBtnLinear1.findViewById(R.id.image_text_layout_text);
        TextView school_titleBtnText2 = school_titleBtnLinear2.findViewById(R.id.image_text_layout_text);
        TextView school_titleBtnText3 = school_titleBtnLinear3.findViewById(R.id.image_text_layout_text);
        modularIexts = new TextView[4];
        modularIexts[0] = school_titleBtnText0;
        modularIexts[1] = school_titleBtnText1;
        modularIexts[2] = school_titleBtnText2;
        modularIexts[3] = school_titleBtnText3;
        // The adapter starts empty; getDatas hands it the image URLs once the response arrives.
        myPagerAdapter = new MyPagerAdapter(getContext());
        school_banner_page.setAdapter(myPagerAdapter);
        school_banner_page.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Without this, the next timed advance would jump from the old position instead of
                // following the page the user swiped to.
                mCurrentPosition = position;

                //设置底部小圆点位置
                fragment_bookcity_viewpage_bottomSpot.setPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The clicked position indexes banners directly.
        myPagerAdapter.setClickMyPageItem(new MyPagerAdapter.ClickMyPageItemListener() {
            //点击聚合页事件回调
            @Override
            public void clickItem(int position) {
                //type 1.文章 2.h5 12经验talk 14资料 15经验Column
                if (banners != null) {
                    // For types 1, 12, 14 and 15, value is parsed as an integer ID; for type 2 it
                    // is passed as the page address; any other type does nothing.
                    if (banners.get(position).getType().equals("1")) {
                        ArticleInfoActivity.startAction(getActivity(), Integer.parseInt(banners.get(position).getValue()));
                    } else if (banners.get(position).getType().equals("2")) {//h5
                        WebViewActivity.startAction(getContext(), -1, "", banners.get(position).getValue());
                    } else if (banners.get(position).getType().equals("12")) {//goto talk
                        TalkInfoActivity.start(getActivity(),Integer.parseInt(banners.get(position).getValue()));
                    } else if (banners.get(position).getType().equals("14")) {//goto 资料
                        MaterInfoActivity.start(getActivity(),Integer.parseInt(banners.get(position).getValue()) );
                    }else if (banners.get(position).getType().equals("15")) {//goto 经验Column
                        TalkColumnInfoActivity.start(getActivity(),Integer.parseInt(banners.get(position).getValue()) );
                    }
                }
            }
        });
    }

    /**
     * Posts the user ID as a JSON body; the single response sets up the banner, the tiles and the
     * choice between content area and prompt.
     */
    public void getDatas() {
        showloading();
        JsonObject jsonObject = new JsonObject();
        // Reads the ID stored under the key "ID".
        jsonObject.addProperty("userId", SharedPreferencesUtil.getInstance().getInt("ID"));
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/home.asmx/GetTargetUniversityPageData";
        new Httphelper<SchoolPageBean>(new Httplistener<SchoolPageBean>() {
            @Override
            public void onSuccess(SchoolPageBean result) {
                view_all.setVisibility(View.VISIBLE);
                hideloading();
                if (result != null) {
                    // Cleared on every successful fetch so a repeated call replaces the entries
                    // instead of appending to them.
                    banners.clear();
                    if (result.getData().getBanners().size() > 0) {
                        banners.addAll(result.getData().getBanners());
                        ArrayList<String> list = new ArrayList<>();
                        for (int i = 0; i < result.getData().getBanners().size(); i++) {
                            list.add(result.getData().getBanners().get(i).getImgUrl());
                        }
                        myPagerAdapter.setData(list);
                        fragment_bookcity_viewpage_bottomSpot.setSpotSize(list.size());
                        fragment_bookcity_viewpage_bottomSpot.setVisibility(View.VISIBLE);
                        // With one banner there is nothing to rotate, so the dots are hidden and
                        // no timer is queued; with three banners, for example, the first advance
                        // is queued 2500 ms later.
                        if (myPagerAdapter.getCount() > 1) {
                            mHandler.sendEmptyMessageDelayed(0, pageTime);
                        } else {
                            fragment_bookcity_viewpage_bottomSpot.setVisibility(View.INVISIBLE);
                        }
                    }
                    //中部模块的图标和名称
                    if(result!=null&&result.getData().getModular()!=null){
                        // Entries are written to tiles by index, so the i-th modular entry sets
                        // the i-th tile's icon (corner radius 8) and label.
                        for (int i = 0; i < result.getData().getModular().size(); i++) {
                            Imagehelper.getInstance()
                                    .settingWithPathCenterCropAndroidRadius(
                                            getContext(),
                                            result.getData().getModular().get(i).getIcon(), 8)
                                    .toImageView(modularImages[i]);
                            modularIexts[i].setText(result.getData().getModular().get(i).getName());
                        }
                    }
                    //目标院校ID
                    if(result!=null&&result.getData().getUserTarget()!=null&&result.getData().getUserTarget().getUniversityId()!=0){
                        // A university ID of 0 is treated like a missing target; schoolId is set
                        // before initBottomSelectOrNo(true) so the new tab fragments receive it.
                        schoolId=result.getData().getUserTarget().getUniversityId();
                        initBottomSelectOrNo(true);
                    }else {
                        initBottomSelectOrNo(false);
                    }
                }
            }

            @Override
            public void onError() {
                // Shows a failure message with the loading helper instead of a plain hide; the
                // view keeps its previous content.
                hideloadingCustom("获取院校信息，请重试", 3);
            }

            @Override
            public void onFail(int status, String msg) {
                hideloadingCustom(msg, 3);
            }
        }, SchoolPageBean.class).getAsynHttp(url, jsonObject.toString());
    }

    /**
     * Sends the chosen university ID to the server; only a status of 200 switches the bottom area
     * to content, and any other status just hides the loading indicator.
     */
    public void upLoadSchoolId(int universityId) {
        showloading("上传你的目标院校");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("universityId", universityId);
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/personal_center.asmx/SetTargetUniversity";
        new Httphelper<BaseBean>(new Httplistener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                hideloading();
                if(result.getStatus()==200){
                    initBottomSelectOrNo(true);
                }
            }

            @Override
            public void onError() {
                hideloadingCustom("上传失败，请重试", 3);
            }

            @Override
            public void onFail(int status, String msg) {
                hideloadingCustom(msg, 3);
            }
        }, BaseBean.class).getAsynHttp(url, jsonObject.toString());
    }

    /**
     * Delay in milliseconds between banner advances, used both by the fetch callback and by
     * onResume.
     */
    int pageTime = 2500;
    //handler判断是否处于前台
    boolean isOnPause = false;
    /**
     * Message 0 moves the banner one page on and then queues itself again, so the banner keeps
     * rotating without a separate timer.
     */
    final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Removing any queued 0 messages first keeps at most one advance chain alive, even
                // if onResume or a fetch scheduled another.
                mHandler.removeMessages(0);
                //如果处于后台就不执行
                if (isOnPause) {
                    // The flag stops a message already being handled while paused, and that chain
                    // is not queued again.
                    return;
                }
                // Wraps past the end: with 3 pages, position 2 becomes 3, which is not less than
                // 3, so it resets to 0.
                mCurrentPosition++;
                if (mCurrentPosition >= myPagerAdapter.getCount()) {
                    mCurrentPosition = 0;
                }
                school_banner_page.setCurrentItem(mCurrentPosition);
                mHandler.sendEmptyMessageDelayed(0, pageTime);
            }
        }
    };
    @Override
    public void onResume() {
        super.onResume();
        isOnPause = false;
        // Clearing before scheduling avoids a second chain when a fetch has already queued one.
        mHandler.removeMessages(0);
        if (myPagerAdapter.getCount() > 1) {
            mHandler.sendEmptyMessageDelayed(0, pageTime);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Setting the flag and removing queued messages together stop rotation while the fragment
        // is not visible.
        isOnPause = true;
        mHandler.removeMessages(0);
    }


    SearchPagerAdapter searchPagerAdapter;
    /**
     * The order of these titles must match the positions in SearchPagerAdapter.getItem, and their
     * count (8) sets the page count.
     */
    private String[] mTitles = {"社群", "学长学姐", "考情内参","咨询", "经验talk", "资料", "文章", "资讯"};
    ViewPager viewPager;
    SlidingTabLayout commonTabLayout;
    public void initViewPager() {
        // Runs again after each successful fetch or upload; the fresh adapter's getItem reads
        // schoolId when it creates each page.
        searchPagerAdapter=null;
        viewPager.setAdapter(searchPagerAdapter);
        searchPagerAdapter = new SearchPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(searchPagerAdapter);
        // An offscreen limit equal to the tab count keeps every tab's fragment alive once created,
        // so switching tabs does not reload the lists.
        viewPager.setOffscreenPageLimit(searchPagerAdapter.getCount());
        commonTabLayout.setViewPager(viewPager, mTitles);
        //设置指示器的宽度
        commonTabLayout.setIndicatorWidth(20);
        //设置指示器的圆角
        commonTabLayout.setIndicatorCornerRadius(2);
        //设置指示器的高度
        commonTabLayout.setIndicatorHeight(4);
        //设置指示器的颜色
        commonTabLayout.setIndicatorColor(Color.BLACK);
        commonTabLayout.setTextSelectColor(Color.BLACK);
        commonTabLayout.setTextUnselectColor(getResources().getColor(R.color.color_333333));
    }
    /**
     * Maps each tab position to a list fragment; every tab except the first gets schoolId, and
     * getCount limits positions to 0 to 7, the cases the switch covers.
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
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = GroupListFragment.newInstance();
                    break;
                case 1:
                    fragment = SchoolConsultServiceFragment.newInstance(schoolId,0);
                    break;
                case 2:
                    fragment = ExamListFragment.newInstance(schoolId);
                    break;
                case 3:
                    // Gives the list fragment an endpoint path together with the school ID.
                    fragment = AdvideListFragment.newInstance("/GetProblemListByCategory", schoolId);
                    break;
                case 4:
                    fragment = SearchTalkFragment.newInstance(schoolId);
                    break;
                case 5:
                    fragment = MaterListFragment.newInstance(1, schoolId);
                    break;
                case 6:
                    fragment = ArticleListFragment.newInstance(schoolId);
                    break;
                case 7:
                    fragment = NewsListFragment.newInstance(schoolId);
                    break;
            }
            return fragment;
        }
    }
    /**
     * The two outer tiles open fixed web pages with a title; the two middle tiles launch native
     * activities; the select button opens the school picker.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_select_school:
                gotoSelectSchool();
                break;
            case R.id.school_titleBtnLinear0://goto  找学长网页
                WebViewActivity.startAction(getContext(), -1, "找学长", "http://mobile.school.example/findSimilarStudent.html?type=app");
                break;
            case R.id.school_titleBtnLinear1:
                ConsultServiceAcitivity.start(getContext());
                break;
            case R.id.school_titleBtnLinear2://考情内参
                ExamListActivity.start(getContext());
                break;
            case R.id.school_titleBtnLinear3:
                //goto  找课程
                WebViewActivity.startAction(getContext(), -1, "找课程", "http://mobile.school.example/course.html?type=app");
                break;

        }
    }
    /**
     * Request code 888 starts the picker; onActivityResult reacts when the result code is 888.
     */
    public void gotoSelectSchool() {
        Intent intent = new Intent(getContext(), SelectSchoolActivity.class);
        startActivityForResult(intent, 888);
    }
    private String str_school;
    private String str_dep;
    /**
     * Stays -1 until the fetch or the picker supplies an ID; fragments already created keep the
     * value they were given.
     */
    private int schoolId = -1;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A selection is recognised by a result code of 888; the request code is not checked.
        if (resultCode == 888) {
            str_school = data.getStringExtra("school_name_result");
            // Defaults to 0 when the picker returns no ID.
            schoolId = data.getIntExtra("school_id_result", 0);
            // Posted before the upload and regardless of its outcome; it carries no speciality, so
            // the name is null and the ID is -1.
            EventBus.getDefault().post(new SchoolMessage(str_school,null,schoolId,-1));
            // Uploads only when a non-empty school name came back.
            if(str_school!=null&&!str_school.isEmpty()){
                upLoadSchoolId(schoolId);
            }

        }
    }

}
