/*
 * Shows one material item, chosen by the "datumId" extra, with an intro page and an evaluation
 * page in a ViewPager and a bottom buy button. initView reads the id and calls requestData, which
 * shows loading and asks the presenter for the details. getMaterialInfoSuccess stores the returned
 * data and sets the button label. It also picks the toolbar action by comparing the item's owner
 * id with the "ID" value in SharedPreferencesUtil, then chains a presenter check of whether the
 * item was bought. The toolbar opens an owner menu (edit, delete, share) or shares directly, and
 * onActivityResult reloads the details when child screens return with certain result codes. The
 * evaluation, comment and leaving-message callbacks have empty bodies here.
 */
package com.welvivex.Activity.Material.MaterialInfo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welvivex.Activity.Material.MaterialInfo.MaterialFragment.MaterialEvalueteFragment;
import com.welvivex.Activity.Material.MaterialInfo.MaterialFragment.MaterialIntroduceFragment;
import com.welvivex.Activity.Material.MaterialOrder.MaterialOrderOrderActivity;
import com.welvivex.Activity.Material.ReleaseMaterial.ReleaseMaterialActivity;
import com.welvivex.Activity.User.UserLogin.UserLoginActivity;
import com.welvivex.R;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.BaseBean;
import com.welvivex.bean.IsBuyDatumBean;
import com.welvivex.bean.MaterialEvalueteBean;
import com.welvivex.bean.MaterialInfoBean;
import com.welvivex.bean.MaterialLeavingMessageBean;
import com.welvivex.bean.TalkDatumBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.utils.ConUtil;
import com.welvivex.utils.ScreenUtils;
import com.welvivex.utils.SharedPreferencesUtil;
import com.welvivex.view.dialog.NoticeDialog;
import com.flyco.tablayout.SlidingTabLayout;
import com.liyi.viewer.widget.ImageViewer;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.xiaokun.dialogtiplib.dialog_tip.TipLoadDialog;

/**
 * Acts as the view for MaterInfoPresenter: requests go out through the presenter field inherited
 * from BaseActivity, and their results come back through the MaterInfolView callbacks below.
 */
public class MaterInfoActivity extends BaseActivity<MaterInfoPresenter> implements MaterInfolView, View.OnClickListener {


    LinearLayout txt_toolbar_image_ll;
    ImageView txt_toolbar_image;

    Toolbar common_toolbar;
    SlidingTabLayout service_info_tab;
    TextView button_buy;
    LinearLayout evaluat_btn;
    LinearLayout bottom_layout;
    ViewPager service_info_vp;
    RelativeLayout detailDialogRel;
    TextView detailDialogLinkText;

    public ImageViewer imageViewer;
    public RelativeLayout progressRel;

    private PopupWindow popupWindow;
    /**
     * True means the current user owns the item. It starts true, so a toolbar tap before the
     * details arrive goes to initPopMenu, which returns early while materialInfoBean is still
     * null.
     */
    private boolean isOwnerOrOther = true;
    private MaterInfoPagerAdapter adapter;
    private String contactPhone;

    private MaterialIntroduceFragment materialIntroduceFragment;
    private MaterialEvalueteFragment materialEvalueteFragment;

    /**
     * Read from the "datumId" extra (0 if absent). It is sent with every presenter request and
     * passed to the intro fragment and the edit screen.
     */
    public int datumId;
    /**
     * level and count are copied from each successful details response; level is read back through
     * getLevel.
     */
    private double level;
    private int count;

    /**
     * The length of this array also sets the adapter's page count, so adding a title needs a
     * matching case in getItem.
     */
    private String[] mTitles = {"资料", "评价"};
    /**
     * Holds the data part of the details response. It is null until the first successful load;
     * shareTo and the bought-item branch of onClick read it without a null check.
     */
    private TalkDatumBean materialInfoBean;

    /**
     * Plain launch with no result; the "datumId" key must match the one read in initView.
     */
    public static void start(Context context,int datumId){
        Intent intent = new Intent(context,MaterInfoActivity.class);
        intent.putExtra("datumId",datumId);
        context.startActivity(intent);
    }

    /**
     * Same extra as start, but the caller receives a result: deleteMaterialSuccess sets RESULT_OK
     * before finishing.
     */
    public static void startResult(Activity activity,int datumId,int request){
        Intent intent = new Intent(activity,MaterInfoActivity.class);
        intent.putExtra("datumId",datumId);
        activity.startActivityForResult(intent,request);
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_material_detail;
    }

    /**
     * Returns 0 until the details have loaded, so the owner check in onClick compares the stored
     * user "ID" against 0 at that point.
     */
    public int getDatumUserId(){
        return materialInfoBean != null?materialInfoBean.userId:0;
    }

    public double getLevel() {
        return level;
    }

    /**
     * Views are bound first, then the id is read and the request is sent before the fragments
     * exist. The response arrives later through a callback, and getMaterialInfoSuccess null-checks
     * the intro fragment before forwarding to it.
     */
    @Override
    public void initView() {
        txt_toolbar_image_ll = (LinearLayout) findViewById(R.id.txt_toolbar_image_ll);
        txt_toolbar_image = (ImageView) findViewById(R.id.txt_toolbar_image);
        common_toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        service_info_tab = (SlidingTabLayout) findViewById(R.id.service_info_tab);
        button_buy = (TextView) findViewById(R.id.button_buy);
        evaluat_btn = (LinearLayout) findViewById(R.id.evaluat_btn);
        bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);
        service_info_vp = (ViewPager) findViewById(R.id.activity_material_viewpage);
        detailDialogRel = (RelativeLayout) findViewById(R.id.activity_material_detailDialogRel);
        detailDialogLinkText = (TextView) findViewById(R.id.activity_material_detailDialogLinkText);
        imageViewer = (ImageViewer) findViewById(R.id.imagePreivew);
        progressRel = (RelativeLayout)findViewById(R.id.progressRel);

        common_toolbar.setNavigationIcon(R.drawable.ab_back);
        common_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txt_toolbar_image_ll.setVisibility(View.VISIBLE);


        datumId = getIntent().getIntExtra("datumId",0);
        requestData();

        txt_toolbar_image_ll.setOnClickListener(this);
        evaluat_btn.setOnClickListener(this);
        button_buy.setOnClickListener(this);

        findViewById(R.id.activity_material_detailDialogCloseBtn).setOnClickListener(this);


        // Only the intro fragment receives the item id when it is built.
        materialIntroduceFragment = new MaterialIntroduceFragment(datumId);
        materialEvalueteFragment = new MaterialEvalueteFragment();
        //创建适配器
        adapter = new MaterInfoPagerAdapter(getSupportFragmentManager());
        service_info_vp.setAdapter(adapter);
        //将ViewPagre和TabLayout绑定在一起
        service_info_tab.setViewPager(service_info_vp, mTitles);
        service_info_tab.setIndicatorWidth(0);
        service_info_tab.setIndicatorCornerRadius(2);
        service_info_tab.setIndicatorHeight(4);
        service_info_tab.setTextsize(15);
        service_info_tab.setIndicatorColor(Color.BLACK);
        service_info_tab.setTextSelectColor(Color.BLACK);
        service_info_tab.setTextUnselectColor(getResources().getColor(R.color.color_333333));
        // Keeps every page alive.
        service_info_vp.setOffscreenPageLimit(adapter.getCount());

    }

    /**
     * Shared by initView and the 333 result path in onActivityResult.
     */
    public void requestData(){
        showloading();
        presenter.getMaterialInfo(datumId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_toolbar_image_ll:
                // The flag is set in getMaterialInfoSuccess: owners get the menu, everyone else
                // goes straight to sharing.
                if (isOwnerOrOther){
                    initPopMenu();
                }else{
                    shareTo();
                }
                break;
            case R.id.button_buy:
                // The owner of the item cannot take the buy path and only gets a tip. Before the
                // details load, getDatumUserId gives 0 for this comparison.
                if(getDatumUserId()!= SharedPreferencesUtil.getInstance().getInt("ID")){
                    // The branch depends on the label text. The not-bought branch of
                    // getMaterialInfoSuccess builds the price label, e.g. price 9.9 gives
                    // "¥9.9购买", which opens the order screen. The other label is set when isBuy is
                    // 1 or when checkIsBuyDatumSuccess gets data.
                    if (button_buy.getText().toString().contains("购买")){
                        MobclickAgent.onEvent(this,"consult_click" );
                        MaterialOrderOrderActivity.start(this,datumId);
                    }else{
                        // For a bought item, a logged-in user gets datumUrl copied to the
                        // clipboard and shown in the overlay. Otherwise the login screen opens for
                        // a result.
                        if (CommonMethod.isLogin()){
                            ConUtil.CopyToClipboard(this,materialInfoBean.datumUrl);
                            detailDialogLinkText.setText(materialInfoBean.datumUrl);
                            detailDialogRel.setVisibility(View.VISIBLE);
                        }else{
                            UserLoginActivity.startActionForResult(MaterInfoActivity.this);
                        }
                    }
                }else {
                    progressRel.setVisibility(View.GONE);
                    hideloadingCustom("您不能购买自己的资料",3);
                }
                break;
            case R.id.activity_material_detailDialogCloseBtn:
                detailDialogRel.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * On API 23+ this asks for a list of runtime permissions with request code 123, but it builds
     * and opens the share panel straight away without waiting for the grant result. It reads id
     * and title from materialInfoBean, so it relies on the details having loaded. That holds on
     * the non-owner path, because isOwnerOrOther only becomes false after a load.
     */
    private void shareTo() {
        if (Build.VERSION.SDK_INT >= 23) {
            String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS};
            ActivityCompat.requestPermissions(this, mPermissionList, 123);
        }


        // Only a successful share does anything, and that is just a log line; start, error and
        // cancel have empty bodies.
        UMShareListener umShareListener = new UMShareListener() {
            /**
             * @descrption 分享开始的回调
             * @param platform 平台类型
             */
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            /**
             * @descrption 分享成功的回调
             * @param platform 平台类型
             */
            @Override
            public void onResult(SHARE_MEDIA platform) {
                Log.e("share",""+platform.toString());
            }

            /**
             * @descrption 分享失败的回调
             * @param platform 平台类型
             * @param t 错误原因
             */
            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {

            }

            /**
             * @descrption 分享取消的回调
             * @param platform 平台类型
             */
            @Override
            public void onCancel(SHARE_MEDIA platform) {

            }
        };

        // The item id is appended as the query value, and the title comes from the loaded details.
        String url = "http://mobile.materials.example/datumInfo.html?id="+materialInfoBean.id;
        UMWeb web = new UMWeb(url);
        UMImage image = new UMImage(this, "https://img.materials.example/upload/photo/share-logo.png");
        web.setTitle(materialInfoBean.title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription("看看这个资料");//描述

        // For the share callbacks to arrive, onActivityResult must keep forwarding to UMShareAPI.
        new ShareAction(this)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.WEIXIN_FAVORITE)
                .setCallback(umShareListener)
                .open();
    }

    /**
     * A new PopupWindow is built on each call. Which items show depends on status: edit only for
     * 0, share only for 1, delete always, and the divider after a hidden item is hidden too.
     * Status 1 shows delete and share; status 2 shows delete alone.
     */
    public void  initPopMenu(){
        if (materialInfoBean == null){
            return;
        }

        View popView = getLayoutInflater().inflate(R.layout.owner_more_pop,null,false);
        View cut_line1 = popView.findViewById(R.id.cut_line1);
        View cut_line2 = popView.findViewById(R.id.cut_line2);
        TextView pop_edit = (TextView)popView.findViewById(R.id.owner_more_pop_edit);
        TextView pop_del = (TextView)popView.findViewById(R.id.owner_more_pop_del);
        TextView pop_share = (TextView)popView.findViewById(R.id.owner_more_pop_share);

        if (materialInfoBean.status == 0){
            pop_edit.setVisibility(View.VISIBLE);
        }else{
            pop_edit.setVisibility(View.GONE);
            cut_line1.setVisibility(View.GONE);
        }
        if (materialInfoBean.status == 1){
            pop_share.setVisibility(View.VISIBLE);
        }else{
            pop_share.setVisibility(View.GONE);
            cut_line2.setVisibility(View.GONE);
        }
        pop_del.setText("删除");
        pop_edit.setOnClickListener(new View.OnClickListener() {                             //点击编辑
            @Override
            public void onClick(View v) {
                String img = materialInfoBean.datumImgs;
                // Request code 999 is passed on, but onActivityResult here switches on resultCode,
                // not requestCode.
                ReleaseMaterialActivity.startReEdit(MaterInfoActivity.this,datumId,999,materialInfoBean.title,materialInfoBean.datumAbstract,
                        img,materialInfoBean.type,materialInfoBean.coverImg,materialInfoBean.price,materialInfoBean.count,materialInfoBean.isFreeShipping,materialInfoBean.datumUrl);
            }
        });
        pop_del.setOnClickListener(new View.OnClickListener() {                                 //点击删除
            @Override
            public void onClick(View v) {
                showDelDialog();
            }
        });
        pop_share.setOnClickListener(new View.OnClickListener() {                               //点击分享
            @Override
            public void onClick(View v) {
                shareTo();
            }
        });

        // The popup width is 30% of the screen width, truncated: a 1080 px screen gives 324 px.
        int width = (int)(ScreenUtils.getScreenWidth() * 0.3);
        popupWindow = new PopupWindow(popView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a background drawable set and the popup focusable and outside-touchable, a tap
        // outside dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // On API 19+ the popup is anchored below the toolbar action with x offset 23 and gravity
        // value 5, and the window is dimmed to 0.7 alpha. Below 19 the popup is created but not
        // shown.
        if (Build.VERSION.SDK_INT >= 19){
            popupWindow.showAsDropDown(txt_toolbar_image_ll,23,0,5);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.7f;
            getWindow().setAttributes(lp);
        }
        // Restoring alpha to 1 on dismiss undoes the dimming; without it the screen would stay
        // dimmed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp=getWindow().getAttributes();
                lp.alpha=1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Deletion happens only after the user confirms. Yes closes the dialog and then sends the
     * delete request.
     */
    private void showDelDialog(){
        final NoticeDialog noticeDialog = new NoticeDialog(this,"你确定要删除这个资料吗?");
        noticeDialog.setOnClickListener(new NoticeDialog.OnClickListener() {
            @Override
            public void OnYesClick() {
                noticeDialog.dismiss();
                presenter.deleteMaterial(datumId);
            }

            @Override
            public void OnNoClick() {
                noticeDialog.dismiss();
            }
        });
        noticeDialog.show();
    }

    @Override
    public void deleteMaterialFail(int errorCode, String errorMsg) {
        progressRel.setVisibility(View.GONE);
        hideloadingCustom("删除失败",3);
    }

    @Override
    public void deleteMaterialSuccess(BaseBean baseBean) {
        progressRel.setVisibility(View.GONE);
        hideloadingCustomWithDismiss("删除成功", 2, new TipLoadDialog.DismissListener() {
            @Override
            public void onDimissListener() {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void deleteMaterialError() {
        progressRel.setVisibility(View.GONE);
        hideloadingCustom("删除失败",3);

    }

    @Override
    public void getMaterialInfoFail(int errorCode, String errorMsg) {
        progressRel.setVisibility(View.GONE);
        hideloadingFailed();
    }

    @Override
    public void getMaterialInfoSuccess(MaterialInfoBean materialInfoBean) {
        hideloading();
        progressRel.setVisibility(View.GONE);
        if (materialIntroduceFragment != null){
            materialIntroduceFragment.getMaterialInfoSuccess(materialInfoBean);
        }
        this.materialInfoBean = materialInfoBean.data;
        this.level = materialInfoBean.data.level;
        this.count = materialInfoBean.data.count;
        // isBuy 1 gives the receive label; any other value gives the price label. evaluat_btn is
        // set to GONE in every branch.
        if (materialInfoBean.data.isBuy == 1){
            evaluat_btn.setVisibility(View.GONE);
            button_buy.setText("领取资料");
            if (materialInfoBean.data.isEvaluate == 1){
                evaluat_btn.setVisibility(View.GONE);
            }

        }else{
            evaluat_btn.setVisibility(View.GONE);
            button_buy.setText("¥"+materialInfoBean.data.price+"购买");

        }

        // The owner gets the "more" icon and the menu; other users get the share icon and share
        // directly.
        if ( materialInfoBean.data.userId == SharedPreferencesUtil.getInstance().getInt("ID") ) {//创建者
            txt_toolbar_image.setImageResource(R.drawable.more_icon);
            isOwnerOrOther = true;
        }else {
            txt_toolbar_image.setImageResource(R.drawable.share);
            isOwnerOrOther = false;
        }
        // The second request's fail and error callbacks also hide the progress and show the
        // failed-loading state.
        presenter.checkIsBuyDatum(datumId);
    }

    @Override
    public void getMaterialInfoError() {
        progressRel.setVisibility(View.GONE);
        hideloadingFailed();
    }

    @Override
    public void getMaterialEvalueteListSuccess(MaterialEvalueteBean materialEvalueteBean) {

    }

    @Override
    public void getMaterialEvalueteListFail(int errorCode, String errorMsg) {

    }

    @Override
    public void getMaterialEvalueteListError() {

    }

    @Override
    public void addMaterialEvaluateSuccess(BaseBean baseBean) {

    }

    @Override
    public void addMaterialEvaluateFail(int errorCode, String errorMsg) {

    }

    @Override
    public void addMaterialEvaluateError() {

    }

    @Override
    public void thumbCommentSuccess(BaseBean baseBean) {

    }

    @Override
    public void thumbCommentFail(int errorCode, String errorMsg) {

    }

    @Override
    public void thumbCommentError() {

    }

    @Override
    public void replyCommentSuccess(BaseBean baseBean) {

    }

    @Override
    public void replyCommentFail(int errorCode, String errorMsg) {

    }

    @Override
    public void replyCommentError() {

    }

    @Override
    public void getLeavingMessageListSuccess(MaterialLeavingMessageBean materialLeavingMessageBean) {

    }

    @Override
    public void getLeavingMessageListFail(int errorCode, String errorMsg) {

    }

    @Override
    public void getLeavingMessageListError() {

    }

    @Override
    public void addLeavingMessageSuccess(BaseBean baseBean) {

    }

    @Override
    public void addLeavingMessageFail(int errorCode, String errorMsg) {

    }

    @Override
    public void addLeavingMessageError() {

    }

    @Override
    public void deleteLeavingMessageSuccess(BaseBean baseBean) {

    }

    @Override
    public void deleteLeavingMessageFail(int errorCode, String errorMsg) {

    }

    @Override
    public void deleteLeavingMessageError() {

    }

    @Override
    public void checkIsBuyDatumFail(int errorCode, String errorMsg) {
        progressRel.setVisibility(View.GONE);
        hideloadingFailed();
    }

    @Override
    public void checkIsBuyDatumSuccess(IsBuyDatumBean t) {
        // Non-null data switches the button to the receive label and keeps the value in
        // contactPhone.
        if (t.getData() != null ){
            button_buy.setText("领取资料");
            contactPhone = t.getData();
        }

    }

    @Override
    public void checkIsBuyDatumError() {
        progressRel.setVisibility(View.GONE);
        hideloadingFailed();
    }


    @Override
    public void deleteComment(int errorCode, String errorMsg) {

    }

    @Override
    public void deleteCommentSuccess(BaseBean baseBean) {

    }

    @Override
    public void deleteCommentError() {

    }

    /**
     * Two pages in the order of mTitles; any other position returns null.
     */
    class MaterInfoPagerAdapter extends FragmentPagerAdapter {

        public MaterInfoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return materialIntroduceFragment;
                case 1:
                    return materialEvalueteFragment;
            }

            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       // Dispatches on resultCode, not requestCode. Codes 222 and 3 reload the details. Code 333
       // requests the data again into the fragments the pager already holds.
       switch (resultCode){
           case 222:
               showloading();
               presenter.getMaterialInfo(datumId);
               break;
           case 333:
               requestData();
               service_info_vp.setCurrentItem(2);
               break;
           case 3:
               showloading();
               presenter.getMaterialInfo(datumId);
               break;
       }
       // This runs for every result, after any reload has been started above.
       UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * true makes the bottom bar VISIBLE; false makes it GONE, so it also gives up its layout
     * space.
     */
    public void hideOrShowBottom(boolean isShow){
        if (isShow){
            bottom_layout.setVisibility(View.VISIBLE);
        }else{
            bottom_layout.setVisibility(View.GONE);
        }
    }


}
