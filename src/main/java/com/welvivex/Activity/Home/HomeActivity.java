/*
 * Runs the app's main screen: a bottom TabLayout that switches four fragments in one container,
 * plus a left drawer showing the signed-in user's profile, counters and shortcuts to personal
 * pages. At start it builds the fragments, asks the presenter for user info, the contact phone and
 * an advertisement, uploads the push device token, and may start a floating-window service tied to
 * app foreground and background callbacks. Presenter results come back through the HomeView
 * callbacks, which fill the drawer, cache data in SharedPreferencesUtil and set the static
 * redDotIsShow flag, which is also pushed to each fragment. EventBus messages switch tabs or
 * refresh after login, while update-dialog and activity-result handlers return to tab 0 or pass
 * results on.
 */
package com.welvivex.Activity.Home;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.welvivex.Activity.Article.ArticleInfoActivity;
import com.welvivex.Activity.ExperienceTalk.TalkInfo.TalkInfoActivity;
import com.welvivex.Activity.Home.HomeChildFragment.CommunityFragment.CommunityFragment;
import com.welvivex.Activity.Home.HomeChildFragment.HomeFragment.HomeFragment;
import com.welvivex.Activity.Home.HomeChildFragment.SchoolFragment.HomeSchoolFragment;
import com.welvivex.Activity.Home.HomeChildFragment.SearchFragment.SearchFragment;
import com.welvivex.Activity.Material.MaterialInfo.MaterInfoActivity;
import com.welvivex.Activity.PersonalCenter.ModifyUserInfo.EditActivity;
import com.welvivex.Activity.PersonalCenter.MyBuy.MyBuyActivity;
import com.welvivex.Activity.PersonalCenter.MyCollection.MyCollectionActivity;
import com.welvivex.Activity.PersonalCenter.MyCoupons.MyCouponsActivity;
import com.welvivex.Activity.PersonalCenter.MyDrafts.MyDraftsActivity;
import com.welvivex.Activity.PersonalCenter.MyFans.MyFansActivity;
import com.welvivex.Activity.PersonalCenter.MySubscribe.MySubscribeActivity;
import com.welvivex.Activity.PersonalCenter.MyWallet.MyWalletActivity;
import com.welvivex.Activity.PersonalCenter.Setting.CheckUpdate.UpdateAppUtils;
import com.welvivex.Activity.PersonalCenter.Setting.SettingActivity;
import com.welvivex.Activity.PresonalPage.PresonalPageActivity;
import com.welvivex.Activity.User.LoginHomeActivity;
import com.welvivex.Activity.User.UserLogin.UserLoginActivity;
import com.welvivex.Activity.WebView.WebViewActivity;
import com.welvivex.Activity.advice.message.CheckPersonalMessage;
import com.welvivex.Activity.advice.message.CheckSearchMessage;
import com.welvivex.Activity.advice.myAdvide.MyAdvideActivity;
import com.welvivex.Activity.message.NoticeMessageActivity;
import com.welvivex.BroadcastReceiver.PushHelper;
import com.welvivex.R;
import com.welvivex.base.BaseActivity;
import com.welvivex.base.BaseApplication;
import com.welvivex.bean.AdVertisementBean;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.ContactPhoneBean;
import com.welvivex.bean.GetVersionInfoBean;
import com.welvivex.bean.NewMessageBean;
import com.welvivex.bean.UserInfoBean;
import com.welvivex.bean.UserLoginWithVerificationBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;
import com.welvivex.http.Imagehelper;
import com.welvivex.service.FloatingService;
import com.welvivex.utils.ActivityUtil;
import com.welvivex.utils.SharedPreferencesUtil;
import com.welvivex.utils.StatusBarUtil;
import com.welvivex.view.dialog.UpdateAppDialog;
import com.welvivex.view.popup.AdvertisementPopupWindow;
import com.welvivex.view.view.CircleImageView;
import com.welvivex.view.view.MsgAlert;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;

/**
 * Implements HomeView so presenter responses arrive here, and acts as the single click listener
 * for every drawer entry wired in initView.
 */
public class HomeActivity extends BaseActivity<HomePresenter> implements HomeView, View.OnClickListener {

    TabLayout tablayout_home;
    /**
     * Position of the last tab passed to setTabData; 0 until a tab switch happens.
     */
    public int currentIndex = 0;
    FrameLayout fragment_main;
    /**
     * Tab labels by position. The index matches tabimglist and the fragments list built in
     * initFragment (0 home, 1 search, 2 school, 3 community), so all three must keep the same
     * order and length.
     */
    public static int[] tabtxtlist = {R.string.tab_home, R.string.tab_search, R.string.tab_school, R.string.tab_community};

    private int tabimglist[] = {R.drawable.tab_home, R.drawable.tab_search, R.drawable.tab_school, R.drawable.tab_community};

    /**
     * Static, so it is shared by every instance. It is set from the unread message count and
     * handed to all four tab fragments.
     */
    public static boolean redDotIsShow = false;
    private static Badge badge;
    /**
     * Main-thread handler that runs the delayed user-info refresh and the 2-second
     * floating-service starts.
     */
    private Handler handler = new Handler();
    /**
     * FloatingService intent. initFloat creates it whatever the stored flag says, so onDestroy and
     * onActivityResult can stop or start the same service.
     */
    private Intent intent;
    private boolean isFirstLogin = true;

    /**
     * Read by onKeyDown. While it is true, the back key skips the exit logic and goes to the
     * branch that checks the inherited isTipShowing() and hides the loading view.
     */
    public boolean isTipShowing = false;


    //侧滑菜单
    DrawerLayout drawerLayout;
    CircleImageView user_photo;
    TextView user_name, authentication_status, user_signatrue, user_school_information, user_subscribe_count, user_fans_count,
            user_collection_count, user_subscribe_count_add, user_fans_count_add, user_collection_count_add,
            user_my_message_count;

    TextView user_my_release, user_my_buy, user_my_coupon, user_my_wallte, user_my_message, user_my_drafts;

    ConstraintLayout user_setting, user_subscribe, user_fans, user_collection;

    View viewNotLogin;


    public static String PUSHEXTRACONTENT = "pushExtraContent";

    /**
     * Starts this activity with the push payload stored under PUSHEXTRACONTENT. A null payload is
     * read back as null in initView.
     */
    public static void start(Context context, String pushExtraContent) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(PUSHEXTRACONTENT, pushExtraContent);
        context.startActivity(intent);
    }

    // 悬浮球是否开启
    private boolean floatOpenOrClose;


    /**
     * The body is empty and does not call super, so nothing is written to outState here or by the
     * superclasses.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Binds the drawer and tab views, then runs the start-up steps. initFragment must run before
     * configViews, because tab selection calls setTabData, which indexes the fragments list.
     */
    @Override
    public void initView() {
        tablayout_home = findViewById(R.id.tablayout_home);
        fragment_main = findViewById(R.id.fragment_main);


        drawerLayout = findViewById(R.id.drawerLayout);
        user_photo = findViewById(R.id.user_photo);
        user_name = findViewById(R.id.user_name);
        authentication_status = findViewById(R.id.authentication_status);
        user_signatrue = findViewById(R.id.user_signatrue);
        user_school_information = findViewById(R.id.user_school_information);

        user_my_release = findViewById(R.id.user_my_release);
        user_my_buy = findViewById(R.id.user_my_buy);
        user_my_coupon = findViewById(R.id.user_my_coupon);
        user_my_wallte = findViewById(R.id.user_my_wallte);
        user_my_drafts = findViewById(R.id.user_my_drafts);
        user_setting = findViewById(R.id.user_setting);

        user_subscribe = findViewById(R.id.user_subscribe);
        user_fans = findViewById(R.id.user_fans);
        user_collection = findViewById(R.id.user_collection);

        user_subscribe_count = findViewById(R.id.user_subscribe_count);
        user_subscribe_count_add = findViewById(R.id.user_subscribe_count_add);

        user_fans_count = findViewById(R.id.user_fans_count);
        user_fans_count_add = findViewById(R.id.user_fans_count_add);

        user_collection_count = findViewById(R.id.user_collection_count);

        user_my_message_count = findViewById(R.id.user_my_message_count);
        user_my_message = findViewById(R.id.user_my_message);
        user_collection_count_add = findViewById(R.id.user_collection_count_add);


        viewNotLogin = findViewById(R.id.viewNotLogin);
        viewNotLogin.setOnClickListener(this);

        user_photo.setOnClickListener(this);
        user_name.setOnClickListener(this);
        user_signatrue.setOnClickListener(this);
        user_my_buy.setOnClickListener(this);
        user_my_coupon.setOnClickListener(this);
        user_my_drafts.setOnClickListener(this);
        user_my_wallte.setOnClickListener(this);
        user_my_release.setOnClickListener(this);
        findViewById(R.id.user_my_advide).setOnClickListener(this);
        user_setting.setOnClickListener(this);
        user_fans.setOnClickListener(this);
        user_subscribe.setOnClickListener(this);
        user_collection.setOnClickListener(this);
        user_my_message.setOnClickListener(this);
        findViewById(R.id.user_kefu).setOnClickListener(this);


        // Registered here and unregistered in onDestroy. The @Subscribe methods below receive
        // tab-switch and login events on the main thread.
        EventBus.getDefault().register(this);

        initFragment();
        // The user ID is stored as an int and sent as a string. The same request is repeated after
        // 500 ms and again in onResume, and each result lands in getUserInfoSuccess or
        // getUserInfoFail.
        presenter.getUserInfo("" + SharedPreferencesUtil.getInstance().getInt("ID"));
        // In this class, only getUserInfoFail and the version-info callbacks call hideloading.
        showloading();
        SharedPreferencesUtil.getInstance().putBoolean("isFirstInstall", true);

        configViews();
        initFloat();

        PushHelper.todo(this, getIntent().getStringExtra(PUSHEXTRACONTENT));

        initDrawerLayout();

        handler.postDelayed(() -> {
            presenter.getUserInfo("" + SharedPreferencesUtil.getInstance().getInt("ID"));
        }, 500);

        presenter.getContactPhone();


        // Sends the stored push token to the server. A failed or errored upload signs the user
        // out.
        upLoadToken(SharedPreferencesUtil.getInstance().getString("UMENG_DEVICE_TOKEN"));
    }


    /**
     * Fragments in tab order. switchContent adds each one the first time it is used and afterwards
     * only hides or shows it, so a single instance per tab lasts as long as the activity.
     */
    private List<Fragment> fragments;
    /**
     * The fragment currently visible in R.id.fragment_main. switchContent hides it before showing
     * the next one.
     */
    private Fragment mCurrentFragment;
    HomeFragment homeFragment;
    SearchFragment searchFragment;
    HomeSchoolFragment homeSchoolFragment;
    CommunityFragment communityFragment;


    /**
     * The same manager is used by initFragment and switchContent, so all tab transactions act on
     * one container.
     */
    private FragmentManager mFragmentManager = getSupportFragmentManager();

    /**
     * Creates all four tab fragments but commits only the home fragment. This makes home the first
     * visible page without any tab-selection event.
     */
    private void initFragment() {
        fragments = new ArrayList<>();
        homeFragment = new HomeFragment();
        searchFragment = new SearchFragment();
        homeSchoolFragment = new HomeSchoolFragment();
        communityFragment = new CommunityFragment();
        fragments.add(homeFragment);
        fragments.add(searchFragment);
        fragments.add(homeSchoolFragment);
        fragments.add(communityFragment);

        mCurrentFragment = homeFragment;
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.add(R.id.fragment_main, mCurrentFragment);
        ft.commit();
    }

    /**
     * Hides the current fragment and shows the target, adding the target on first use; switching
     * to the current fragment does nothing. Example: the first switch to search adds it, and later
     * switches only show it, so its view state survives tab changes.
     */
    private void switchContent(Fragment to) {
        if (mCurrentFragment != to) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            if (!to.isAdded()) {
                transaction.hide(mCurrentFragment).add(R.id.fragment_main, to).commit();
            } else {
                transaction.hide(mCurrentFragment).show(to).commit();
            }
            mCurrentFragment = to;
        }
    }




    //--------------------------------------------------
    // 向服务器上报推送的 deviceToken
    private void upLoadToken(String pushToken){

        // Builds a one-property JSON body with the token and sends it to UpdateUserPushToken
        // through Httphelper.getAsynHttp.
        JsonObject object=new JsonObject();
        object.addProperty("pushToken",pushToken);
        String url = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/personal_center.asmx/UpdateUserPushToken";
        new Httphelper<>(new Httplistener<BaseBean>() {
            @Override
            public void onFail(int code, String msg) {
                // 如果上报失败，则让用户退出登录，然后重新登录
                UserLoginActivity.loginOut();
            }

            @Override
            public void onSuccess(BaseBean data) {
                Log.i("UmengPush", "上传成功：deviceToken："+"-------->  ");
            }

            @Override
            public void onError() {
                // 如果上报失败，则让用户退出登录，然后重新登录
                UserLoginActivity.loginOut();
                // Only the error path also closes this activity; onFail signs out but leaves the
                // screen open.
                HomeActivity.this.finish();
            }
        }, BaseBean.class).getAsynHttp(url,object.toString());
    }

    //--------------------------------------------------



    private void initFloat() {
        // Defaults to true, so the floating-window flow runs on first launch, before any value has
        // been saved.
        floatOpenOrClose = SharedPreferencesUtil.getInstance().getBoolean("floatOpenOrClose", true);

        intent = new Intent(HomeActivity.this, FloatingService.class);

        if (floatOpenOrClose) {


            // Below API 23 the overlay permission is granted at install, so the service starts at
            // once. On newer versions the start waits 2 s and goes through startFloatingService,
            // which requires Settings.canDrawOverlays.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                startService(intent);
            } else {
                handler.postDelayed(() -> {
                    startFloatingService();
                }, 2000);
            }

            // App-wide foreground and background callback. Going to the background stops the
            // service. Coming back to the foreground restarts it after 2 s, but only when this
            // activity is on top of the task. onDestroy clears the callback.
            BaseApplication.mApplication.setBackFrontCallBack(new BaseApplication.OnAppStatusListener() {

                @Override
                public void onFront() {
                    if (isActivityTop(HomeActivity.class, HomeActivity.this)) {


                        handler.postDelayed(() -> {
                            // When need is true the service is started again. Otherwise the stored
                            // flag is set to true if overlay permission is granted, and need is
                            // reset to true for the next foreground event.
                            if (need)
                                startFloatingService();
                            else {
                                //悬浮窗权限是否打开
                                if (Settings.canDrawOverlays(HomeActivity.this)) {
                                    SharedPreferencesUtil.getInstance().putBoolean("floatOpenOrClose", true);
                                }
                                need = true;
                            }
                        }, 2000);
                    }
                }

                @Override
                public void onBack() {
                    stopService(intent);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The advertisement is requested only when presenter is non-null after super.onCreate. The
        // result arrives in getAdvertisementSuccess, which decides whether to show a popup.
        if (presenter != null) {
            presenter.getAdvertisement();
        }
    }

    /**
     * Starts FloatingService only when it is not already running and overlay permission is
     * granted. A running service only produces a toast, and a missing permission does nothing.
     */
    public void startFloatingService() {
        if (ActivityUtil.isServiceWork(HomeActivity.this, FloatingService.class.getName())) {
            Toast.makeText(this, "已启动！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (Settings.canDrawOverlays(this)) {
            SharedPreferencesUtil.getInstance().putBoolean("floatOpenOrClose", true);
            startService(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    /**
     * The listener fires on every drawer open, so profile data and the message count are refreshed
     * each time, not once.
     */
    private void initDrawerLayout() {


        //监听侧滑菜单，侧滑菜单打开后请求个人信息
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // The not-logged-in overlay is hidden when the drawer opens. Signed-out users get
                // the drawer closed and LoginHomeActivity opened, and onResume shows the overlay
                // again afterwards.
                viewNotLogin.setVisibility(View.GONE);

                if (!CommonMethod.isLogin()) {
                    drawerLayout.closeDrawers();
                    LoginHomeActivity.start(HomeActivity.this);

                    return;
                }
                presenter.getUserInfo("" + SharedPreferencesUtil.getInstance().getInt("ID"));
                if (CommonMethod.isLogin()) {
                    presenter.getNewMessageCount();
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    @Override
    public void getUserInfoSuccess(UserInfoBean bean) {
        // A null bean changes nothing. Status 1 is the only accepted status; any other status
        // shows a re-login alert and signs out. An accepted bean is cached before the drawer views
        // are filled.
        if (bean != null) {
            if (bean.data.getStatus() != 1) {
                new MsgAlert().show("请您重新登录");
                UserLoginActivity.loginOut();
            } else {
                SharedPreferencesUtil.getInstance().putUserInfoBean(bean);

                CommonMethod.visible(authentication_status, user_school_information);
                Imagehelper.getInstance().settingWithPath(this, bean.data.photoUrl).toImageView(user_photo);
                user_name.setText("" + bean.data.name);
                // Authenticate values 0 and 1 keep the signature visible, and 2 hides it. Any
                // other value leaves both the label and the signature as they were.
                if (bean.data.authenticate == 0) {
                    authentication_status.setText("未认证");
                    user_signatrue.setVisibility(View.VISIBLE);
                } else if (bean.data.authenticate == 1) {
                    authentication_status.setText("已认证");
                    user_signatrue.setVisibility(View.VISIBLE);
                } else if (bean.data.authenticate == 2) {
                    authentication_status.setText("待审核");
                    user_signatrue.setVisibility(View.GONE);
                }
                user_school_information.setText(CommonMethod.getGradeInfo(bean.data.getUniversityName(), bean.data
                        .getSpecialityName(), bean.data.getGrade() + "", bean.data.getEducation()));
                // An empty or null sign is replaced by a fixed placeholder text.
                if (TextUtils.isEmpty(bean.data.sign))
                    user_signatrue.setText("这个小经主还没有留下什么！");
                else {
                    user_signatrue.setText("" + bean.data.sign);
                }

                // Counts above 99 show "99" plus a separate marker view. For example, 150 follows
                // shows "99" with user_subscribe_count_add visible, and 42 shows "42" with the
                // marker hidden. Fans and collections use the same rule.
                if (bean.data.myFollowCount > 99) {
                    user_subscribe_count_add.setVisibility(View.VISIBLE);
                    user_subscribe_count.setText("99");
                } else {
                    user_subscribe_count_add.setVisibility(View.GONE);
                    user_subscribe_count.setText(bean.data.myFollowCount + "");
                }

                if (bean.data.followCount > 99) {
                    user_fans_count_add.setVisibility(View.VISIBLE);
                    user_fans_count.setText("99");
                } else {
                    user_fans_count_add.setVisibility(View.GONE);
                    user_fans_count.setText(bean.data.followCount + "");
                }

                if (bean.data.collectionCount > 99) {
                    user_collection_count_add.setVisibility(View.VISIBLE);
                    user_collection_count.setText("99");
                } else {
                    user_collection_count_add.setVisibility(View.GONE);
                    user_collection_count.setText(bean.data.collectionCount + "");
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckSearch(CheckSearchMessage message) {
        // Selecting the tab after setTabData fires onTabSelected, which calls setTabData again.
        // switchContent ignores the repeat because that fragment is already current.
        setTabData(1);
        tablayout_home.getTabAt(1).select();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(UserLoginWithVerificationBean data) {
        // Calls onResume directly to request user info and messages again and update the overlay
        // after a login event.
        onResume();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckPersonal(CheckPersonalMessage message) {
        setTabData(0);
        tablayout_home.getTabAt(0).select();
    }


    @Override
    public void getUserInfoError() {
    }

    @Override
    public void getUserInfoFail(int code, String msg) {
        // Hides the loading view started in initView and resets the drawer to the signed-out look:
        // default avatar, a fixed "not logged in" name, zero counts and hidden markers.
        hideloading();
        CommonMethod.gone(authentication_status, user_school_information);


        Imagehelper.getInstance().setting(this, R.mipmap.avatar).toImageView(user_photo);
        user_name.setText("未登录");
        user_subscribe_count_add.setVisibility(View.GONE);
        user_fans_count_add.setVisibility(View.GONE);
        user_collection_count_add.setVisibility(View.GONE);
        user_collection_count.setText("0");

        user_fans_count.setText("0");

        user_subscribe_count.setText("0");
    }

    @Override
    public void getNewMessageCountSuccess(NewMessageBean bean) {
        // Pushes the unread state to the static flag and all four tab fragments, and formats the
        // drawer badge.
        if (bean.getData().getMsgCount() <= 0) {
            user_my_message_count.setVisibility(View.INVISIBLE);
            redDotIsShow = false;
            homeFragment.setPhotoRedDotShow(redDotIsShow);
            searchFragment.setPhotoRedDotShow(redDotIsShow);
            homeSchoolFragment.setPhotoRedDotShow(redDotIsShow);
            communityFragment.setPhotoRedDotShow(redDotIsShow);

        } else {
            redDotIsShow = true;
            homeFragment.setPhotoRedDotShow(redDotIsShow);
            searchFragment.setPhotoRedDotShow(redDotIsShow);
            homeSchoolFragment.setPhotoRedDotShow(redDotIsShow);
            communityFragment.setPhotoRedDotShow(redDotIsShow);
            user_my_message_count.setVisibility(View.VISIBLE);


            // Below 100 the number is shown as is. From 100 to 1000 inclusive the badge shows
            // "99+". Above 1000 it shows the thousands and the remainder joined by a dot, so 2345
            // gives "2.345k".
            if (bean.getData().getMsgCount() < 100)
                user_my_message_count.setText(bean.getData().getMsgCount() + "");
            else if (bean.getData().getMsgCount() >= 100 && bean.getData().getMsgCount() <= 1000) {
                user_my_message_count.setText("99+");

            } else if (bean.getData().getMsgCount() > 1000) {

                int thousands = bean.getData().getMsgCount() / 1000;

                int remainder = bean.getData().getMsgCount() % 1000;


                user_my_message_count.setText(thousands + "." + remainder + "k");

            }
        }


        // Runs for every count, zero included, and recomputes redDotIsShow from the same number.
        setBadgeNumber(bean.getData().getMsgCount());
    }

    @Override
    public void getNewMessageCountFail(int code, String msg) {

    }

    @Override
    public void getNewMessageCountError() {

    }

    @Override
    public void onClick(View view) {
        // Most entries require login and otherwise open UserLoginActivity for a result. Settings
        // and customer service open without a check, and name or signature only prompt for login
        // and do nothing when signed in.
        switch (view.getId()) {

            case R.id.user_photo:
                if (!CommonMethod.isLogin()) {
                    UserLoginActivity.startActionForResult(this);
                    return;
                }
                EditActivity.startAction(this);
                break;
            case R.id.user_my_release:
                if (!CommonMethod.isLogin()) {
                    UserLoginActivity.startActionForResult(this);
                    return;
                }
                PresonalPageActivity.startAction(this, SharedPreferencesUtil.getInstance().getInt("ID"));
                break;

            case R.id.user_name:
            case R.id.user_signatrue:

                if (!CommonMethod.isLogin()) {
                    UserLoginActivity.startActionForResult(this);

                    return;
                }

                break;
            case R.id.user_my_buy:
                if (!CommonMethod.isLogin()) {
                    UserLoginActivity.startActionForResult(this);
                    return;
                }
                MyBuyActivity.startAction(this);
                break;

            case R.id.user_my_coupon:
                if (!CommonMethod.isLogin()) {
                    UserLoginActivity.startActionForResult(this);
                    return;
                }
                MyCouponsActivity.startAction(this, 1);
                break;
            case R.id.user_my_wallte:
                if (!CommonMethod.isLogin()) {
                    UserLoginActivity.startActionForResult(this);

                    return;
                }
                MyWalletActivity.startAction(this);
                break;
            case R.id.user_my_drafts:
                if (!CommonMethod.isLogin()) {
                    UserLoginActivity.startActionForResult(this);

                    return;
                }
                MyDraftsActivity.startAction(this);
                break;

            case R.id.user_setting:
                LogUtils.e("xxxxx user_setting");
                SettingActivity.startAction(this);
                break;

            case R.id.user_subscribe:
                if (!CommonMethod.isLogin()) {
                    UserLoginActivity.startActionForResult(this);

                    return;
                }
                MySubscribeActivity.startAction(this, 1);
                break;

            case R.id.user_fans:
                if (!CommonMethod.isLogin()) {
                    UserLoginActivity.startActionForResult(this);

                    return;
                }
                MyFansActivity.startAction(this);
                break;

            case R.id.user_collection:
                if (!CommonMethod.isLogin()) {
                    UserLoginActivity.startActionForResult(this);

                    return;
                }


                MyCollectionActivity.startAction(this);
                break;

            case R.id.user_my_message:
                if (!CommonMethod.isLogin()) {
                    UserLoginActivity.startActionForResult(this);

                    return;
                }
                NoticeMessageActivity.startAction(this);
                break;

            case R.id.user_kefu:
                WebViewActivity.startAction(this, 12, "", "");

                break;

            case R.id.user_my_advide:
                if (!CommonMethod.isLogin()) {
                    UserLoginActivity.startActionForResult(this);

                    return;
                }
                startActivity(new Intent(this, MyAdvideActivity.class));

                break;
            // Tapping the overlay sends signed-out users to LoginHomeActivity. For signed-in users
            // it only hides the overlay.
            case R.id.viewNotLogin:
                if (!CommonMethod.isLogin()) {
                    LoginHomeActivity.start(this);
                    return;
                }
                viewNotLogin.setVisibility(View.GONE);

                break;


        }
    }

    /**
     * Time of the last back press. Because it starts at 0, the first press always shows the exit
     * toast.
     */
    private long exitTime = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistered before the service is stopped, so no EventBus message reaches this
        // destroyed instance.
        EventBus.getDefault().unregister(this);

        floatOpenOrClose = SharedPreferencesUtil.getInstance().getBoolean("floatOpenOrClose", true);
        // Both branches stop the service and clear the app callback when intent exists, so the
        // stored flag does not change the outcome.
        if (floatOpenOrClose) {
            if (intent != null) {
                stopService(intent);
                BaseApplication.mApplication.setBackFrontCallBack(null);
            }
        } else if (intent != null) {
            stopService(intent);
            BaseApplication.mApplication.setBackFrontCallBack(null);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isTipShowing == false) {
                // Double-back exit. A press more than 2000 ms after the previous one shows a toast
                // and records the time; a second press within 2000 ms finishes every activity
                // through ActivityUtils.
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    Toast.makeText(getApplicationContext(),
                            "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else {


                    ActivityUtils.finishAllActivities();
                }
            } else if (isTipShowing()) {

                hideloading();

            }
            // Returns false without calling super for the back key, so the default back handling
            // does not close this screen.
            return false;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Zero clears redDotIsShow, and any other value, negative included, sets it.
     */
    public static void setBadgeNumber(int badgeNumber) {
        if (badgeNumber == 0) {

            redDotIsShow = false;
        } else {

            redDotIsShow = true;
        }
    }

    public void configViews() {
        // Adds one custom tab view per label. The selection listener is attached after the tabs,
        // so TabLayout's automatic selection of the first added tab does not call setTabData.
        for (int i = 0; i < tabtxtlist.length; i++) {
            View tabView = getTabView(i);
            tablayout_home.addTab(tablayout_home.newTab().setCustomView(tabView));
        }

        tablayout_home.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The status bar text color is adjusted on every selection, but only on API 23
                    // and above.
                    StatusBarUtil.setStatusTextColor(true, HomeActivity.this);
                }
                setTabData(tab.getPosition());

                //当选中第一个时，并且当前页面在消费服务通，则重置消费服务通的数据
                if (tab.getPosition() == 0 && homeFragment.currentPage == 1) {

                    // Runs only when tab 0 is newly selected while HomeFragment's currentPage is
                    // 1. Reselecting tab 0 goes to onTabReselected and skips this reset.
                    homeFragment.resetConsultServiceData();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public View getTabView(int position) {
        // Inflated with a null parent; setTabView then fills the icon and label, so position must
        // be within both arrays.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tab, null);
        view = setTabView(view, position);

        return view;
    }

    private View setTabView(View view, int i) {
        ImageView img_tab = view.findViewById(R.id.img_tab);
        TextView txt_tab = view.findViewById(R.id.txt_tab);
        img_tab.setImageResource(tabimglist[i]);
        txt_tab.setText(tabtxtlist[i]);
        return view;
    }

    public void setTabData(int position) {

        // Switches the fragment and records currentIndex. Only positions 1 and 2 log a
        // MobclickAgent event.
        switchContent(fragments.get(position));

        currentIndex = position;
        if (position == 2) {
            MobclickAgent.onEvent(this, "message");
        } else if (position == 1) {
            MobclickAgent.onEvent(this, "classification");
        }
    }

    @Override
    protected void onResume() {


        // The requests run before super.onResume. The overlay visibility is set afterwards and is
        // visible only while signed out.
        presenter.getUserInfo("" + SharedPreferencesUtil.getInstance().getInt("ID"));

        if (CommonMethod.isLogin()) {
            presenter.getNewMessageCount();
        }


        super.onResume();

        viewNotLogin.setVisibility(CommonMethod.isLogin() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void getContactPhoneError() {
        Log.i("HomeActivity", "getContactPhoneError");
    }

    @Override
    public void getContactPhoneFailed(int code, String msg) {
        Log.i("HomeActivity", "getContactPhoneFailed");
    }

    @Override
    public void getContactPhoneSuccess(ContactPhoneBean bean) {
        // Stores bean.getData() under the "contactPhone" preference key.
        SharedPreferencesUtil.getInstance().putString("contactPhone", bean.getData());
    }

    public void openDrawerLayout() {
        // Opens the left drawer, which runs onDrawerOpened with its login check and data refresh.
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    @Override
    public void getAdvertisementFailed(int code, String msg) {

    }

    @Override
    public void getAdvertisementError() {

    }

    @Override
    public void getAdvertisementSuccess(AdVertisementBean bean) {


        // A popup appears only when the type or value differs from the last stored pair. For
        // example, stored (1, "42") against new (1, "42") shows nothing, while new (1, "43") is
        // stored and shown. The new pair is saved before display, so an unchanged advertisement
        // stays hidden on later launches.
        int advertisementType = SharedPreferencesUtil.getInstance().getInt("advertisementType", 0);

        String advertisementValue = SharedPreferencesUtil.getInstance().getString("advertisementValue", "");


        int type = bean.getData().getType();


        //判断弹窗类型和值和上一次一样就不显示
        if (advertisementType != type || !advertisementValue.equals(bean.getData().getValue())) {
            SharedPreferencesUtil.getInstance().putInt("advertisementType", type);
            SharedPreferencesUtil.getInstance().putString("advertisementValue", bean.getData().getValue());

            // Type -1 is still stored, but no popup is built for it.
            if (type != -1) {


                // On open, type 0 passes the value as the last WebViewActivity argument. Types 1,
                // 4 and 5 parse it with Integer.parseInt, which throws NumberFormatException for a
                // non-numeric value. Any other type does nothing.
                AdvertisementPopupWindow popupWindow = new AdvertisementPopupWindow(this, new AdvertisementPopupWindow.OpenListener() {
                    @Override
                    public void openAdvertisement() {


                        //0-网页 1-文章 4-经验谈 5-材料
                        if (type == 0) {

                            WebViewActivity.startAction(HomeActivity.this, 3, "", bean.getData().getValue());
                        } else if (type == 1) {

                            ArticleInfoActivity.startAction(HomeActivity.this, Integer.parseInt(bean.getData().getValue()));
                        } else if (type == 4) {

                            TalkInfoActivity.start(HomeActivity.this, Integer.parseInt(bean.getData().getValue()));

                        } else if (type == 5) {

                            MaterInfoActivity.start(HomeActivity.this, Integer.parseInt(bean.getData().getValue()));

                        }
                    }

                    @Override
                    public void back() {


                    }
                }, bean.getData().getBanner());


                // Skipped when the activity is finishing or destroyed; otherwise the popup is
                // centered over drawerLayout.
                if (!this.isDestroyed() && !this.isFinishing()) {
                    if (!popupWindow.isShowing()) {
                        popupWindow.showAtLocation(drawerLayout, Gravity.CENTER, 0, 0);
                    }
                }


            }
        }
    }


    private boolean isActivityTop(Class cls, Context context) {

        // Compares the class name of the top activity in the most recent task. getRunningTasks is
        // deprecated and on newer platform versions reports only the caller's own tasks.
        ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);

        String name = manager.getRunningTasks(1).get(0).topActivity.getClassName();

        return name.equals(cls.getName());

    }


    //---------------------------------------------------------------------
    // 版本更新提示信息
    //---------------------------------------------------------------------

    @Override
    public void getVersionInfoSuccess(GetVersionInfoBean bean) {

        hideloading();

        // An empty URL means no update, so tab 0 is shown and no dialog appears. isForce is true
        // only for updateType 1, and any other value gives a prompt update.
        String downloadUrl = bean.getData().getUrl();
        if (TextUtils.isEmpty(downloadUrl)) {
            setTabData(0);
            return;
        }
        // 获取更新的类型：0-提示更新 1-强制更新
        boolean isForce = bean.getData().getUpdateType() == 0 ? false : bean.getData().getUpdateType() == 1 ? true : false;
        // 获取更新的内容
        String updateContent = bean.getData().getUpdateContent();
        // 显示dialog提示更新
        new UpdateAppDialog(HomeActivity.this, isForce)
                .showUp()
                .setDialogTitle(updateContent)
                .setOnClickListener(new DialogOnClickListener(isForce, downloadUrl))
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Whenever the update dialog is dismissed, tab 0 is shown.
                        setTabData(0);
                    }
                });
    }

    @Override
    public void getVersionInfoFail(int code, String msg) {

        // Both the failure and error paths hide loading and fall back to tab 0, the same as an
        // empty download URL.
        hideloading();
        setTabData(0);
    }

    @Override
    public void getVersionInfoError() {

        hideloading();
        setTabData(0);
    }

    /**
     * Carries isForce and the URL from getVersionInfoSuccess to the OK button. Cancel does nothing
     * here.
     */
    private class DialogOnClickListener implements UpdateAppDialog.OnClickListener {
        boolean isForce;
        private String url;

        public DialogOnClickListener(boolean isForce, String url) {
            this.isForce = isForce;
            this.url = url;
        }

        @Override
        public void OnOkClickLister() {
            if (isForce) {
                forceUpdate(url);
            } else {
                normalUpdate(url);
            }
        }

        @Override
        public void OnCancelClickListener() {
        }


    }


    /**
     * 强制更新
     */
    private void forceUpdate(String url) {

        // A non-cancellable horizontal progress dialog stays up until the download reports error,
        // failure or success.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载");
        progressDialog.setMessage("请稍候...");
        progressDialog.setCancelable(false);
        progressDialog.setProgress(0);
        progressDialog.show();
        UpdateAppUtils.forceUpdate(this, url, new UpdateAppUtils.DownloadForProgressListener() {
            @Override
            public void onError() {
                Toast.makeText(HomeActivity.this, "网络发生错误，已经停止下载", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }

            @Override
            public void onFail(int code, String msg) {
                Toast.makeText(HomeActivity.this, msg + "-错误码：" + code, Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess() {
                progressDialog.dismiss();
            }

            @Override
            public void setProgressMax(long max) {
                // The total size is cast from long to int before setMax, and later progress values
                // are plain ints.
                progressDialog.setMax((int) max);
            }

            @Override
            public void setProgressLoading(int progress) {
                progressDialog.setProgress(progress);
            }
        });
    }

    /**
     * 提示更新
     */
    private void normalUpdate(String url) {
        // Hands the prompt update to UpdateAppUtils without a progress dialog.
        UpdateAppUtils.normalUpdate(this, url);
    }
//---------------------------------------------------------------------


    private boolean need = true;

    /**
     * 处理回退的操作
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // requestCode 10000 with RESULT_OK selects tab 1 and returns early, skipping the checks
        // below.
        if (resultCode == RESULT_OK && requestCode == 10000) {

            tablayout_home.getTabAt(1).select();

            return;
        }


        // Branches on resultCode alone, whichever request produced it. 1 closes this screen, 4
        // closes it and opens LoginHomeActivity, and 483 forwards the result to the home fragment
        // at index 0.
        switch (resultCode) {
            case 1:
                //关闭当前页面
                finish();
                break;
            case 4:
                //退出账号
                finish();
                LoginHomeActivity.start(HomeActivity.this);
                break;
            case 483:
                fragments.get(0).onActivityResult(requestCode, resultCode, data);
                break;

        }
        // Runs after the switch above. It rechecks overlay permission and saves the result; when
        // permission is granted it also starts FloatingService with the intent built in initFloat.
        if (requestCode == 0) {
            if (!Settings.canDrawOverlays(this)) {
                SharedPreferencesUtil.getInstance().putBoolean("floatOpenOrClose", false);
            } else {
                SharedPreferencesUtil.getInstance().putBoolean("floatOpenOrClose", true);
                startService(intent);
            }
        }
    }
}
