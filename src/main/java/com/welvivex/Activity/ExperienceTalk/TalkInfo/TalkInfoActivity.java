/*
 * Shows one Talk's detail pages and runs its bottom buy-or-play button, its toolbar menu, sharing
 * and deletion. initView binds the views, reads the talk id and the optional column order from the
 * intent, builds the pager and asks the presenter for a locally saved draft, which comes back
 * through getTalkSuccess. changeBottom stores the buy flag, price, owner id and status. onClick,
 * initPopMenu and shareTo later read those fields, so they act on whatever values changeBottom
 * last received. Deletion runs from the owner menu through a confirm dialog to the presenter, and
 * its result callbacks either show a failure tip or close the screen.
 */
package com.welvivex.Activity.ExperienceTalk.TalkInfo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.welvivex.Activity.ExperienceTalk.ReleaseExperienceTalk.ReleaseExperienceTalkActivity;
import com.welvivex.Activity.ExperienceTalk.TalkOrder.TalkOrderActivity;
import com.welvivex.Activity.ExperienceTalk.TalkPlay.TalkPlayActivity;
import com.welvivex.Activity.User.UserLogin.UserLoginActivity;
import com.welvivex.R;
import com.welvivex.adapter.TalkInfoViewPagerAdapter;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.TalkCoumnOrderBean;
import com.welvivex.bean.TalkDraftsBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.constant.Constant;
import com.welvivex.utils.ScreenUtils;
import com.welvivex.utils.SharedPreferencesUtil;
import com.welvivex.view.dialog.NoticeDialog;
import com.welvivex.view.view.NoScrollViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.liyi.viewer.widget.ImageViewer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.xiaokun.dialogtiplib.dialog_tip.TipLoadDialog;

import java.text.DecimalFormat;

/**
 * Detail screen for one Talk. It has a three-page pager and a bottom button that either buys or
 * plays the Talk. The toolbar icon either opens the owner menu or shares at once. All of this
 * state comes from changeBottom.
 */
public class TalkInfoActivity extends BaseActivity<TalkInfoPresenter> implements TalkInfoView,View.OnClickListener {

    /**
     * View references are assigned only in initView, so changeBottom, setIsBuy and
     * hideOrShowBottom must not run before it.
     */
    LinearLayout txt_toolbar_image_ll;
    ImageView txt_toolbar_image;
    Toolbar common_toolbar;
    SlidingTabLayout talkinfo_tab;
    NoScrollViewPager talkinfo_vp;
    TextView button_buy;
    LinearLayout evaluat_btn;
    LinearLayout bottom_layout;

    public  ImageViewer imageViewer;
    /**
     * Tab labels in page order, paired by index with the pages that the adapter supplies.
     */
    private String[] mTitles ={"Talk","详情","评价"};
    private TalkInfoViewPagerAdapter adapter;
    /**
     * Read from the "talkId" extra and 0 when the extra is absent. The pager adapter, the local
     * draft lookup, purchase, playback, the share link and the delete request all use it.
     */
    private int talkId;
    /**
     * This is null unless the three-argument start was used. When it is set, buying goes through
     * the column order and the unbought label uses its price.
     */
    private TalkCoumnOrderBean talkCoumnOrderBean;      //专栏Talk订阅信息
    /**
     * A value of 0 sends the bottom button to purchase, and any other value sends it to playback.
     */
    private int isBuy;
    private String talkTitle;
    private String coverImg;
    private int userId;
    /**
     * Like isBuy, title, cover and owner id, these are assigned only by changeBottom and reset in
     * onDestroy, and the public getters read them back.
     */
    private double level=0;
    private double price = 0;
    private int isEvaluete = 0;

    public int getIsEvaluete() {
        return isEvaluete;
    }

    /**
     * Status from changeBottom. Status 1 shows Share in the owner menu and turns the owner's
     * toolbar icon into a direct share.
     */
    private int status = 0;
    public double getLevel() {
        return level;
    }

    public double getPrice() {
        return price;
    }
    public String getCoverImg() {
        return coverImg;
    }
    @Override
    public int getUserId() {
        return userId;
    }
    public int getIsBuy() {
        return isBuy;
    }
    public String getTalkTitle() {
        return talkTitle;
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_talk_info;
    }
    /**
     * A new window replaces this one each time initPopMenu runs.
     */
    private PopupWindow popupWindow;

    /**
     * Starts as true, so a toolbar tap before changeBottom has run opens the owner menu.
     */
    private boolean isOwnerOrOther=true;       //true 拥有着 false 访客
    /**
     * Set by getTalkSuccess from whether the draft has a title, and used together with status to
     * decide whether Edit is shown.
     */
    private boolean isHasLocal=false;          //是否已经草稿
    /**
     * onActivityResult can run this again, and each call rebinds the listeners, puts a new adapter
     * on the pager and queries the local draft again. The values stored by changeBottom are left
     * as they were.
     */
    @Override
    public void initView() {
        txt_toolbar_image_ll=findViewById(R.id.txt_toolbar_image_ll);
        txt_toolbar_image=findViewById(R.id.txt_toolbar_image);
        common_toolbar=findViewById(R.id.common_toolbar);

        talkinfo_tab=findViewById(R.id.talkinfo_tab);
        talkinfo_vp=findViewById(R.id.talkinfo_vp);
        button_buy=findViewById(R.id.button_buy);
        bottom_layout=findViewById(R.id.bottom_layout);
        imageViewer=findViewById(R.id.imagePreivew);
        evaluat_btn=findViewById(R.id.evaluat_btn);

        txt_toolbar_image_ll.setOnClickListener(this);
        evaluat_btn.setOnClickListener(this);
        button_buy.setOnClickListener(this);
        common_toolbar.setNavigationIcon(R.drawable.ab_back);      //设置左侧按钮图标
        common_toolbar.setNavigationOnClickListener(new View.OnClickListener() {           //左侧按钮点击事件
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        txt_toolbar_image_ll.setVisibility(View.VISIBLE);
        talkId=getIntent().getIntExtra("talkId",0);
        //Talk订阅信息
        talkCoumnOrderBean=(TalkCoumnOrderBean) getIntent().getSerializableExtra("talkCoumnOrderBean");
        adapter = new TalkInfoViewPagerAdapter(getSupportFragmentManager(),talkId);
        talkinfo_vp.setAdapter(adapter);
        talkinfo_tab.setViewPager(talkinfo_vp, mTitles);
        talkinfo_tab.setIndicatorWidth(20);
        talkinfo_tab.setIndicatorCornerRadius(2);
        talkinfo_tab.setIndicatorHeight(4);
        talkinfo_tab.setTextsize(15);
        talkinfo_tab.setIndicatorColor(0xff000000);
        talkinfo_tab.setTextSelectColor(0xff000000);
        talkinfo_tab.setTextUnselectColor(getResources().getColor(R.color.color_333333));
        // Keeps every page alive (3 with the current titles), so switching tabs does not recreate
        // the fragments.
        talkinfo_vp.setOffscreenPageLimit(adapter.getCount());

        // This runs synchronously, so getTalkSuccess has already run when this returns, unless the
        // lookup or the callback throws.
        presenter.getTalk(this,talkId);
    }

    /**
     * The toolbar icon opens the owner menu or shares, depending on isOwnerOrOther. The bottom
     * button first requires login, then buys when isBuy is 0 and plays otherwise.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_toolbar_image_ll:
                if(isOwnerOrOther){
                    initPopMenu();
                }else {
                    shareTo();
                }
                break;
            case R.id.button_buy:
                if (!CommonMethod.isLogin()){
                    UserLoginActivity.startActionForResult(this);
                }else {
                    if (isBuy==0){          //跳转购买页面
                        // A column Talk is bought through its column order, and a standalone Talk
                        // by its id.
                        if(talkCoumnOrderBean!=null){
                            TalkOrderActivity.start(this,talkCoumnOrderBean);
                        }else {
                            TalkOrderActivity.start(this,talkId);
                        }

                    }else {             //跳转播放页面
                        // Passes the cover and title last stored by changeBottom, which are null
                        // if it has not run yet.
                        TalkPlayActivity.start(TalkInfoActivity.this,talkId,isBuy,coverImg,talkTitle,0);
                    }
                }

                break;

            default:break;
        }
    }
    /**
     * Builds the owner menu anew on each call, shows it below the toolbar icon and dims the window
     * to 0.7 alpha until it is dismissed.
     */
    public void initPopMenu(){
        View popView = getLayoutInflater().inflate(R.layout.owner_more_pop, null, false);
        TextView editButton = popView.findViewById(R.id.owner_more_pop_edit);
        View cutLine = popView.findViewById(R.id.cut_line1);

        TextView delButton = popView.findViewById(R.id.owner_more_pop_del);
        TextView shareButton = popView.findViewById(R.id.owner_more_pop_share);

        // Share shows only for status 1. Edit and its divider are hidden whenever there is no local
        // draft to edit.
        if(status !=1){
            shareButton.setVisibility(View.GONE);
        }
        if((status==0 && !isHasLocal) || talkDraftsBean==null){
            editButton.setVisibility(View.GONE);
            cutLine.setVisibility(View.GONE);
        }

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is reached only while Edit is visible, and Edit stays hidden whenever
                // talkDraftsBean is null.
                int draftsId = talkDraftsBean.getDraftsId();
                String title = talkDraftsBean.getTitle();
                String coverImags = talkDraftsBean.getCoverImg();
                String content  = talkDraftsBean.getContent();
                String catalogue  = talkDraftsBean.getCatalogue();
                String modifyTime = talkDraftsBean.getModifyTime();
                int RE_DRAFTS = ReleaseExperienceTalkActivity.RE_DRAFTS_CODE;
                // Opens the release editor pre-filled with the draft's fields, passing
                // RE_DRAFTS_CODE as the request code.
                ReleaseExperienceTalkActivity.startReEditAction(TalkInfoActivity.this,draftsId,coverImags,title,content,catalogue,modifyTime,RE_DRAFTS);
            }
        });

        delButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除帖子
                showDelDialog();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo();
            }
        });
        // The menu is 30% of the screen width, so a width of 1080 gives 324.
        double width = ScreenUtils.getScreenWidth()*0.3;
        popupWindow = new PopupWindow(popView,(int)width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // On older Android versions a popup needs a background before outside touches can dismiss
        // it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);  //点击外部popupwindow消失
        // The showAsDropDown overload with a gravity argument needs KITKAT. Below that level the
        // menu is not shown and the window is not dimmed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            // Offset 23 horizontally and 0 vertically from the toolbar icon.
            popupWindow.showAsDropDown(txt_toolbar_image_ll, 23,0, 5);
            WindowManager.LayoutParams lp=getWindow().getAttributes();
            lp.alpha=0.7f;
            getWindow().setAttributes(lp);
        }
        // Restores full opacity, undoing the dim applied when the menu was shown.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp=getWindow().getAttributes();
                lp.alpha=1.0f;
                getWindow().setAttributes(lp);
            }
        });
    }
    /**
     * Confirming closes the dialog and sends the request. If the presenter is still attached, the
     * outcome arrives in deleteTalkSuccess, deleteTalkFail or deleteTalkError.
     */
    private void showDelDialog(){
        NoticeDialog noticeDialog = new NoticeDialog(TalkInfoActivity.this,"你确定要删除这个Talk吗?");
        noticeDialog.setOnClickListener(new NoticeDialog.OnClickListener() {
            @Override
            public void OnYesClick() {
                noticeDialog.dismiss();
                presenter.deleteTalk(talkId);
            }

            @Override
            public void OnNoClick() {
                noticeDialog.dismiss();
            }
        });
        noticeDialog.show();
    }
    /**
     * On Android 6 and later it asks for runtime permissions with request code 123. That call does
     * not wait for the user's answer, so the share panel opens right away.
     */
    private void shareTo() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[] {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WRITE_APN_SETTINGS }, 123);
        }
        //分享监听
        UMShareListener shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                Log.e("share",platform.toString() + "");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {

            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {

            }
        };
        // The shared link points to this talkId's page on the service, and its title is talkTitle
        // from changeBottom.
        UMWeb web = new UMWeb(Constant.WELVIVEX_SERVICERS_URL +"/appTalkInfo.aspx?id="+talkId);
        UMImage image = new UMImage(this, "https://cdn.example/upload/photo/share-logo.png");
        String title=talkTitle;
        web.setTitle(title);
        web.setThumb(image);
        web.setDescription("看看这个经验Talk");
        // The panel offers five targets. The listener only logs a successful share, and its other
        // callbacks are empty.
        new ShareAction(this)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.WEIXIN_FAVORITE)
                .setCallback(shareListener)
                .open();
    }
    /**
     * Dispatches on resultCode rather than requestCode, so any child screen that returns one of
     * these codes triggers the refresh. Every result is then forwarded to the share library so its
     * callbacks can complete.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        switch (resultCode) {
            case 1:
                // Result 1 rebuilds the pager and reads the local draft again.
                initView();
                break;
            case 2:
                // Result 2 expects a non-null data intent. It refreshes and returns to the first
                // tab only if the returned isBuy differs from the stored one or the current user
                // owns the Talk. For example, a stored 0 and a returned 1 trigger the refresh.
                if (isBuy!=data.getIntExtra("isBuy",0) || userId==SharedPreferencesUtil.getInstance().getInt("ID")) {
                    initView();
                    talkinfo_vp.setCurrentItem(0);
                }

                break;
            case 3:
                // Result 3 shows the bought label and evaluate state before rebuilding the pager.
                setIsBuy(1);
                initView();
                break;

            case 222:
                // Result 222 rebuilds the pager and, after a 300 ms post on the pager, switches to
                // the third tab (index 2).
                initView();
                talkinfo_vp.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        talkinfo_vp.setCurrentItem(2);
                    }
                },300);
                break;
            default:break;
        }
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);
    }

    /**
     * Starts with request code 3, so the calling activity gets a result callback. The Context
     * overload below starts without one.
     */
    public static void start(Activity context, int talkId){
        Intent intent = new Intent(context,TalkInfoActivity.class);
        intent.putExtra("talkId",talkId);
        context.startActivityForResult(intent,3);
    }
    public static void start(Context context,int talkId){
        Intent intent = new Intent(context,TalkInfoActivity.class);
        intent.putExtra("talkId",talkId);
        context.startActivity(intent);
    }

    //专栏Talk
    public static void start(Activity context,int talkId,TalkCoumnOrderBean talkCoumnOrderBean){
        // Carries the column order so that buying and the price label use it instead of the Talk's
        // own price.
        Intent intent = new Intent(context,TalkInfoActivity.class);
        intent.putExtra("talkId",talkId);
        intent.putExtra("talkCoumnOrderBean",talkCoumnOrderBean);
        context.startActivityForResult(intent,3);
    }

    /**
     * Sets the evaluate button and the button label from the given flag only. The isBuy field is
     * not assigned here.
     */
    public void setIsBuy(int isBuy){
        if (isBuy==1){

            // Bought: the evaluate button shows only while isEvaluete is 0.
            if(isEvaluete==0){
                evaluat_btn.setVisibility(View.VISIBLE);
            }else {
                evaluat_btn.setVisibility(View.GONE);
            }
            button_buy.setText("立即学习");
        }else {
            evaluat_btn.setVisibility(View.GONE);
            Log.e("ceshi","setIsBuy:talkCoumnOrderBean == "+talkCoumnOrderBean);
            // Unbought: the label uses the column price if there is one, else the Talk price,
            // formatted to two decimals. For example, 12.5 becomes ¥12.50.
            if(talkCoumnOrderBean!=null){
                double amount = talkCoumnOrderBean.price;
                DecimalFormat df = new DecimalFormat("0.00");
                String format = df.format(amount);
                button_buy.setText("立即购买"+"¥"+format);
            }else {
                double amount = price;
                DecimalFormat df = new DecimalFormat("0.00");
                String format = df.format(amount);
                button_buy.setText("立即购买"+"¥"+format);
            }

        }
    }
    /**
     * Stores every detail value, sets the bottom label and picks the toolbar icon and menu mode.
     * The evaluate button ends up hidden in every branch.
     */
    public void changeBottom(int isBuy, String talkTitle, String coverImg, int userId, double level, double price,int isEvaluete,int status_){
        this.isBuy=isBuy;
        this.talkTitle=talkTitle;
        this.coverImg=coverImg;
        this.userId=userId;
        this.level=level;
        this.price=price;
        this.isEvaluete=isEvaluete;
        this.status=status_;
        if (isBuy==1){
            if(userId==SharedPreferencesUtil.getInstance().getInt("ID")){        //是不是自己 true 是自己
                evaluat_btn.setVisibility(View.GONE);
            }else {
                if(isEvaluete==0){
                    evaluat_btn.setVisibility(View.GONE);
                }else {
                    evaluat_btn.setVisibility(View.GONE);
                }
            }

            button_buy.setText("立即学习");
        }else {
            evaluat_btn.setVisibility(View.GONE);
            if(talkCoumnOrderBean!=null){
                double amount = talkCoumnOrderBean.price;
                DecimalFormat df = new DecimalFormat("0.00");
                String format = df.format(amount);
                // A column Talk puts the formatted price before the subscribe text, so 9.9 gives
                // ¥9.90 followed by that text. Otherwise the buy text comes first.
                button_buy.setText("¥"+format+"订阅");
            }else {
                double amount = price;
                DecimalFormat df = new DecimalFormat("0.00");
                String format = df.format(amount);
                button_buy.setText("立即购买"+"¥"+format);
            }
        }

        // An owner with a status other than 1 gets the more icon and the owner menu. An owner with
        // status 1, or any other user, gets the share icon and shares directly.
        if(userId==SharedPreferencesUtil.getInstance().getInt("ID")){        //是不是自己 true 是自己
            txt_toolbar_image.setImageResource(R.drawable.more_icon);
            isOwnerOrOther=true;
            if(status ==1){
                txt_toolbar_image.setImageResource(R.drawable.share);
                isOwnerOrOther=false;
            }

        }else {
            txt_toolbar_image.setImageResource(R.drawable.share);
            isOwnerOrOther=false;
        }

    }

    /**
     * Resets the stored detail values to their defaults after the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isBuy = 0;
        talkTitle = null;
        coverImg = null;
        userId = 0;
        level = 0;
        price = 0;
        isEvaluete = 0;
        status = 0;

    }

    /**
     * True makes the bottom bar visible, and false sets it to GONE so it takes no layout space.
     */
    public void hideOrShowBottom(boolean ischeck){
        if(ischeck){
            bottom_layout.setVisibility(View.VISIBLE);
        }else {
            bottom_layout.setVisibility(View.GONE);
        }
    }

    /**
     * A draft counts as present only when it has a title. Otherwise isHasLocal turns false, but
     * any draft stored earlier is kept.
     */
    @Override
    public void getTalkSuccess(TalkDraftsBean talkDraftsBean) {
        if (talkDraftsBean.getTitle()!=null){
            isHasLocal=true;
            this.talkDraftsBean=talkDraftsBean;
        }else {
            isHasLocal=false;
        }
    }
    private TalkDraftsBean talkDraftsBean;

    /**
     * Both failure callbacks show the same failure tip and keep the screen open. The server's
     * status and message are not displayed.
     */
    @Override
    public void deleteTalkFail(int status, String messsage) {
        hideloadingCustom("删除失败",3);
    }

    /**
     * Shows a success tip and closes the screen once the tip is dismissed.
     */
    @Override
    public void deleteTalkSuccess(BaseBean baseBean) {
        hideloadingCustomWithDismiss("删除成功", 2, new TipLoadDialog.DismissListener() {
            @Override
            public void onDimissListener() {
                finish();
            }
        });

    }

    @Override
    public void deleteTalkError() {
        hideloadingCustom("删除失败",3);
    }
}
