/*
 * Shows one question's detail screen as two tabs, a question page and an evaluation page, both
 * built for the problemId carried in the launching Intent. startAction packs the id and the
 * auto-play flag into extras, initView reads them back and builds the pager, and the question
 * fragment later hands its loaded AdvideDetailBean back through setAdvideBean, which sets the
 * buttons' visibility from it. The buy click reads that bean, so it needs the fragment's request
 * to have succeeded first. onActivityResult re-runs initView for result codes 3 and 444, then
 * passes every result on to the share SDK.
 */
package com.welvivex.Activity.advice.advidedetail;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.welvivex.Activity.User.UserLogin.UserLoginActivity;
import com.welvivex.Activity.advice.advidePay.AdvidePayActivity;
import com.welvivex.R;
import com.welvivex.base.BaseActivity;
import com.welvivex.common.CommonMethod;
import com.welvivex.utils.SharedPreferencesUtil;
import com.welvivex.view.view.NoScrollViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class AdvideDetailActivity extends BaseActivity implements View.OnClickListener {

    SlidingTabLayout advide_tab;
    NoScrollViewPager advide_vp;
    Button button_buy;
    Button button_evaluete;
    ImageView txt_toolbar_image;
    ImageView btn_back;
    LinearLayout txt_toolbar_image_ll;
    /**
     * The order must match getItem: index 0 is the question page and index 1 the evaluation page,
     * so a new title needs a matching case there.
     */
    private String[] mTitles = {"咨询", "评价"};
    /**
     * Stays null until the question fragment calls setAdvideBean after a successful load; the buy
     * branch of onClick and setIsBuy both dereference it.
     */
    private AdvideDetailBean advideDetailBean;
    private DetailPagerAdapter adapter;
    private int problemId;
    /**
     * Compared with the answerer's id in setIsBuy to hide the evaluate button on one's own
     * question.
     */
    private int userId;
    private boolean isAutoPlay;


    //传入问题ID启动页面
    public static void startAction(Context context, int problemId, boolean isAutoPlay) {
        // The extra keys "problemId" and "isAutoPlay" must match the ones read back in initView.
        Intent intent = new Intent(context, AdvideDetailActivity.class);
        intent.putExtra("problemId", problemId);
        intent.putExtra("isAutoPlay",isAutoPlay);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        txt_toolbar_image_ll = (LinearLayout) findViewById(R.id.txt_toolbar_image_ll);
        txt_toolbar_image = (ImageView) findViewById(R.id.txt_toolbar_image);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        advide_tab = (SlidingTabLayout) findViewById(R.id.advide_tab);
        advide_vp = (NoScrollViewPager) findViewById(R.id.advide_vp);
        button_buy = (Button) findViewById(R.id.activity_advide_info_buyBtn);
        button_evaluete = (Button) findViewById(R.id.activity_advide_info_evalueBtn);

        txt_toolbar_image_ll.setOnClickListener(this);
        button_buy.setOnClickListener(this);
        button_evaluete.setOnClickListener(this);
        btn_back.setOnClickListener(this);

        Intent intent = getIntent();
        // A missing extra gives problemId 0, which still reaches both pages and the share link.
        problemId = intent.getIntExtra("problemId", 0);
        isAutoPlay = intent.getBooleanExtra("isAutoPlay",false);
        // Read on every initView call, so a re-run from onActivityResult picks up any id stored
        // since the screen opened.
        userId = SharedPreferencesUtil.getInstance().getInt("ID");
        txt_toolbar_image_ll.setVisibility(View.VISIBLE);


        // Builds a new adapter on every call, including the re-runs from onActivityResult.
        initTabPager();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_advide_detail;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_advide_info_buyBtn://购买详情

                // Without a login the login screen is opened for a result; otherwise the pay
                // screen gets problemId, the question text from the loaded bean and the fixed
                // values 3.00 and 5.
                if (!CommonMethod.isLogin()){
                    UserLoginActivity.startActionForResult(AdvideDetailActivity.this);
                }else {
                    AdvidePayActivity.startAction(this, problemId, advideDetailBean.getData().getContent(),3.00,5);
                }
                break;
            case R.id.txt_toolbar_image_ll://右上角的分享
                shareTo();
                break;
            case R.id.btn_back://返回事件
                finish();
                break;

        }
    }

    private void initTabPager() {
        // The adapter keeps its own copies of problemId and isAutoPlay, taken at construction
        // time.
        adapter = new DetailPagerAdapter(getSupportFragmentManager(), problemId,isAutoPlay);
        advide_vp.setAdapter(adapter);
        advide_tab.setViewPager(advide_vp, mTitles);
        advide_tab.setIndicatorWidth(0);
        advide_tab.setIndicatorCornerRadius(2);
        advide_tab.setIndicatorHeight(4);
        advide_tab.setTextsize(15);
        advide_tab.setIndicatorColor(Color.BLACK);
        advide_tab.setTextSelectColor(Color.BLACK);
        advide_tab.setTextUnselectColor(getResources().getColor(R.color.color_333333));
        // This keeps every page's fragment alive so none reloads when tabs change.
        advide_vp.setOffscreenPageLimit(adapter.getCount());
    }


    class DetailPagerAdapter extends FragmentPagerAdapter {

        private int problemId;
        private boolean isAutoPlay;

        public DetailPagerAdapter(FragmentManager fm, int problemId,boolean isAutoPlay) {
            super(fm);
            this.problemId = problemId;
            this.isAutoPlay = isAutoPlay;
        }

        @Override
        public int getCount() {
            // The count follows mTitles: the question and its evaluations.
            return mTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gets the audio question page with the auto-play flag and position 1 the
            // evaluation page; other positions return null, which getCount never asks for while
            // mTitles has two entries.
            switch (position) {
                case 0:
                    return AdvideDetailFragment.newInstance(problemId,isAutoPlay);
                case 1:
                   return AdvideEvalueteFragment.newInstance(problemId);
                default:
                    break;
            }
            return null;
        }
    }


    private void shareTo() {
        // On API 23 and later the permissions are requested with request code 123, but
        // requestPermissions returns at once, so the share panel below opens without waiting for
        // the user's answer.
        if (Build.VERSION.SDK_INT >= 23) {
            String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS};
            ActivityCompat.requestPermissions(AdvideDetailActivity.this, mPermissionList, 123);
        }
        //分享的监听回调
        UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                //分享开始的回调
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                Log.e("share", "" + platform.toString());

            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                //分享失败的回调
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                //分享取消的回调
            }
        };

        // The shared page is addressed by problemId in its query string.
        UMWeb web = new UMWeb("http://mobile.shop.example/problemInfo.html?id=" + problemId);                   // 分享的链接
        UMImage image = new UMImage(this, "https://img.shop.example/upload/photo/logo.png");
        web.setTitle("经验超市-问答咨询");     // 分享的标题
        web.setThumb(image);                 // 分享的图标
        web.setDescription("看看这个咨询");  // 分享的内容

        // Only the five listed targets appear in the panel; the listener above only logs
        // successful shares and ignores start, error and cancel.
        new ShareAction(this)
                .withMedia(web)
                .setDisplayList(
                        SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE,
                        SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.WEIXIN_FAVORITE
                )//显示平台
                .setCallback(umShareListener)//设置监听
                .open();//分享面板
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode: either 3 or 444 re-runs initView, which
        // re-reads the extras and preferences and rebuilds the pager.
        switch (resultCode){
            case 3:
                //刷新页面
                initView();
                break;
            case 444 ://评价成功后刷新界面
                initView();
                break;
        }
        // Every result, including those handled above, is forwarded so the share SDK can complete
        // callbacks from the platform screens it opened.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置是否购买了该项
     */
    private void setIsBuy() {
        // When isBuy is 1 both buttons become INVISIBLE whatever isEvaluate is; otherwise the buy
        // button is shown with its price label and the evaluate button is left as it was. The
        // owner check afterwards hides the evaluate button in either case.
        if (advideDetailBean.getData().getIsBuy() == 1) {
            if (advideDetailBean.getData().getIsEvaluate() == 1) {
                button_evaluete.setVisibility(View.INVISIBLE);
            } else {
                button_evaluete.setVisibility(View.INVISIBLE);
            }
            button_buy.setVisibility(View.INVISIBLE);
        } else {
            button_buy.setVisibility(View.VISIBLE);
            button_buy.setText("¥3旁听");
        }
        if (advideDetailBean.getData().getToUserId()==userId){
            button_evaluete.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Called by the question fragment after every successful detail load, pull-to-refresh
     * included, so the buttons follow the latest purchase state.
     */
    public void setAdvideBean(AdvideDetailBean advideDetailBean) {
        this.advideDetailBean = advideDetailBean;
        setIsBuy();
    }

    /***
     * fragment 拖动播放进度时禁止vp滚动
     */
    public void setEnableVpScroll(boolean enableScroll){
        // The flag is passed straight through: the fragment sends true when a seek-bar drag starts
        // and false when it ends.
        advide_vp.setNoScroll(enableScroll);
    }
}
