/*
 * Shows the talk tab of the home screen: one home request fills an auto-rotating banner, four
 * module buttons, and sections for hot problems, hot talks, activities, recommended courses, exams
 * and talk columns. initAllMembersView looks up the views first; lazyFetchData then creates the
 * backing lists, wires the adapters and, after a one-second delay, asks the presenter for data
 * keyed by the stored user ID. The presenter answers through getHomeTalkSuccess, getHomeTalkFailed
 * or getHomeTalkError, and success copies each non-empty list into the lists the adapters already
 * hold and hides empty sections. One Handler drives both the banner auto-flip (message 0) and a
 * single retry two seconds after the first request (message 1), while onPause and onResume stop
 * and restart the flip. Banner clicks are routed by banner type, and list item clicks come back
 * through RvOnItemClickWithType as a type code plus a position.
 */
package com.welvivex.Activity.Home.HomeChildFragment.HomeFragment.HomeTalkFragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welvivex.Activity.Article.ArticleInfoActivity;
import com.welvivex.Activity.ExperienceTalk.TalkInfo.TalkInfoActivity;
import com.welvivex.Activity.ExperienceTalk.TalkList.TalkListActivity;
import com.welvivex.Activity.Home.HomeChildFragment.HomeFragment.HomeFragmentPresenter;
import com.welvivex.Activity.Home.HomeChildFragment.HomeFragment.HomeFragmentView;
import com.welvivex.Activity.Home.HomeChildFragment.HomeFragment.HomeTalkFragment.homeadapter.HomeActivitiesAdapter;
import com.welvivex.Activity.Home.HomeChildFragment.HomeFragment.HomeTalkFragment.homeadapter.HomeExamAdapter;
import com.welvivex.Activity.Home.HomeChildFragment.HomeFragment.HomeTalkFragment.homeadapter.HomeRecommendAdapter;
import com.welvivex.Activity.Material.MaterialInfo.MaterInfoActivity;
import com.welvivex.Activity.PresonalPage.PresonalPageActivity;
import com.welvivex.Activity.WebView.WebViewActivity;
import com.welvivex.Activity.advice.HomeAdvideItemAdapter;
import com.welvivex.Activity.advice.advideList.AdvideListActivity;
import com.welvivex.Activity.advice.advidedetail.AdvideDetailActivity;
import com.welvivex.Activity.exam.ExamInfoActivity;
import com.welvivex.Activity.exam.ExamListActivity;
import com.welvivex.Activity.talkcolumn.TalkColimnActivity;
import com.welvivex.Activity.talkcolumn.talkcolumninfo.TalkColumnInfoActivity;
import com.welvivex.R;
import com.welvivex.adapter.TalkColumnHomeAdapter;
import com.welvivex.adapter.TalkListHomeAdapter;
import com.welvivex.base.BaseLazyFragment;
import com.welvivex.bean.ContactPhoneBean;
import com.welvivex.bean.ExamReferenceBean;
import com.welvivex.bean.HomeCoachLableBean;
import com.welvivex.bean.HomeConsultLableBean;
import com.welvivex.bean.HomeMaterialLabelBean;
import com.welvivex.bean.HomeTalkLableBean;
import com.welvivex.bean.HomeTalkListBean;
import com.welvivex.bean.HomeVideoClassLabelBean;
import com.welvivex.bean.TalkColumnBean;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.http.Imagehelper;
import com.welvivex.utils.SharedPreferencesUtil;
import com.welvivex.view.recyclerviewItemD.MyRvGridTwoCountItemD;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class HomeTalkFragment extends BaseLazyFragment<HomeFragmentPresenter> implements HomeFragmentView, RVOnItemOnClickWithType {
    NestedScrollView nestedScrollView_all;
    RelativeLayout viewPagerRel;
    ViewPager viewPager;
    BottomSpotView bottomSpotView;

    RecyclerView all_talk_rv;
    TextView sign4;
    RecyclerView talkColumn_rv;
    SmartRefreshLayout refreshLayout;

    LinearLayout titleBtnLinear0;
    LinearLayout titleBtnLinear1;
    LinearLayout titleBtnLinear2;
    LinearLayout titleBtnLinear3;

    View sign5_rel;

    RecyclerView advide_recycler;

    RelativeLayout rela_talk;

    RecyclerView activities_recycler;

    RelativeLayout rela_activities;

    RecyclerView recommend_recycler;

    RelativeLayout rela_recommend;

    RecyclerView examination_recycler;

    RelativeLayout rela_examination;

    private GridLayoutManager gridrLayoutManager_list;
    private TalkColumnHomeAdapter talkColumnHomeAdapter;
    private TalkListHomeAdapter talkListHomeAdapter;
    private HomeAdvideItemAdapter homeAdvideItemAdapter;
    private HomeActivitiesAdapter homeActivitiesAdapter;
    private HomeExamAdapter homeExamAdapter;
    private HomeRecommendAdapter homeRecommendAdapter;
    private MyPagerAdapter myPagerAdapter;
    /**
     * The list fields are created once in lazyFetchData and handed to the adapters. Later loads
     * clear and refill these same instances, so an item position from an adapter indexes the
     * matching list here.
     */
    private List<HomeTalkListBean> hotTalkList;
    private List<TalkColumnBean> talkColumnList;
    private List<HomeTalkLableBean.DataBean.HotProblemBean> hotProblemList;
    private List<HomeTalkLableBean.DataBean.ActivitiesBean> activities;
    private List<HomeTalkLableBean.DataBean.RecommendCourseBean> recommendCourseList;
    private List<ExamReferenceBean> hotExamReferenceList;
    private List<HomeTalkLableBean.DataBean.BannersBean> banners;
    /**
     * Four slots each, in the order of titleBtnLinear0 to titleBtnLinear3. The modular at index i
     * in a successful response writes its icon and name into slot i.
     */
    private ImageView[] modularImages;
    private TextView[] modularIexts;
    private boolean isLoadSuccess = false;
    /**
     * Shared by the page-change listener and the auto-flip handler, so a manual swipe also moves
     * the point from which the next automatic flip continues.
     */
    private int mCurrentPosition;
    /**
     * Set while the fragment is paused so that a flip message already in the queue does nothing
     * and does not re-post itself.
     */
    boolean isOnPause =false;
    /**
     * Delay in milliseconds between automatic banner flips, used by onResume, the success callback
     * and the handler itself.
     */
    int pageTime =2500;

    /**
     * Finds every view under mRootView and registers this fragment as the click listener. Each
     * title button holds an image and a text with the same child IDs, so those children are looked
     * up inside each button rather than in the root.
     */
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        nestedScrollView_all = (NestedScrollView) mRootView.findViewById(R.id.nestedScrollView_all);
        //viewpager banner
        viewPagerRel = (RelativeLayout) mRootView.findViewById(R.id.talk_banner_pageRel);
        viewPager = (ViewPager) mRootView.findViewById(R.id.talk_banner_page);
        bottomSpotView = (BottomSpotView) mRootView.findViewById(R.id.fragment_bookcity_viewpage_bottomSpot);
        //热门话题列表
        all_talk_rv = (RecyclerView) mRootView.findViewById(R.id.all_talk_rv);
        //标题
        sign4 = (TextView) mRootView.findViewById(R.id.sign4);
        // The "all" entry beside the talk-column header opens the talk column list screen in
        // onClick.
        mRootView.findViewById(R.id.sign4_allList).setOnClickListener(this);


        talkColumn_rv = (RecyclerView) mRootView.findViewById(R.id.hot_talkColumn_rv);
        refreshLayout = (SmartRefreshLayout) mRootView.findViewById(R.id.refreshLayout);
        titleBtnLinear0 = (LinearLayout) mRootView.findViewById(R.id.talk_titleBtnLinear0);
        titleBtnLinear1 = (LinearLayout) mRootView.findViewById(R.id.talk_titleBtnLinear1);
        titleBtnLinear2 = (LinearLayout) mRootView.findViewById(R.id.talk_titleBtnLinear2);
        titleBtnLinear3 = (LinearLayout) mRootView.findViewById(R.id.talk_titleBtnLinear3);
        sign5_rel = mRootView.findViewById(R.id.sign5_rel);
        advide_recycler = (RecyclerView) mRootView.findViewById(R.id.home_advide_recycler);
        rela_talk = (RelativeLayout) mRootView.findViewById(R.id.rela_talk);
        activities_recycler = (RecyclerView) mRootView.findViewById(R.id.home_activities_recycler);
        rela_activities = (RelativeLayout) mRootView.findViewById(R.id.rela_activities);
        recommend_recycler = (RecyclerView) mRootView.findViewById(R.id.recommend_rv);
        rela_recommend = (RelativeLayout) mRootView.findViewById(R.id.rela_recommend);
        examination_recycler = (RecyclerView) mRootView.findViewById(R.id.home_examination_recycler);
        rela_examination = (RelativeLayout) mRootView.findViewById(R.id.rela_examination);
        all_talk_rv.setOnClickListener(this);
        refreshLayout.setOnClickListener(this);
        titleBtnLinear0.setOnClickListener(this);
        titleBtnLinear1.setOnClickListener(this);
        titleBtnLinear2.setOnClickListener(this);
        titleBtnLinear3.setOnClickListener(this);
        sign5_rel.setOnClickListener(this);
        mRootView.findViewById(R.id.examination_more).setOnClickListener(this);
        mRootView.findViewById(R.id.talk_more).setOnClickListener(this);
        mRootView.findViewById(R.id.recommend_more).setOnClickListener(this);
        // Filling the arrays by index ties button slot i to modular i when the home response
        // arrives.
        modularImages = new ImageView[4];
        ImageView img0, img1, img2, img3;
        img0 = (ImageView) titleBtnLinear0.findViewById(R.id.image_text_layout_img);
        img1 = (ImageView) titleBtnLinear1.findViewById(R.id.image_text_layout_img);
        img2 = (ImageView) titleBtnLinear2.findViewById(R.id.image_text_layout_img);
        img3 = (ImageView) titleBtnLinear3.findViewById(R.id.image_text_layout_img);
        modularImages[0] = img0;
        modularImages[1] = img1;
        modularImages[2] = img2;
        modularImages[3] = img3;

        modularIexts = new TextView[4];
        TextView text0, text1, text2, text3;
        text0 = (TextView) titleBtnLinear0.findViewById(R.id.image_text_layout_text);
        text1 = (TextView) titleBtnLinear1.findViewById(R.id.image_text_layout_text);
        text2 = (TextView) titleBtnLinear2.findViewById(R.id.image_text_layout_text);
        text3 = (TextView) titleBtnLinear3.findViewById(R.id.image_text_layout_text);
        modularIexts[0] = text0;
        modularIexts[1] = text1;
        modularIexts[2] = text2;
        modularIexts[3] = text3;
        // The pager adapter starts empty; getHomeTalkSuccess supplies the image URLs later, and
        // getCount is checked before any auto-flip starts.
        myPagerAdapter = new MyPagerAdapter(getContext());
        viewPager.setAdapter(myPagerAdapter);
        // Only onPageSelected matters here: it records the page the user landed on and moves the
        // highlighted dot to match.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                bottomSpotView.setPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The click position is the banner index, because getHomeTalkSuccess adds the image URLs
        // in the same order as the banners list.
        myPagerAdapter.setClickMyPageItem(new MyPagerAdapter.ClickMyPageItemListener() {
            @Override
            public void clickItem(int position) {
                // banners stays null until a response arrives with at least one banner. Every
                // listed type except 2 parses value as an integer ID for its detail screen, type 2
                // passes value as a URL to the web view, and any other type is ignored.
                if (banners != null) {
                    //广告类型：1、文章详情 2、其他链接 12、话题详情 14、文库资料 15、专栏详情
                    if (banners.get(position).getType().equals("1")) {
                        ArticleInfoActivity.startAction(getActivity(), Integer.parseInt(banners.get(position).getValue()));
                    } else if (banners.get(position).getType().equals("2")) {
                        //其它链接
                        WebViewActivity.startAction(getContext(), -1, "", banners.get(position).getValue());
                    } else if (banners.get(position).getType().equals("12")) {
                        TalkInfoActivity.start(getActivity(), Integer.parseInt(banners.get(position).getValue()));
                    }  else if (banners.get(position).getType().equals("14")) {
                        MaterInfoActivity.start(getActivity(), Integer.parseInt(banners.get(position).getValue()));
                    } else if (banners.get(position).getType().equals("15")) {
                        TalkColumnInfoActivity.start(getActivity(), Integer.parseInt(banners.get(position).getValue()));
                    }

                }
            }
        });
    }

    /**
     * The lists must exist before initRecyclerView, because each adapter is built around these
     * instances. Refresh handling is wired next, so a pull-down from here on reloads the same
     * data.
     */
    @Override
    protected void lazyFetchData() {
        talkColumnList = new ArrayList<>();
        hotTalkList = new ArrayList<>();
        hotProblemList = new ArrayList<>();
        activities = new ArrayList<>();
        recommendCourseList = new ArrayList<>();
        hotExamReferenceList = new ArrayList<>();
        initRecyclerView();
        initRefreshAndLoadMore();

        // The request starts one second after the lazy fetch. A retry message is queued two
        // seconds after the request; it asks again only if no success, failure or error callback
        // has set isLoadSuccess by then.
        new Handler().postDelayed(() -> {
            showloading("首页加载中");
            presenter.getHomeTalk(SharedPreferencesUtil.getInstance().getInt("ID"));
            // 2秒后若仍未加载成功则重试
            mHandler.sendEmptyMessageDelayed(1, 2000);
        }, 1000);

    }

    /**
     * Clears any pending flip before posting a new one, so coming back to the screen never leaves
     * two flip chains running. Auto-flip restarts only when there are at least two banner pages.
     */
    @Override
    public void onResume() {
        super.onResume();
        isOnPause = false;
        mHandler.removeMessages(0);
        if (myPagerAdapter.getCount() > 1) {
            mHandler.sendEmptyMessageDelayed(0,pageTime);
        }
    }

    /**
     * Removing queued flips and setting the flag together stops the banner from moving while the
     * fragment is not visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        isOnPause = true;
        mHandler.removeMessages(0);
    }

    // 0：轮播翻页；1：加载重试
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 advances the banner and re-posts itself every pageTime milliseconds;
            // message 1 is the one-off load retry.
            switch (msg.what) {
                case 0:
                    // Removing pending flips first collapses duplicates, such as one posted by
                    // onResume and another by getHomeTalkSuccess, into a single chain.
                    mHandler.removeMessages(0);
                    if (isOnPause) {
                        return;
                    }
                    // Wraps to the first page after the last. With 3 banners at position 2, the
                    // increment gives 3, which is not below getCount, so position becomes 0.
                    mCurrentPosition++;
                    if (mCurrentPosition >= myPagerAdapter.getCount()) {
                        mCurrentPosition = 0;
                    }
                    viewPager.setCurrentItem(mCurrentPosition);
                    mHandler.sendEmptyMessageDelayed(0, pageTime);
                    break;
                case 1:
                    // isLoadSuccess is set by all three outcome callbacks, so this resend happens
                    // only when none of them has arrived within two seconds.
                    if (!isLoadSuccess)
                        presenter.getHomeTalk(SharedPreferencesUtil.getInstance().getInt("ID"));
                    break;
            }
        }
    };


    /**
     * Pull-down refresh re-requests the whole home payload with the stored user ID; the outcome
     * callbacks end the refresh animation.
     */
    private void initRefreshAndLoadMore() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.getHomeTalk(SharedPreferencesUtil.getInstance().getInt("ID"));
            }
        });
        // Load-more is turned off because the home data arrives as one payload with no paging.
        refreshLayout.setEnableLoadMore(false);
    }


    /**
     * Builds the six section lists, each paired with its fragment-owned list and with this
     * fragment as the item click callback that receives type codes.
     */
    private void initRecyclerView() {
        gridrLayoutManager_list = new GridLayoutManager(getContext(), 2);
        // Hot talks appear in a two-column grid with an item decoration; the other five sections
        // use vertical linear lists.
        all_talk_rv.addItemDecoration(new MyRvGridTwoCountItemD(5));
        // Every list sits inside the outer NestedScrollView. Turning off their own nested
        // scrolling lets the outer view scroll the whole page as one.
        all_talk_rv.setNestedScrollingEnabled(false);
        all_talk_rv.setLayoutManager(gridrLayoutManager_list);
        // The trailing 1 is passed to the adapter as-is and has no meaning on this side.
        talkListHomeAdapter = new TalkListHomeAdapter(getActivity(), hotTalkList, this, 1);
        all_talk_rv.setAdapter(talkListHomeAdapter);


        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        talkColumn_rv.setNestedScrollingEnabled(false);
        talkColumn_rv.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        talkColumnHomeAdapter = new TalkColumnHomeAdapter(getActivity(), talkColumnList, this);
        talkColumn_rv.setAdapter(talkColumnHomeAdapter);


        LinearLayoutManager advideLayouManager = new LinearLayoutManager(getContext());
        advide_recycler.setNestedScrollingEnabled(false);
        advide_recycler.setLayoutManager(advideLayouManager);
        advideLayouManager.setOrientation(LinearLayoutManager.VERTICAL);
        homeAdvideItemAdapter = new HomeAdvideItemAdapter(getActivity(), hotProblemList, this, true);
        advide_recycler.setAdapter(homeAdvideItemAdapter);


        LinearLayoutManager talkLayouManager = new LinearLayoutManager(getContext());
        activities_recycler.setNestedScrollingEnabled(false);
        activities_recycler.setLayoutManager(talkLayouManager);
        talkLayouManager.setOrientation(LinearLayoutManager.VERTICAL);
        homeActivitiesAdapter = new HomeActivitiesAdapter(getActivity(), activities, this);
        activities_recycler.setAdapter(homeActivitiesAdapter);


        LinearLayoutManager messageLayouManager = new LinearLayoutManager(getContext());
        recommend_recycler.setNestedScrollingEnabled(false);
        recommend_recycler.setLayoutManager(messageLayouManager);
        messageLayouManager.setOrientation(LinearLayoutManager.VERTICAL);
        homeRecommendAdapter = new HomeRecommendAdapter(getActivity(), recommendCourseList, this);
        recommend_recycler.setAdapter(homeRecommendAdapter);

        LinearLayoutManager newsLayouManager = new LinearLayoutManager(getContext());
        examination_recycler.setNestedScrollingEnabled(false);
        examination_recycler.setLayoutManager(newsLayouManager);
        newsLayouManager.setOrientation(LinearLayoutManager.VERTICAL);
        homeExamAdapter = new HomeExamAdapter(getActivity(), hotExamReferenceList, this);
        examination_recycler.setAdapter(homeExamAdapter);
    }

    /**
     * Several views share a destination: title button 0 and the exam "more" link open the exam
     * list, button 2 and the talk "more" link open the talk list, and button 3 and the recommend
     * "more" link open the web view with 15 and empty title and URL. The hot-problem header and
     * button 1 both open the advice list, with true and false respectively.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sign4_allList:
                TalkColimnActivity.start(getContext());
                break;
            case R.id.sign5_rel:
                AdvideListActivity.start(getContext(), true);
                break;
            case R.id.talk_titleBtnLinear0:
            case R.id.examination_more:
                ExamListActivity.start(getContext());
                break;
            case R.id.talk_more:
            case R.id.talk_titleBtnLinear2:
                TalkListActivity.start(getActivity());
                break;
            case R.id.talk_titleBtnLinear1:
                AdvideListActivity.start(getContext(), false);
                break;
            case R.id.recommend_more:
            case R.id.talk_titleBtnLinear3:
                WebViewActivity.startAction(getActivity(), 15, "", "");
                break;
        }
    }


    /**
     * Ends both refresh states and marks the load done, which cancels the effect of a
     * still-pending retry. Each section is then filled or hidden on its own, so a response missing
     * one list hides only that section.
     */
    @Override
    public void getHomeTalkSuccess(HomeTalkLableBean homeTalkLableBean) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        isLoadSuccess = true;
        hideloading();
        nestedScrollView_all.setVisibility(View.VISIBLE);
        //轮播图
        if (homeTalkLableBean != null && homeTalkLableBean.getData().getBanners() != null && homeTalkLableBean.getData().getBanners().size() > 0) {
            viewPagerRel.setVisibility(View.VISIBLE);
            banners = homeTalkLableBean.getData().getBanners();
            ArrayList<String> urlData = new ArrayList<>();
            // The URLs are collected in the same order as banners, which keeps page index and
            // banner index equal for click routing.
            for (int i = 0; i < homeTalkLableBean.getData().getBanners().size(); i++) {
                urlData.add(homeTalkLableBean.getData().getBanners().get(i).getImgUrl());
            }
            myPagerAdapter.setData(urlData);
            bottomSpotView.setSpotSize(urlData.size());
            bottomSpotView.setVisibility(View.VISIBLE);
            // A single banner hides the dots and starts no auto-flip. With two or more, a flip is
            // queued, and the handler's own removeMessages keeps it to one chain.
            if (myPagerAdapter.getCount() > 1) {
                mHandler.sendEmptyMessageDelayed(0,pageTime);
            } else {
                bottomSpotView.setVisibility(View.INVISIBLE);
            }
        } else {
            viewPagerRel.setVisibility(View.GONE);
        }

        //模块图标与名称
        if (homeTalkLableBean != null && homeTalkLableBean.getData().getModulars() != null) {
            for (int i = 0; i < homeTalkLableBean.getData().getModulars().size(); i++) {
                Imagehelper.getInstance().settingWithPathCenterCropAndroidRadius(getContext(), homeTalkLableBean.getData().getModulars().get(i).getIcon(), 8).toImageView(modularImages[i]);
                modularIexts[i].setText(homeTalkLableBean.getData().getModulars().get(i).getName());
            }
        }
        //热门话题咨询 单个子Item点击回调跳转问题详情页
        if (homeTalkLableBean != null && homeTalkLableBean.getData().getHotProblem() != null && homeTalkLableBean.getData().getHotProblem().size() > 0) {
            sign5_rel.setVisibility(View.VISIBLE);
            advide_recycler.setVisibility(View.VISIBLE);
            hotProblemList.clear();
            hotProblemList.addAll(homeTalkLableBean.getData().getHotProblem());
            homeAdvideItemAdapter.notifyDataSetChanged();
        } else {
            sign5_rel.setVisibility(View.GONE);
            advide_recycler.setVisibility(View.GONE);
        }
        //热门话题
        if (homeTalkLableBean != null && homeTalkLableBean.getData().getHotTalk() != null && homeTalkLableBean.getData().getHotTalk().size() > 0) {
            rela_talk.setVisibility(View.VISIBLE);
            all_talk_rv.setVisibility(View.VISIBLE);
            hotTalkList.clear();
            hotTalkList.addAll(homeTalkLableBean.getData().getHotTalk());
            talkListHomeAdapter.notifyDataSetChanged();
        } else {
            rela_talk.setVisibility(View.GONE);
            all_talk_rv.setVisibility(View.GONE);
        }
        //最新活动
        if (homeTalkLableBean != null && homeTalkLableBean.getData().getActivities() != null && homeTalkLableBean.getData().getActivities().size() > 0) {
            rela_activities.setVisibility(View.VISIBLE);
            activities_recycler.setVisibility(View.VISIBLE);
            activities.clear();
            activities.addAll(homeTalkLableBean.getData().getActivities());
            // Activities, recommended courses and exams hand the refilled field list back to their
            // adapter through refreshData instead of calling notifyDataSetChanged.
            homeActivitiesAdapter.refreshData(activities);
        } else {
            rela_activities.setVisibility(View.GONE);
            activities_recycler.setVisibility(View.GONE);
        }

        //推荐课程
        if (homeTalkLableBean != null && homeTalkLableBean.getData().getRecommendCourse() != null && homeTalkLableBean.getData().getRecommendCourse().size() > 0) {
            rela_recommend.setVisibility(View.VISIBLE);
            recommend_recycler.setVisibility(View.VISIBLE);
            recommendCourseList.clear();
            recommendCourseList.addAll(homeTalkLableBean.getData().getRecommendCourse());
            homeRecommendAdapter.refreshData(recommendCourseList);
        } else {
            rela_recommend.setVisibility(View.GONE);
            recommend_recycler.setVisibility(View.GONE);
        }
        //热门考场
        if (homeTalkLableBean != null && homeTalkLableBean.getData().getHotExamReference() != null && homeTalkLableBean.getData().getHotExamReference().size() > 0) {
            rela_examination.setVisibility(View.VISIBLE);
            examination_recycler.setVisibility(View.VISIBLE);
            hotExamReferenceList.clear();
            hotExamReferenceList.addAll(homeTalkLableBean.getData().getHotExamReference());
            homeExamAdapter.refreshData(hotExamReferenceList);
        } else {
            rela_examination.setVisibility(View.GONE);
            examination_recycler.setVisibility(View.GONE);
        }
        //热门专栏RecyclerView
        if (homeTalkLableBean != null && homeTalkLableBean.getData().getTalkColumns() != null && homeTalkLableBean.getData().getTalkColumns().size() != 0) {
            Log.e("ceshi", "getHomeTalkSuccess: talkColumnList.size == " + homeTalkLableBean.getData().getTalkColumns().size());
            sign4.setVisibility(View.VISIBLE);
            talkColumn_rv.setVisibility(View.VISIBLE);
            talkColumnList.clear();
            talkColumnList.addAll(homeTalkLableBean.getData().getTalkColumns());
            talkColumnHomeAdapter.notifyDataSetChanged();
        } else {
            sign4.setVisibility(View.GONE);
            talkColumn_rv.setVisibility(View.GONE);
        }
        talkListHomeAdapter.notifyDataSetChanged();
    }

    /**
     * Like success, this marks the load done so the retry does nothing, ends the refresh, and
     * tells the user to pull down to reload, which leads back through onRefresh. The previous
     * section contents stay on screen.
     */
    @Override
    public void getHomeTalkFailed(int status, String message) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        isLoadSuccess = true;
        hideloadingCustom("网络异常,下拉重新加载", 3);
    }

    /**
     * Same handling as the failed callback: the refresh ends, the retry is cancelled by the flag,
     * and the user is asked to pull down to reload.
     */
    @Override
    public void getHomeTalkError() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        isLoadSuccess = true;
        hideloadingCustom("网络异常,下拉重新加载", 3);
    }

    /**
     * The material, consult, video class, coach and contact phone callbacks below come with the
     * shared view interface. This screen only dismisses the loading indicator in them and discards
     * their payloads.
     */
    @Override
    public void getHomeMaterialSuccess(HomeMaterialLabelBean homeMaterialLableBean) {
        hideloading();
    }

    @Override
    public void getHomeMaterialFailed(int status, String message) {
        hideloading();
    }

    @Override
    public void getHomeMaterialError() {
        hideloading();
    }

    @Override
    public void getHomeConsultSuccess(HomeConsultLableBean homeConsultLableBean) {
        hideloading();
    }

    @Override
    public void getHomeConsultFailed(int status, String message) {
        hideloading();
    }

    @Override
    public void getHomeConsultError() {
        hideloading();
    }

    @Override
    public void getHomeVideoClassSuccess(HomeVideoClassLabelBean homeVideoClassLabelBean) {
        hideloading();
    }

    @Override
    public void getHomeVideoClassFailed(int status, String message) {
        hideloading();
    }

    @Override
    public void getHomeVideoClassError() {
        hideloading();
    }

    @Override
    public void getHomeCoachSuccess(HomeCoachLableBean homeCoachLableBean) {
        hideloading();
    }

    @Override
    public void getHomeCoachFailed(int status, String message) {
        hideloading();
    }

    @Override
    public void getHomeCoachError() {
        hideloading();
    }

    @Override
    public void getContactPhoneFailed(int status, String message) {
        hideloading();
    }

    @Override
    public void getContactPhoneSuccess(ContactPhoneBean contactPhoneBean) {
        hideloading();
    }

    @Override
    public void getContactPhoneError() {
        hideloading();
    }

    /**
     * Supplies the layout resource that holds every view ID looked up in initAllMembersView.
     */
    @Override
    public int getContentViewId() {
        return R.layout.fragment_home_talk;
    }

    /**
     * Item click type codes compared in RvOnItemClickWithType; codes 3 to 7 select a section,
     * while 1 and 2 have no case there.
     */
    public static final int GOTO_TALK_CODE = 1;
    public static final int HOT_TALK_CODE = 2;
    public static final int ALL_TALK_CODE = 3;
    public static final int ALL_TALK_COLUMN = 4;
    public static final int ACTIVITY_CODE = 5;
    public static final int RECOMMEND_CODE = 6;
    public static final int EXAM_CODE = 7;


    /**
     * Each type selects the fragment list the clicked adapter shows, and position indexes into
     * that list, so the lists must not change between display and click.
     */
    @Override
    public void RvOnItemClickWithType(int type, int position) {
        switch (type) {
            case ALL_TALK_CODE:
                // Both the hot-talk and talk-column cases open a detail screen for the item's ID.
                TalkInfoActivity.start(getActivity(), hotTalkList.get(position).getId());
                break;
            case ALL_TALK_COLUMN:
                TalkColumnInfoActivity.start(getActivity(), talkColumnList.get(position).id);
                break;
            case ACTIVITY_CODE:
                // Activities open their link in the web view with their own title; recommended
                // courses open theirs with an empty title.
                WebViewActivity.startAction(getContext(), -1, activities.get(position).getTitle(), activities.get(position).getLinkUrl());
                break;
            case RECOMMEND_CODE:
                WebViewActivity.startAction(getContext(), -1, "", recommendCourseList.get(position).getLinkUrl());
                break;
            case EXAM_CODE:
                ExamInfoActivity.startAction(getContext(), hotExamReferenceList.get(position).getId());
                break;
            // Codes 11, 12 and 13 all index hotProblemList. 11 and 12 open the same problem detail
            // with the flag false and true respectively, and 13 opens the personal page of the
            // problem's target user.
            case 11:
                AdvideDetailActivity.startAction(getActivity(), hotProblemList.get(position).getId(), false);
                break;
            case 13:
                PresonalPageActivity.startAction(getActivity(), hotProblemList.get(position).getToUserId());
                break;
            case 12:
                AdvideDetailActivity.startAction(getActivity(), hotProblemList.get(position).getId(), true);
                break;
        }
    }


}
