/*
 * Detail screen for one talk column, chosen by the integer extra talkColumnId. It sets up a
 * two-tab pager holding a list fragment and a details fragment, then fetches the column info with
 * its own instance as the HTTP listener. A successful reply fills both fragments and the order
 * bean and decides whether the buy button is shown. The buy button sends a user who is not logged
 * in to the login screen, and otherwise opens the order screen while the column is unbought. The
 * toolbar image opens a share panel for a web link to the column. A result code of 3 reloads the
 * data, and every result is also passed to the share SDK.
 */
package com.welvivex.Activity.talkcolumn.talkcolumninfo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.welvivex.Activity.ExperienceTalk.TalkOrder.TalkOrderActivity;
import com.welvivex.Activity.User.UserLogin.UserLoginActivity;
import com.welvivex.Activity.talkcolumn.talkcolumninfo.fragment.TalkColumnDetailsFragment;
import com.welvivex.Activity.talkcolumn.talkcolumninfo.fragment.TalkColumnListFragment;
import com.welvivex.R;
import com.welvivex.adapter.FragmentViewPagerAdapter;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.TalkColumnListBean;
import com.welvivex.bean.TalkCoumnOrderBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httphelper;
import com.welvivex.http.Httplistener;
import com.welvivex.utils.SharedPreferencesUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonObject;
import com.liyi.viewer.widget.ImageViewer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 专栏详情
 */
public class TalkColumnInfoActivity extends BaseActivity implements Httplistener,View.OnClickListener{

    Button buyBtn;
    Toolbar common_toolbar;
    SlidingTabLayout talkinfo_tab;
    ViewPager talkinfo_vp;
    LinearLayout txt_toolbar_image_ll;
    private FragmentViewPagerAdapter viewPagerAdapter;
    private TalkColumnListFragment talkColumnListFragment;
    private TalkColumnDetailsFragment talkColumnDetailsFragment;

    private String[] mTitles = {
            "专栏","详情"
    };

    private int talkColumnId;

    /**
     * Starts the screen with request code 3 so the caller gets a result back.
     */
    public static void start(Activity activity,int talkColumnId){
        Intent intent = new Intent(activity, TalkColumnInfoActivity.class);
        intent.putExtra("talkColumnId",talkColumnId);
        activity.startActivityForResult(intent,3);
    }


    /**
     * Plain start from any Context, with no result expected; the column list screen uses this
     * overload.
     */
    public static void start(Context activity, int talkColumnId){
        Intent intent = new Intent(activity, TalkColumnInfoActivity.class);
        intent.putExtra("talkColumnId",talkColumnId);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_talkcolumn_info;
    }

    @Override
    public void initView() {
        txt_toolbar_image_ll=findViewById(R.id.txt_toolbar_image_ll);
        common_toolbar = findViewById(R.id.common_toolbar);
        talkinfo_tab = findViewById(R.id.talkinfo_tab);
        talkinfo_vp = findViewById(R.id.talkinfo_vp);
        buyBtn = findViewById(R.id.activity_talkcolumn_info_buyBtn);
        imageViewer = findViewById(R.id.imagePreivew);
        txt_toolbar_image_ll.setOnClickListener(this);

        buyBtn.setOnClickListener(this);
        common_toolbar.setNavigationIcon(R.drawable.ab_back);
        common_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        txt_toolbar_image_ll.setVisibility(View.VISIBLE);
        // When the extra is absent, the id is 0 and is still sent to the server as is.
        talkColumnId = getIntent().getIntExtra("talkColumnId",0);

        talkColumnListFragment = new TalkColumnListFragment();
        talkColumnDetailsFragment = new TalkColumnDetailsFragment();
        // The order of the fragments matches mTitles: the list fragment sits under the first title
        // and the details fragment under the second.
        Fragment[] fragments = new Fragment[]{talkColumnListFragment,talkColumnDetailsFragment};
        viewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(),fragments);
        talkinfo_vp.setAdapter(viewPagerAdapter);

        //定义下划线颜色高度等
        talkinfo_tab.setViewPager(talkinfo_vp,mTitles);
        talkinfo_tab.setIndicatorWidth(20);
        talkinfo_tab.setIndicatorCornerRadius(2f);
        talkinfo_tab.setIndicatorHeight(4f);

        talkinfo_tab.setTextsize(15);
        talkinfo_tab.setIndicatorColor(Color.BLACK);
        //选中字体颜色
        talkinfo_tab.setTextSelectColor(Color.BLACK);
        //正常字体颜色
        talkinfo_tab.setTextUnselectColor(getResources().getColor(R.color.color_333333));
        // The limit equals the page count (2), so both fragments stay created while switching tabs
        // and can both receive setData from onSuccess.
        talkinfo_vp.setOffscreenPageLimit(viewPagerAdapter.getCount());

        // The indicator is hidden by onSuccess, onFail or onError once the request below
        // completes.
        showloading();
        requestData();
    }

    private void requestData() {
        JsonObject json = new JsonObject();
        json.addProperty("talkColumnId",talkColumnId);
        // The body carries the column id and the user id stored under the key ID, as in
        // {"talkColumnId":5,"userId":...}.
        json.addProperty("userId",SharedPreferencesUtil.getInstance().getInt("ID"));

        String url_talkColumnInfo = Constant.WELVIVEX_SERVICERS_URL + "/api_v2.0/talk.asmx/GetTalkColumnInfo";
        // The activity itself is the listener, so the parsed TalkColumnListBean arrives in
        // onSuccess and failures arrive in onFail or onError.
        Httphelper httphelper = new Httphelper<>(TalkColumnInfoActivity.this,TalkColumnListBean.class);
        httphelper.getAsynHttp(url_talkColumnInfo,json.toString());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.activity_talkcolumn_info_buyBtn:
                if(!CommonMethod.isLogin()){
                    // When login returns result code 3, onActivityResult reloads the column, so
                    // isBuy is fetched again for the stored user.
                    UserLoginActivity.startActionForResult(TalkColumnInfoActivity.this);
                }else {
                    // Any non-zero value does nothing here; the order bean passed on was filled by
                    // the last onSuccess.
                    if (columnListBean.data.isBuy == 0){//0表示未购买
                        TalkOrderActivity.start(this,talkCoumnOrderBean);
                    }
                }
                break;
            case R.id.txt_toolbar_image_ll:
                shareTo();
                break;
        }
    }

    private void shareTo() {

        //6.0以上权限的设置
        if(Build.VERSION.SDK_INT>=23){
            // On API 23 and above these permissions are requested with code 123; the request does
            // not wait for an answer, and the share panel below opens either way.
            String[] mPermissionList=new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE,Manifest.permission.READ_LOGS,Manifest.permission.READ_PHONE_STATE,Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SET_DEBUG_APP,Manifest.permission.SYSTEM_ALERT_WINDOW,Manifest.permission.GET_ACCOUNTS,Manifest.permission.WRITE_APN_SETTINGS};

            ActivityCompat.requestPermissions(this,  mPermissionList, 123);
        }

        UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // Only a finished share is logged, with the platform it went to; start, error and
                // cancel are ignored.
                Log.e("share",""+share_media.toString());
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        };

        //分享网站
        UMWeb  web = new UMWeb("http://mobile.app-site.example/talkColumnInfo.html?id="+talkColumnId
        );
        UMImage image = new UMImage(TalkColumnInfoActivity.this, "https://images.app-site.example/upload/photo/logo.png");
        // Before the info has loaded the link is shared without a title; the thumbnail and
        // description are always set.
        if(columnListBean!=null){
            web.setTitle(columnListBean.data.title);
        }
        web.setThumb(image);  //缩略图
        web.setDescription("看看这个课程专栏");//描述

        new ShareAction(TalkColumnInfoActivity.this)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.WEIXIN_FAVORITE)
                .setCallback(umShareListener)
                .open();

    }

    /**
     * Stays null until the first successful reply and is replaced by each reload.
     */
    private TalkColumnListBean columnListBean;
    /**
     * Created up front and refilled on every successful load; it is the object handed to the order
     * screen.
     */
    public  TalkCoumnOrderBean talkCoumnOrderBean=new TalkCoumnOrderBean();

    @Override
    public void onSuccess(BaseBean result) {
        hideloading();
        // Replies of any other bean type are ignored, and so is null because instanceof fails on
        // it.
        if(result!=null&&result instanceof TalkColumnListBean){
            columnListBean = (TalkColumnListBean) result;
            // The list fragment gets the cover image, talk list, total periodical count, next
            // title and next date; the details fragment gets only the poster image.
            talkColumnListFragment.setData(columnListBean.data.coverImg,columnListBean.data.talkList,columnListBean.data.totalPeriodical,columnListBean.data.nextTitle,columnListBean.data.nextDate);

            talkColumnDetailsFragment.setData(columnListBean.data.posterImg);

            //控件数据填充
            talkCoumnOrderBean.talkColumnId=talkColumnId;
            talkCoumnOrderBean.title=columnListBean.data.title;
            talkCoumnOrderBean.icon=columnListBean.data.coverImg;
            talkCoumnOrderBean.price=columnListBean.data.price;

            setBuyBtn();
        }
    }

    private void setBuyBtn() {
        if(columnListBean.data.isBuy==0){
            buyBtn.setVisibility(View.VISIBLE);
            // A price of 9.9 gives the label "¥9.9订阅".
            buyBtn.setText("¥"+columnListBean.data.price+"订阅");
        }else {
            // A bought column hides the button, so the order screen cannot be reached from here.
            buyBtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload depends on the result code 3, whatever request code came back, and it repeats
        // the same request with the current stored user id.
        if(resultCode == 3){
            showloading();
            requestData();
        }
        // Every result is forwarded so the share SDK can finish callbacks that come back from the
        // sharing platforms.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFail(int stateCode, String message) {
        // onFail and onError end the same way: loading is hidden and the same network error
        // message is shown with 3 as its second argument.
        hideloadingCustom("网络异常,数据加载失败",3);
    }



    @Override
    public void onError() {
        hideloadingCustom("网络异常,数据加载失败",3);
    }



    /**
     * Assigned in initView from R.id.imagePreivew.
     */
    public  ImageViewer imageViewer;
}
