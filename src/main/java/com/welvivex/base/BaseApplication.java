/*
 * Process-wide setup: sets pull-to-refresh defaults, initialises utilities, the database and
 * preferences, and holds back SDKs that need privacy consent. Crash capture, analytics and push,
 * the music service and the Tencent permission flag start in onCreate only if consent was already
 * saved. Otherwise they start when an AGREE_PRIVACY string event arrives on EventBus. A lifecycle
 * callback counts started activities to report foreground and background changes to an optional
 * listener, and it remembers the last resumed activity for getActivity.
 */
package com.welvivex.base;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.welvivex.Activity.Welcome.WelcomeActivity;
import com.welvivex.BroadcastReceiver.PushHelper;
import com.welvivex.R;
import com.welvivex.constant.Constant;
import com.welvivex.dataBase.DBHelper;
import com.welvivex.utils.AppUtils;
import com.welvivex.utils.SharedPreferencesUtil;
import com.lzx.musiclibrary.manager.MusicLibrary;
import com.lzx.musiclibrary.utils.BaseUtil;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xcrash.XCrash;

public class BaseApplication extends Application {
    /**
     * Assigned in onCreate, so it is null before the application has been created.
     */
    public static BaseApplication mApplication;
    public OnAppStatusListener onAppStatusListener;
    /**
     * Static reference read through getActivity. It may be null.
     */
    private static Activity sActivity;

    /**
     * Number of activities between onStart and onStop. Example: A runs (1); A opens B, and B
     * starts before A stops (2, then 1), so no back event fires; pressing home stops B (0), which
     * fires onBack.
     */
    private int activityNumber;
    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Checked before the increment, so onFront fires only on the change from 0 to 1.
            if (0 == activityNumber && onAppStatusListener != null) {
                onAppStatusListener.onFront();
            }
            activityNumber++;

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Last resumed activity. It is cleared when that activity is destroyed.
            sActivity = activity;

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityNumber--;
            // Checked after the decrement, so onBack fires only when the last started activity
            // stops.
            if (0 == activityNumber && onAppStatusListener != null) {
                onAppStatusListener.onBack();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // The field is cleared only when the destroyed activity is the stored one, so
            // destroying a background activity keeps the reference to the current one.
            if (sActivity == activity) {
                sActivity = null;
            }
        }


    };

    // 1.设置全局的Header构建器
    static {
        // The static block runs once when the class loads, before any SmartRefreshLayout can ask
        // for a default header or footer.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                //全局设置（优先级最低）
                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
                // A new header instance is built for each layout that requests one.
                return new WaterDropHeader(context);
            }
        });

        //2.设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new BallPulseFooter(context);
            }
        });


    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
        Constant.setRootUrl();
        // EventBus 注册
        EventBus.getDefault().register(this);
        AppUtils.init(this);
        // 注册activity状态监听
        this.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        com.xiaokun.dialogtiplib.util.AppUtils.init(this);
        // 初始化数据库
        DBHelper.getDatabase(getApplicationContext());
        // The consent check below reads through SharedPreferencesUtil.getInstance, so this init
        // must come before it.
        initPrefs();

        //友盟预初始化，同意隐私协议后才做完整的初始化
        UMConfigure.preInit(this,"YOUR_UMENG_APPKEY",  AnalyticsConfig.getChannel(this));
        // Defaults to false, so on first launch the consent-gated SDKs wait for the AGREE_PRIVACY
        // event.
        if(SharedPreferencesUtil.getInstance().getBoolean(WelcomeActivity.PRIVACY_KEY, false)) {
            if (Build.VERSION.SDK_INT >= 23) {
                // On API 23+ crash capture starts only when the storage permission was already
                // granted at runtime. Below 23, permissions come with installation, so it starts
                // unconditionally.
                if (checkSelfPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    initXCrash();
                }
            } else {
                initXCrash();
            }
            initUMeng();
            initPlayer();
            // Runs in every process only once consent exists.
            Tencent.setIsPermissionGranted(true);
        }
    }

    private void initXCrash() {
        //xCrash初始化
        final XCrash.InitParameters parameters = new XCrash.InitParameters();
        // The log directory is set to DCIM/tombstones on external storage only when that storage
        // is mounted. Otherwise the parameters are passed without a log directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            parameters.setLogDir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/tombstones");
        }
        XCrash.init(this, parameters);
    }

    private void initPlayer() {
        String processName = BaseUtil.getCurProcessName(this);
        // Application.onCreate runs in every process of the app, so the music service is started
        // only from the process named com.welvivex.
        if (processName.equals("com.welvivex")) {
            MusicLibrary.Builder builder = new MusicLibrary.Builder(this);
            builder.build().startMusicService();
        }
    }

    private void initUMeng() {
        // Full initialisation following the preInit call in onCreate. It is reached only through
        // the consent path, either in onCreate or in onEvent.
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", AnalyticsConfig.getChannel(this), UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        MiPushRegistar.register(this, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");
        HuaWeiRegister.register(this);
        MeizuRegister.register(this, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");
        OppoRegister.register(this, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
        VivoRegister.register(this);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        MobclickAgent.setSecret(this,"YOUR_UMENG_SECRET");
        PushAgent.getInstance(this).onAppStart();
        PushAgent mPushAgent = PushAgent.getInstance(this);

        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.i("UmengPush", "注册成功");
                // The push token is stored under UMENG_DEVICE_TOKEN so other code can read it
                // through the preferences util.
                SharedPreferencesUtil.getInstance().putString("UMENG_DEVICE_TOKEN", deviceToken);
            }

            @Override
            public void onFailure(String s, String s2) {
                Log.i("UmengPush", "注册失败：s：-------->  " + s + "     s2: -------->" + s2);
            }
        });

        UmengNotificationClickHandler umengNotificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                // The custom payload of a clicked notification is handed to PushHelper with the
                // application as context.
                PushHelper.todo(BaseApplication.this, msg.custom);
            }
        };
        mPushAgent.setNotificationClickHandler(umengNotificationClickHandler);
    }

    protected void initPrefs() {
        // The preferences file is named after the package, for example com.welvivex_preference, in
        // private mode.
        SharedPreferencesUtil.init(getApplicationContext(), getPackageName() + "_preference",
                Context.MODE_PRIVATE);
    }

    public void setBackFrontCallBack(OnAppStatusListener onAppStatusListener) {
        // Only one listener is held, and a later call replaces it. Passing null stops the front
        // and back callbacks.
        this.onAppStatusListener = onAppStatusListener;
    }

    public interface OnAppStatusListener {
        void onFront();

        void onBack();
    }

    /**
     * Every String posted to the default bus arrives here on the main thread, but only
     * AGREE_PRIVACY triggers the same consent sequence as onCreate. Nothing here records that the
     * sequence already ran.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if (Constant.AGREE_PRIVACY.equals(event)) {
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkSelfPermission(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        initXCrash();
                    }
                } else {
                    initXCrash();
                }
                initUMeng();
                initPlayer();
                Tencent.setIsPermissionGranted(true);
        }
    }

    /**
     * Returns null when no activity has resumed yet or the last resumed one has been destroyed.
     */
    public static Activity getActivity() {
        return sActivity;
    }

}
