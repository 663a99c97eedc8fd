/*
 * Drives the community home tab: it finds its views, binds three lists (notes and news vertical,
 * topics horizontal) and a paged set of note categories with sliding tabs, then asks the presenter
 * for index data using the user ID saved in preferences. The presenter answers through
 * onHttpsuccess, onHttpfail or onHttpError. On success the fragment refills the shared lists in
 * place, notifies every adapter, rebuilds the tab titles and tells each category page to refresh.
 * isLoadingData is set when a request goes out and cleared on any reply, so the loading overlay
 * can come back if the tab is shown again mid-request. Item taps arrive as (type, position) pairs,
 * and view taps arrive through onClick; both open other activities.
 */
package com.welvivex.Activity.Home.HomeChildFragment.CommunityFragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.welvivex.Activity.Article.ArticleInfoActivity;
import com.welvivex.Activity.Article.news.HomeNewsAdapter;
import com.welvivex.Activity.Article.news.NewsInfoActivity;
import com.welvivex.Activity.Article.news.NewsListActivity;
import com.welvivex.Activity.Home.HomeActivity;
import com.welvivex.Activity.Home.HomeChildFragment.CommunityFragment.Fragments.CommunityFragments;
import com.welvivex.Activity.Home.group.QQGroupActivity;
import com.welvivex.Activity.List.ArticleList.ArticleListActivity;
import com.welvivex.Activity.List.CourseVideoList.CourseVideoListActivity;
import com.welvivex.Activity.List.FollowUsersNoteList.FollowUsersNoteActivity;
import com.welvivex.Activity.List.MoreTopicList.MoreTopicListActivity;
import com.welvivex.Activity.List.TopicList.TopicListActivity;
import com.welvivex.Activity.User.UserLogin.UserLoginActivity;
import com.welvivex.R;
import com.welvivex.adapter.HomeNotesAdapter;
import com.welvivex.adapter.HomeTopicAdapter;
import com.welvivex.adapter.HomeViewPagerAdapter;
import com.welvivex.base.BaseFragment;
import com.welvivex.bean.FollowSomeOneBean;
import com.welvivex.bean.HomeFragmentBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.common.RVOnItemOnClickWithType;
import com.welvivex.http.Imagehelper;
import com.welvivex.utils.ScreenUtils;
import com.welvivex.utils.SharedPreferencesUtil;
import com.welvivex.utils.StatusBarUtil;
import com.welvivex.view.recyclerviewItemD.MyRvItemD;
import com.welvivex.view.view.CircleImageView;
import com.welvivex.view.view.MySwfitRefresh;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the presenter's view for index and follow results, and as the click target passed to all
 * three list adapters.
 */
public class CommunityFragment extends BaseFragment<CommunityFragmentPresenter> implements CommunityFragmentView, RVOnItemOnClickWithType {


    RecyclerView recyclervie_topic, recyclerView_note, recycler_news;
    CoordinatorLayout all;
    MySwfitRefresh swift;
    AppBarLayout appbar_layout;
    SlidingTabLayout tablayout;
    ViewPager viewpager;
    TextView txt_note_cate, subscribe_note_title, red_dot, subscribe_note_title_more;
    private HomeTopicAdapter homeTopicAdapter;
    private HomeNotesAdapter homeNotesAdapter;
    private HomeNewsAdapter homeNewsAdapter;
    private LinearLayoutManager linearLayoutManager_note, linearLayoutManager_news, linearLayoutManager_topic;
    private List<HomeFragmentBean.data.NotesBean> list_note;
    private List<HomeFragmentBean.data.NoteCategoryBean> list_note_cate_title;
    private List<HomeFragmentBean.data.Specials> list_topic;
    private List<HomeFragmentBean.data.HotArticleBean> list_news;
    CircleImageView user_photo;
    ConstraintLayout subcribe_constra;
    ImageView banner_img, img_note_cate;
    /**
     * ID of the topic last tapped in the horizontal list, read from list_topic just before
     * TopicListActivity is started.
     */
    private int topicId = 0;


    /**
     * Read from the "ID" preference here and again in refresh(), and sent as userId with every
     * index request.
     */
    private int userId;
    private MyRvItemD myRvItemD;
    private HomeViewPagerAdapter homeViewPagerAdapter;
    /**
     * Replaced by each successful response; a null value hides the subscription card, and tapping
     * the subscription title opens the article with this note's ID.
     */
    private HomeFragmentBean.data.FollowUserNoteBean myFollowUserNote;

    /**
     * Compared with the type argument of RvOnItemClickWithType: 0 picks a note, 6 a topic, 7 a
     * news item.
     */
    public static final int NOTE_CODE = 0//用户点击笔记请求码
            , TOPIC_CODE = 6//用户点击专题请求码
            , NEWS_CODE = 7;//用户点击新闻请求码
    /**
     * Of these, only CUNSULT_STATUS_CODE is matched as a type in RvOnItemClickWithType;
     * TEACHER_CODE is compared with the position inside that branch.
     */
    public final static int CUNSULT_STATUS_CODE = 2//图文咨询状态码
            , TOPIC_STATUS_CODE = 1//专题报名状态码
            , ARITCLE_STATUS_CODE = 0//名医文章状态码
            , FOLLOW_STATUS_CODE = 3//关注导师状态码
            , FOLLOW_CODE_YES = 4//已关注状态码
            , FOLLOW_CODE_NO = 5//未关注状态码
            , TEACHER_CODE = 3//关注导师点击请求码
            , CATE_CODE = 2;//类别点击请求码

    /**
     * Avatar path seen on the last onResume; the avatar is reloaded only when the stored PHOTOURL
     * differs from this.
     */
    private String photoUrl = "";

    public static CommunityFragment newInstance() {
        CommunityFragment article_fragment = new CommunityFragment();
        return article_fragment;
    }

    /**
     * viewState is hidden once data arrives; view_more_news is shown, with a height of 40dp, only
     * while the news list has items.
     */
    View viewState, view_more_news;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        recyclervie_topic = mRootView.findViewById(R.id.recyclervie_topic);
        recyclerView_note = mRootView.findViewById(R.id.recyclervie_note);
        recycler_news = mRootView.findViewById(R.id.recycler_news);
        view_more_news = mRootView.findViewById(R.id.view_more_news);

        appbar_layout = mRootView.findViewById(R.id.appbar_layout);
        all = mRootView.findViewById(R.id.all);
        swift = mRootView.findViewById(R.id.swift);
        viewpager = mRootView.findViewById(R.id.viewpager);
        tablayout = mRootView.findViewById(R.id.tablayout);
        img_note_cate = mRootView.findViewById(R.id.img_note_cate);
        txt_note_cate = mRootView.findViewById(R.id.txt_note_cate);
        subscribe_note_title = mRootView.findViewById(R.id.subscribe_note_title);
        user_photo = mRootView.findViewById(R.id.user_photo);
        subcribe_constra = mRootView.findViewById(R.id.subcribe_constra);
        banner_img = mRootView.findViewById(R.id.banner_img);
        red_dot = mRootView.findViewById(R.id.red_dot);
        subscribe_note_title_more = mRootView.findViewById(R.id.subscribe_note_title_more);
        viewState = mRootView.findViewById(R.id.viewState);
        mRootView.findViewById(R.id.txt_note_more).setOnClickListener(this);
        subscribe_note_title_more.setOnClickListener(this);
        subscribe_note_title.setOnClickListener(this);
        user_photo.setOnClickListener(this);
        banner_img.setOnClickListener(this);
        mRootView.findViewById(R.id.txt_news_more).setOnClickListener(this);
        userId = SharedPreferencesUtil.getInstance().getInt("ID");
        list_news = new ArrayList<>();
        list_note = new ArrayList<>();
        list_topic = new ArrayList<>();
        list_note_cate_title = new ArrayList<>();
        // The loading overlay is shown on first load only when the host's currentIndex is 3; the
        // cast requires the host to be a HomeActivity.
        if (getActivity() != null && ((HomeActivity) getActivity()).currentIndex == 3)
            showloading();
        // Each adapter keeps the same list instance that onHttpsuccess later clears and refills,
        // so these fields must not be reassigned, or the adapters would go on showing the old
        // lists.
        homeNotesAdapter = new HomeNotesAdapter(getContext(), list_note, this);
        linearLayoutManager_note = new LinearLayoutManager(getContext());
        linearLayoutManager_note.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView_note.setNestedScrollingEnabled(false);
        recyclerView_note.setLayoutManager(linearLayoutManager_note);
        recyclerView_note.setAdapter(homeNotesAdapter);

        homeNewsAdapter = new HomeNewsAdapter(getContext(), list_news, this);
        linearLayoutManager_news = new LinearLayoutManager(getContext());
        linearLayoutManager_news.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_news.setNestedScrollingEnabled(false);
        recycler_news.setLayoutManager(linearLayoutManager_news);
        recycler_news.setAdapter(homeNewsAdapter);


        homeTopicAdapter = new HomeTopicAdapter(getContext(), list_topic, this);
        linearLayoutManager_topic = new LinearLayoutManager(getContext());
        linearLayoutManager_topic.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclervie_topic.setNestedScrollingEnabled(false);
        // Removing the previous decoration first keeps spacing from stacking if this setup runs
        // again; on the first run myRvItemD is still null.
        if (myRvItemD != null)
            recyclervie_topic.removeItemDecoration(myRvItemD);
        myRvItemD = new MyRvItemD(20, 15);
        recyclervie_topic.addItemDecoration(myRvItemD);
        recyclervie_topic.setLayoutManager(linearLayoutManager_topic);
        recyclervie_topic.setAdapter(homeTopicAdapter);
        Imagehelper.getInstance().settingWithPath(getActivity(), SharedPreferencesUtil.getInstance().getString("PHOTOURL"), R.mipmap.avatar, R.mipmap.avatar).toImageView(user_photo);

        // Shares list_note_cate_title, which stays empty until the first successful response, so
        // the pager starts with no pages.
        homeViewPagerAdapter = new HomeViewPagerAdapter(getActivity(), getChildFragmentManager(), list_note_cate_title);

        // Swipe-to-refresh works only while the app bar is fully expanded (offset 0); any collapse
        // disables it, so a downward drag scrolls the bar back instead of starting a reload.
        appbar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                Log.e("ceshi", "onOffsetChanged: verticalOffset == " + verticalOffset + ", " + tablayout.getHeight() + ", " + recyclervie_topic.getHeight() + ", " + appbar_layout.getHeight());
                if (verticalOffset == 0) {
                    swift.setEnabled(true);
                } else {
                    swift.setEnabled(false);
                }
            }
        });


        //刷新
        swift.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once, and progress is shown through the
                // fragment's own loading overlay instead.
                swift.setRefreshing(false);
                presenter.getIndexData(userId);
                isLoadingData = true;
                showloading();

            }
        });

        // On API 23 and above, the refresh layout is padded down by the status bar height so its
        // content starts below the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            swift.setPadding(0, StatusBarUtil.getStatusBarHeight(getContext()), 0, 0);
        }
        initViewPager();
        //首页更新
        presenter.getIndexData(userId);
        isLoadingData = true;

        // The static HomeActivity flag is read once here; later changes arrive through
        // setPhotoRedDotShow.
        if (HomeActivity.redDotIsShow) {
            red_dot.setVisibility(View.VISIBLE);
        } else {
            red_dot.setVisibility(View.GONE);
        }

    }

    /**
     * Starts with an off-screen limit of 1; onHttpsuccess raises it to the number of categories
     * once they are known.
     */
    public void initViewPager() {
        viewpager.setOffscreenPageLimit(1);
        viewpager.setAdapter(homeViewPagerAdapter);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_community;
    }

    @Override
    public void onHttpsuccess(HomeFragmentBean homeFragmentBean) {
        // The overlay and the loading flag are cleared before the null check, so an empty body
        // ends loading but leaves every view as it was.
        hideloading();
        viewState.setVisibility(View.GONE);
        isLoadingData = false;
        if (homeFragmentBean != null && homeFragmentBean.getData() != null) {
            Imagehelper instance = Imagehelper.getInstance();
            instance.settingWithPath(getContext(), homeFragmentBean.getData().getNoteIcon(), R.drawable.default_bg_square, R.drawable.default_bg_square);
            instance.toImageView(img_note_cate);
            txt_note_cate.setText(homeFragmentBean.getData().getNoteSubtitle());

            //显示专题
            list_topic.clear();
            // Contents are replaced in place (clear, then addAll), matching the list instances the
            // adapters hold.
            list_topic.addAll(homeFragmentBean.getData().getSpecials());
            list_note.clear();
            list_note.addAll(homeFragmentBean.getData().getNotes());
            list_news.clear();
            list_news.addAll(homeFragmentBean.getData().getHotArticles());
            // With no news the "more" row is hidden; otherwise its height is set to 40dp converted
            // to pixels before it is shown.
            if (list_news.size() <= 0) {
                view_more_news.setVisibility(View.GONE);
            } else {
                ViewGroup.LayoutParams layoutParams = view_more_news.getLayoutParams();
                layoutParams.height = ScreenUtils.dpToPxInt(40);
                view_more_news.setLayoutParams(layoutParams);
                view_more_news.setVisibility(View.VISIBLE);
            }
            homeNewsAdapter.notifyDataSetChanged();
            homeTopicAdapter.notifyDataSetChanged();
            homeNotesAdapter.notifyDataSetChanged();
            all.setVisibility(View.VISIBLE);
            // A null follow-note object hides the whole subscription card; otherwise its title
            // fills subscribe_note_title.
            myFollowUserNote = homeFragmentBean.getData().getMyFollowUserNote();
            if (myFollowUserNote == null) {
                subcribe_constra.setVisibility(View.GONE);
            } else {
                subscribe_note_title.setText(myFollowUserNote.getTitle());
                subcribe_constra.setVisibility(View.VISIBLE);
            }

//            banner
            Imagehelper.getInstance().
                    setting(getActivity(), R.mipmap.ic_banner).toImageView(banner_img);

            // Sets the page limit to the number of note categories so that every page stays
            // alive.
            viewpager.setOffscreenPageLimit(homeFragmentBean.getData().getNoteCategory().size());
            list_note_cate_title.clear();
            list_note_cate_title.addAll(homeFragmentBean.getData().getNoteCategory());
            // Tab titles follow category order; for example, categories named A, B and C give
            // {"A","B","C"}. The pager adapter is notified before setViewPager, so the tab layout
            // sees the new page count.
            String s[] = new String[list_note_cate_title.size()];
            for (int i = 0; i < list_note_cate_title.size(); i++) {
                s[i] = list_note_cate_title.get(i).getName();
            }
            homeViewPagerAdapter.notifyDataSetChanged();
            tablayout.setViewPager(viewpager, s);
            tablayout.setIndicatorWidth(20);
            tablayout.setIndicatorCornerRadius(2);
            tablayout.setIndicatorHeight(4);
            tablayout.setIndicatorColor(Color.BLACK);
            tablayout.setTextSelectColor(Color.BLACK);
            tablayout.setTextUnselectColor(getResources().getColor(R.color.color_333333));
            // instantiateItem returns the page fragment for each tab index, cast to
            // CommunityFragments, and onRefreshDa makes every page reload after the categories
            // change.
            for (int i = 0; i < tablayout.getTabCount(); i++) {
                CommunityFragments tableFragment = (CommunityFragments) homeViewPagerAdapter.instantiateItem(viewpager, i);
                tableFragment.onRefreshDa();
            }
            // The app bar is made visible only after a response with data, so tabs and lists do
            // not appear before the first load.
            appbar_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHttpfail(int status, String msg) {
        // Failure and error take the same path: the overlay switches to its failed state and the
        // loading flag is cleared.
        hideloadingFailed();
        isLoadingData = false;
    }

    @Override
    public void onHttpError() {
        hideloadingFailed();
        isLoadingData = false;
    }

    @Override
    public void RvOnItemClickWithType(int type, int position) {
        // For CUNSULT_STATUS_CODE the position selects the target: 3 (TEACHER_CODE) opens the
        // followed-users list, or the login screen when logged out; 0 opens the article list; 1
        // opens course videos. The "icon_one" event is logged for every position, including ones
        // that open nothing.
        switch (type) {
            case CUNSULT_STATUS_CODE:
                if (position == TEACHER_CODE) {
                    if (CommonMethod.isLogin()) {
                        FollowUsersNoteActivity.startAction(getContext());
                    } else {
                        UserLoginActivity.startAction(getContext());
                    }
                } else if (position == 0) {
                    ArticleListActivity.startAction(getContext(), 1, 0);
                } else if (position == 1) {
                    CourseVideoListActivity.start(getContext());
                }
                HashMap<String, String> map4 = new HashMap<>();
                map4.put("position", position + "");
                MobclickAgent.onEvent(CommunityFragment.this.getContext(), "icon_one", map4);
                break;
            case NOTE_CODE:
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("position", "" + position);
                MobclickAgent.onEvent(getContext(), "article_one", map1);
                // The position indexes list_note directly, so it must be within the current note
                // list.
                ArticleInfoActivity.startAction(getContext(), list_note.get(position).getId());
                break;
            case TOPIC_CODE:
                // A position equal to the list size means the trailing "more" item. For example,
                // with 4 topics, position 4 opens the full topic list and positions 0 to 3 open a
                // single topic.
                if (position == list_topic.size()) {
                    MoreTopicListActivity.startAction(getContext());
                } else {
                    topicId = list_topic.get(position).getId();
                    // Returning here when there is no activity also skips the "special_topic"
                    // analytics event below.
                    if (getActivity() == null) return;
                    TopicListActivity.startForResult(getActivity(), topicId);
                }
                HashMap<String, String> map2 = new HashMap<>();
                map2.put("position", "" + position);
                MobclickAgent.onEvent(getContext(), "special_topic", map2);
                break;
            case NEWS_CODE:
                if (getActivity() == null) return;
                NewsInfoActivity.startAction(getActivity(), list_news.get(position).getId());
                break;
            default:
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_note_more:
                MobclickAgent.onEvent(getContext(), "article_more");
                ArticleListActivity.startAction(getContext(), 1, 0);
                break;
            case R.id.subscribe_note_title_more:
                if (getActivity() == null) return;
                FollowUsersNoteActivity.startAction(getActivity());
                break;
            case R.id.subscribe_note_title:
                if (getActivity() == null) return;
                // myFollowUserNote comes from the last response; the title is visible only when
                // that object was not null.
                ArticleInfoActivity.startAction(getActivity(), myFollowUserNote.getId());
                break;
            //点击侧滑菜单图标
            case R.id.user_photo:
                if (getActivity() == null) return;
                ((HomeActivity) getActivity()).openDrawerLayout();
                break;
            case R.id.banner_img:
                if (getActivity() == null) return;
                QQGroupActivity.startAction(getActivity());
                break;
            case R.id.txt_news_more:
                if (getActivity() == null) return;
                NewsListActivity.startAction(getActivity());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 483 triggers a reload of the index data, whatever the request code was.
        if (resultCode == 483) {
            presenter.getIndexData(userId);
            isLoadingData = true;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void refresh() {
        // Reloads the avatar and data with the ID read fresh from preferences, which also updates
        // the cached userId field. isLoadingData is not set here.
        super.refresh();
        Imagehelper.getInstance().settingWithPath(getActivity(), SharedPreferencesUtil.getInstance().getString("PHOTOURL"), R.mipmap.avatar, R.mipmap.avatar).toImageView(user_photo);
        userId = SharedPreferencesUtil.getInstance().getInt("ID");
        presenter.getIndexData(userId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Compares the stored avatar path with the last one seen, so Glide-style reloading happens
        // only on a change; photoUrl is updated afterwards in either case.
        if (!SharedPreferencesUtil.getInstance().getString("PHOTOURL").equals(photoUrl)) {
            if (getActivity() == null) return;
            Imagehelper.getInstance().settingWithPath(getActivity(), SharedPreferencesUtil.getInstance().getString("PHOTOURL"), R.mipmap.avatar, R.mipmap.avatar).toImageView(user_photo);
        }
        photoUrl = SharedPreferencesUtil.getInstance().getString("PHOTOURL");
    }

    public void setPhotoRedDotShow(boolean show) {
        // red_dot is null until initAllMembersView has run, so calls made before then are ignored.
        if (null != red_dot) {
            if (show) {
                red_dot.setVisibility(View.VISIBLE);
            } else {
                red_dot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True from the moment an index request is sent until any of the three callbacks runs.
     */
    private boolean isLoadingData = false;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the tab removes the overlay; showing it again brings the overlay back only while
        // a request is still pending.
        if (hidden) {
            hideloading();
        } else if (isLoadingData) {
            showloading();
        }
    }

    /**
     * The follow callbacks do nothing in this fragment.
     */
    @Override
    public void followSomeOneSuccess(FollowSomeOneBean followSomeOneBean) {

    }

    @Override
    public void followSomeOneError() {

    }

    @Override
    public void followSomeOneFail(int status, String msg) {

    }
}
