/*
 * Shows another user's profile page. initView reads the target user id from the launching intent,
 * asks the presenter for that user's info and shows a loading state until a success or failure
 * callback hides it. The success callbacks fill in the name, fan count, signature, school line,
 * avatar, authentication label, follow button and per-section counts, and getUserInfoSuccess also
 * caches the name, photo, school text and consult flag for later clicks. onClick opens section
 * listings, toggles following through the presenter, opens a zoomable avatar preview or opens the
 * share panel. The follow button's text doubles as the follow state: the follow callbacks flip it,
 * and finishResult reads it back to report "isFollow" to the caller.
 */
package com.welvivex.Activity.PresonalPage;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welvivex.R;
import com.welvivex.Activity.PersonalCenter.MyRelease.MyReleaseActivity;
import com.welvivex.Activity.User.UserLogin.UserLoginActivity;
import com.welvivex.Activity.WebView.WebViewActivity;
import com.welvivex.Activity.advice.AdvideActivity;
import com.welvivex.Activity.exam.MyReleaseExamListActivity;
import com.welvivex.base.BaseActivity;
import com.welvivex.bean.ExperienceLessonBean;
import com.welvivex.bean.FollowSomeOneBean;
import com.welvivex.bean.GetMyNoteListBean;
import com.welvivex.bean.GetUserConsultServiceListBean;
import com.welvivex.bean.TalkListBean;
import com.welvivex.bean.UserInfoBean;
import com.welvivex.bean.UserLoginBean;
import com.welvivex.common.CommonMethod;
import com.welvivex.constant.Constant;
import com.welvivex.http.Httphelper;
import com.welvivex.utils.GlideUtil;
import com.welvivex.utils.SharedPreferencesUtil;
import com.welvivex.utils.ToastUtils;
import com.welvivex.view.view.CircleImageView;
import com.liyi.viewer.ImageLoader;
import com.liyi.viewer.ViewData;
import com.liyi.viewer.widget.ImageViewer;
import com.liyi.viewer.widget.ScaleImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the presenter's view callbacks; callbacks with empty bodies leave the screen
 * unchanged when the presenter reports those results.
 */
public class PresonalPageActivity extends BaseActivity<PresonalPagePresenter> implements PresonalPageView, View.OnClickListener {

    TextView txt_toolbar_title;
    TextView txt_toolbar_save;
    Toolbar common_toolbar;
    TextView personal_isFollowed;
    TextView personal_name;
    TextView personal_user_university;
    TextView personal_sign;
    CircleImageView userIcon;
    ImageView txt_toolbar_image;
    LinearLayout txt_toolbar_image_ll;
    TextView mArticle;
    TextView mTalk;
    TextView mConsult;
    TextView mVideo;
    TextView mFudao;
    TextView mMaterial;
    ImageViewer imageViewer;
    ConstraintLayout all_screen_white;
    TextView personal_fans;
    TextView authentication_status;
    View line11;
    View cut_line5;
    View cut_line6;
    View btn_back;
    /**
     * Profile owner's id, taken from the "userId" intent extra in initView; it stays 0 when the
     * extra is absent.
     */
    private int userId = 0;
    /**
     * Not taken from server data: finishResult recomputes it from the follow button's text just
     * before returning it to the caller.
     */
    private int isFollowed = 0;
    /**
     * FOLLOW_YES and FOLLOW_NO are sent as the action flag to followSomeOne and compared against
     * the server's isFollow value.
     */
    private static int FOLLOW_YES = 1;
    private static int FOLLOW_NO = 0;
    /**
     * Logged-in user's id, read from the "ID" preference in initView and sent as the follower in
     * follow requests.
     */
    private int myUserId;
    /**
     * Full "<name>的主页" text set by the success callbacks and used as the share title; it is still
     * null if sharing is tapped before any data arrives.
     */
    private String title;
    TextView exam;
    /**
     * A value of 0 means consulting is closed; it stays 0 until getUserInfoSuccess runs, so an
     * early tap on consult shows the closed message.
     */
    private int isOpenConsult;
    /**
     * Absolute avatar address, built by prefixing the image host to the relative photo path from
     * the server; it feeds the avatar preview.
     */
    private Uri photoUrl;
    /**
     * mImageList and mViewList are index-matched lists that are rebuilt from scratch on each
     * avatar tap.
     */
    private List<Uri> mImageList = new ArrayList<>();
    private List<ViewData> mViewList = new ArrayList<>();
    /**
     * Result code passed to setResult on every exit through finishResult, whether or not the
     * follow state changed.
     */
    public static final int FOLLOW_RESULT_CODE = 8882;
    /**
     * Authenticate values other than AUTHENTICATE_YES and AUTHENTICATE_NO are shown as "审核中".
     */
    private static int AUTHENTICATE_YES = 1;
    private static int AUTHENTICATE_NO = 0;
    /**
     * userName, userPhoto and userSchool are cached by getUserInfoSuccess and passed to
     * AdvideActivity when consult is tapped.
     */
    private String userName;
    private String userPhoto;
    private String userSchool;

    /**
     * Plain launch; the caller gets no result back.
     */
    public static void startAction(Context context, int userId) {
        Intent intent = new Intent(context, PresonalPageActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * Launches with request code 101, so the caller's onActivityResult receives FOLLOW_RESULT_CODE
     * and the "isFollow" extra when this page closes through finishResult.
     */
    public static void startActionForResult(Activity context, int userId) {
        Intent intent = new Intent(context, PresonalPageActivity.class);
        intent.putExtra("userId", userId);

        context.startActivityForResult(intent, 101);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_page;
    }

    @Override
    public void initView() {
        txt_toolbar_title = findViewById(R.id.txt_toolbar_title);
        txt_toolbar_save = findViewById(R.id.txt_toolbar_save);
        common_toolbar = findViewById(R.id.common_toolbar);
        personal_isFollowed = findViewById(R.id.personal_isFollowed);
        personal_name = findViewById(R.id.personal_name);
        personal_user_university = findViewById(R.id.personal_user_university);
        personal_sign = findViewById(R.id.personal_sign);
        userIcon = findViewById(R.id.circleImageView);
        txt_toolbar_image_ll = findViewById(R.id.txt_toolbar_image_ll);
        txt_toolbar_image = findViewById(R.id.txt_toolbar_image);
        imageViewer = findViewById(R.id.imagePreivew);
        all_screen_white = findViewById(R.id.all_screen_white);
        mArticle = findViewById(R.id.article);
        mTalk = findViewById(R.id.talk);
        mConsult = findViewById(R.id.consult);
        mVideo = findViewById(R.id.video);
        mMaterial = findViewById(R.id.material);
        mFudao = findViewById(R.id.fudao);
        personal_fans = findViewById(R.id.personal_fans);
        authentication_status = findViewById(R.id.authentication_status);
        line11 = findViewById(R.id.cut_line11);
        cut_line5 = findViewById(R.id.cut_line5);
        cut_line6 = findViewById(R.id.cut_line6);
        btn_back = findViewById(R.id.btn_back);
        exam = findViewById(R.id.exam);


        // The viewer's and owner's ids must be read before the request, since the callbacks
        // compare them to decide whether the follow button is visible.
        setSupportActionBar(common_toolbar);
        myUserId = SharedPreferencesUtil.getInstance().getInt("ID");
        userId = getIntent().getIntExtra("userId", 0);
        txt_toolbar_image_ll.setVisibility(View.VISIBLE);
        txt_toolbar_image.setImageResource(R.drawable.share);
        // The id is sent as a string, e.g. userId 42 becomes "42"; the loading state that follows
        // is cleared by getUserInfoSuccess, getUserInfoFail or getUserInfoError.
        presenter.getUserInfo("" + userId);
        showloading();

        // Every clickable view shares this activity as its listener, and onClick dispatches on the
        // view id.
        txt_toolbar_image_ll.setOnClickListener(this);
        userIcon.setOnClickListener(this);
        personal_isFollowed.setOnClickListener(this);
        mArticle.setOnClickListener(this);
        mTalk.setOnClickListener(this);
        mConsult.setOnClickListener(this);
        mVideo.setOnClickListener(this);
        mMaterial.setOnClickListener(this);
        mFudao.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        exam.setOnClickListener(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Any button text other than "订阅" counts as followed: for example "已订阅" gives isFollow 1, and
     * so does the layout's initial text if the info never loaded.
     */
    private void finishResult() {
        Intent intent = new Intent();
        if (personal_isFollowed.getText().equals("订阅")) {
            isFollowed = 0;
        } else {
            isFollowed = 1;
        }
        intent.putExtra("isFollow", isFollowed);
        setResult(FOLLOW_RESULT_CODE, intent);
        finish();
    }

    @Override
    public void getUserConsultServiceList(int status, String message) {
        hideloadingFailed();
    }

    @Override
    public void getUserConsultServiceListSuccess(GetUserConsultServiceListBean bean) {
        hideloading();
        all_screen_white.setVisibility(View.VISIBLE);
        GetUserConsultServiceListBean.DataBean.UserInfoBean userInfoBean = bean.getData().getUserInfo();
        title = userInfoBean.getName() + "的主页";
        // Names of 7 or more characters are cut to their first 6 plus "...", e.g. an 8-character
        // name shows 6 characters then "...的主页"; title keeps the full name for sharing.
        if (userInfoBean.getName().length() >= 7) {
            txt_toolbar_title.setText(userInfoBean.getName().substring(0, 6) + "...的主页");
        } else {
            txt_toolbar_title.setText(userInfoBean.getName() + "的主页");
        }
        personal_name.setText(userInfoBean.getName());
        personal_fans.setText(userInfoBean.getFollowCount() + "粉丝");
        // An empty signature gets placeholder text but is set INVISIBLE, so the text stays hidden
        // while its space in the layout is kept.
        if (userInfoBean.getSign().equals("")) {
            personal_sign.setText("这个小经主还没有留下什么！");
            personal_sign.setVisibility(View.INVISIBLE);
        } else {
            personal_sign.setText(userInfoBean.getSign());
            personal_sign.setVisibility(View.VISIBLE);
        }
        if (userInfoBean.getSchool().equals("") && userInfoBean.getSchool().equals("")) {
            personal_user_university.setText("这位童鞋还没有补全院校专业信息哦~");
        } else {
            personal_user_university.setText(CommonMethod.getGradeInfo(userInfoBean.getSchool(), userInfoBean.getDepartment(), userInfoBean.getGrade() + "", userInfoBean.getEducation()));
        }
        // The server returns a relative photo path, so the image host is prepended here for the
        // preview, while Httphelper receives the raw path.
        photoUrl = Uri.parse("https://img.example" + userInfoBean.getPhotoUrl());

        Httphelper.getHttpImageToImageViewWithHead(PresonalPageActivity.this, userInfoBean.getPhotoUrl(), userIcon);
        // The button's text is set here and compared by finishResult, onClick and the follow
        // callbacks; "订阅" means not yet followed, white on the main color, and "已订阅" means
        // followed, grey on light grey.
        if (userInfoBean.getIsFollow() == FOLLOW_NO) {
            personal_isFollowed.setText("订阅");
            personal_isFollowed.setTextColor(getResources().getColor(R.color.white));
            personal_isFollowed.setBackground(getResources().getDrawable(R.drawable.corner_20_main_color));
        } else {
            personal_isFollowed.setText("已订阅");
            personal_isFollowed.setTextColor(getResources().getColor(R.color.color_999999));
            personal_isFollowed.setBackground(getResources().getDrawable(R.drawable.corner_20_f8f8f8));
        }
        if (userInfoBean.getAuthenticate() == AUTHENTICATE_YES) {
            authentication_status.setText("已认证");
        } else if (userInfoBean.getAuthenticate() == AUTHENTICATE_NO) {
            authentication_status.setText("未认证");
        } else {
            authentication_status.setText("审核中");
        }

        // The follow button is removed from the layout when the page belongs to the logged-in
        // user.
        if (userId != SharedPreferencesUtil.getInstance().getInt("ID")) {
            personal_isFollowed.setVisibility(View.VISIBLE);
        } else {
            personal_isFollowed.setVisibility(View.GONE);
        }
        mArticle.setText("经验文章(" + bean.getData().getUserInfo().getNoteCount() + ")");
        mConsult.setText("咨询1V1(" + bean.getData().getUserInfo().getConsultCount() + ")");
        mVideo.setText("小班(" + bean.getData().getUserInfo().getVideoCourseCount() + ")");
        mTalk.setText("经验talk(" + bean.getData().getUserInfo().getTalkCount() + ")");
        mMaterial.setText("资料(" + bean.getData().getUserInfo().getDatumCount() + ")");
        exam.setText("考情内参(" + bean.getData().getUserInfo().getExamReferenceCount() + ")");
        mFudao.setText("辅导");
    }

    @Override
    public void getUserConsultServiceListError() {
        hideloadingFailed();
    }

    @Override
    public void getMyNoteSuccess(GetMyNoteListBean bean) {

    }

    @Override
    public void getMyNoteError() {

    }

    /**
     * Shows the server's message as a toast; the other note callbacks do nothing.
     */
    @Override
    public void getMyNoteFail(int status, String message) {
        ToastUtils.showSingleToast(message);
    }

    @Override
    public void followSomeOneFail(int status, String message) {
        // The button text is not changed on failure, so it still shows which action was attempted:
        // "订阅" means a follow attempt failed, anything else an unfollow.
        if (personal_isFollowed.getText().equals("订阅")) {
            hideloadingCustom("订阅失败", 3);
        } else {
            hideloadingCustom("取消订阅失败", 3);
        }
    }

    @Override
    public void followSomeOneSuccess(FollowSomeOneBean bean) {
        if (personal_isFollowed.getText().equals("订阅")) {
            personal_isFollowed.setText("已订阅");
            personal_isFollowed.setTextColor(getResources().getColor(R.color.color_999999));
            personal_isFollowed.setBackground(getResources().getDrawable(R.drawable.corner_20_f8f8f8));
            hideloadingCustom("订阅成功", 2);
        } else {
            personal_isFollowed.setText("订阅");
            personal_isFollowed.setTextColor(getResources().getColor(R.color.white));
            personal_isFollowed.setBackground(getResources().getDrawable(R.drawable.corner_20_main_color));
            hideloadingCustom("取消订阅成功", 2);
        }

    }

    @Override
    public void followSomeOneError() {
        if (personal_isFollowed.getText().equals("订阅")) {
            hideloadingCustom("订阅失败", 3);
        } else {
            hideloadingCustom("取消订阅失败", 3);
        }
    }

    @Override
    public void getExperienceLessonSuccess(ExperienceLessonBean bean) {

    }

    @Override
    public void getExperienceLessonError() {

    }

    @Override
    public void getExperienceLessonFail(int status, String message) {

    }

    @Override
    public void getTalkListError() {

    }

    @Override
    public void getTalkListFail(int status, String message) {

    }

    @Override
    public void getTalkListSuccess(TalkListBean bean) {

    }

    @Override
    public void getUserInfoFail(int status, String message) {
        hideloadingFailed();
    }

    @Override
    public void getUserInfoSuccess(UserInfoBean bean) {
        hideloading();
        all_screen_white.setVisibility(View.VISIBLE);
        UserLoginBean.data data = bean.getData();
        int myId = SharedPreferencesUtil.getInstance().getInt("ID");
        if (data.getId() == (myId)) {
            mConsult.setVisibility(View.INVISIBLE);
            mFudao.setVisibility(View.INVISIBLE);
        } else {
            line11.setVisibility(View.VISIBLE);
            cut_line5.setVisibility(View.VISIBLE);
            cut_line6.setVisibility(View.VISIBLE);
            mConsult.setVisibility(View.VISIBLE);
            mFudao.setVisibility(View.VISIBLE);
        }
        title = data.getName() + "的主页";
        isOpenConsult = data.isOpenConsult;
        userName = data.getName();
        userPhoto = data.getPhotoUrl();
        // Composed school text cached as a String for AdvideActivity, using the same inputs as the
        // school line below.
        userSchool = CommonMethod.getGradeInfo(data.getUniversityName(),data.getSpecialityName(),data.getGrade()+"",data.getEducation()).toString();


        if (data.getName().length() >= 7) {
            txt_toolbar_title.setText(data.getName().substring(0, 6) + "...的主页");
        } else {
            txt_toolbar_title.setText(data.getName() + "的主页");
        }
        personal_name.setText(data.getName());
        personal_fans.setText(data.getFollowCount() + "粉丝");
        if (data.getSign().equals("")) {
            personal_sign.setText("这个小经主还没有留下什么！");
            personal_sign.setVisibility(View.INVISIBLE);
        } else {
            personal_sign.setText(data.getSign());
            personal_sign.setVisibility(View.VISIBLE);
        }
        // A null or empty university name shows the placeholder instead of the composed grade
        // info.
        if (data.getUniversityName() == null || data.getUniversityName().equals("")) {
            personal_user_university.setText("这位童鞋还没有补全院校专业信息哦~");
        } else {
            personal_user_university.setText(CommonMethod.getGradeInfo(data.getUniversityName(), data.getSpecialityName(), data.getGrade() + "", data.getEducation()));
        }
        photoUrl = Uri.parse("https://img.example" + data.getPhotoUrl());

        Httphelper.getHttpImageToImageViewWithHead(PresonalPageActivity.this, data.getPhotoUrl(), userIcon);
        if (data.getIsFollow() == FOLLOW_NO) {
            personal_isFollowed.setText("订阅");
            personal_isFollowed.setTextColor(getResources().getColor(R.color.white));
            personal_isFollowed.setBackground(getResources().getDrawable(R.drawable.corner_20_main_color));
        } else {
            personal_isFollowed.setText("已订阅");
            personal_isFollowed.setTextColor(getResources().getColor(R.color.color_999999));
            personal_isFollowed.setBackground(getResources().getDrawable(R.drawable.corner_20_f8f8f8));
        }
        if (data.getAuthenticate() == AUTHENTICATE_YES) {
            authentication_status.setText("已认证");
        } else if (data.getAuthenticate() == AUTHENTICATE_NO) {
            authentication_status.setText("未认证");
        } else {
            authentication_status.setText("审核中");
        }

        if (userId != SharedPreferencesUtil.getInstance().getInt("ID")) {
            personal_isFollowed.setVisibility(View.VISIBLE);
        } else {
            personal_isFollowed.setVisibility(View.GONE);
        }
        mArticle.setText("经验文章(" + bean.getData().getNoteCount() + ")");
        // This source shows the consult label without a count.
        mConsult.setText("咨询1V1");
        mVideo.setText("小班(" + bean.getData().getVideoCourseCount() + ")");
        mTalk.setText("经验talk(" + bean.getData().getTalkCount() + ")");
        exam.setText("考情内参(" + bean.getData().getExamReferenceCount() + ")");
        mMaterial.setText("资料(" + bean.getData().getDatumCount() + ")");
        mFudao.setText("辅导");
    }

    @Override
    public void getUserInfoError() {
        hideloadingFailed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_toolbar_image_ll:
                shareTo();
                break;
            case R.id.material:
                MyReleaseActivity.startAction(this, 4, userId);
                break;
            case R.id.talk:
                MyReleaseActivity.startAction(this, 2, userId);
                break;
            case R.id.exam:
                MyReleaseExamListActivity.start(this,userId);
                break;
            case R.id.consult:
                // With consulting closed, tapping shows a message and does not navigate.
                if (isOpenConsult == 0) {
                    hideloadingCustom("该用户已关闭咨询功能，若需要咨询请联系客服", 3);
                } else {
                    AdvideActivity.startAction(this, userId,userName,userPhoto,userSchool);
                }
                break;
            case R.id.fudao:
                WebViewActivity.startAction(this, 11, "", "");
                break;
            case R.id.article:
                MyReleaseActivity.startAction(this, 0, userId);
                break;
            case R.id.btn_back:
                finishResult();
                break;
            case R.id.circleImageView:
                // The lists are cleared and rebuilt with the single avatar, and initImageScale
                // adds one ViewData per image, so index 0 exists. Setting that entry's target to
                // the avatar's on-screen position and measured size lets the viewer open from the
                // avatar.
                mImageList.clear();
                mViewList.clear();
                mImageList.add(photoUrl);
                initImageScale();

                int[] location = new int[2];
                userIcon.getLocationOnScreen(location);
                ViewData viewData = mViewList.get(0);
                viewData.setTargetX(location[0]);
                viewData.setTargetY(location[1]);
                viewData.setTargetWidth(userIcon.getMeasuredWidth());
                viewData.setTargetHeight(userIcon.getMeasuredHeight());
                mViewList.set(0, viewData);

                imageViewer.setStartPosition(0);
                imageViewer.setViewData(mViewList);
                imageViewer.watch();
                break;
            case R.id.personal_isFollowed:
                // Logged-out users are sent to the login screen and no request is made. Otherwise
                // the action flag comes from the current button text, and the button is only
                // updated later in followSomeOneSuccess.
                if (!CommonMethod.isLogin()) {
                    UserLoginActivity.startAction(this);
                } else {
                    if (personal_isFollowed.getText().equals("订阅")) {
                        presenter.followSomeOne(myUserId, userId, FOLLOW_YES);
                    } else {
                        presenter.followSomeOne(myUserId, userId, FOLLOW_NO);
                    }
                }
            default:
                break;
        }
    }

    /**
     * On API 23 and above a permission request is issued with code 123, then the share panel is
     * opened straight away without waiting for the user's answer.
     */
    private void shareTo() {

        if (Build.VERSION.SDK_INT >= 23) {
            // request the runtime permissions used by the share SDK
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.READ_LOGS,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.SET_DEBUG_APP,
                            Manifest.permission.SYSTEM_ALERT_WINDOW,
                            Manifest.permission.GET_ACCOUNTS,
                            Manifest.permission.WRITE_APN_SETTINGS}, 123);
        }
        // Only onResult does anything: it logs the chosen platform; start, error and cancel are
        // ignored.
        UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                Log.e("share", "" + platform.toString());
            }


            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {

            }


            @Override
            public void onCancel(SHARE_MEDIA platform) {

            }
        };
        // The shared link is the service base URL plus the personal-center path for this owner,
        // e.g. userId 42 ends with "/appPersonalCenter.aspx?userId=42"; the title, a fixed
        // thumbnail and a fixed description go with it.
        UMWeb web = new UMWeb(Constant.WELVIVEX_SERVICERS_URL + "/appPersonalCenter.aspx?userId=" + userId);
        UMImage thumb =
                new UMImage(PresonalPageActivity.this, "https://img.example/upload/photo/share_logo.png");
        web.setTitle(title);
        web.setThumb(thumb);

        web.setDescription("看看这个经主的主页");

        new ShareAction(PresonalPageActivity.this)
                .withMedia(web)
                .setDisplayList(
                        SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE,
                        SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.WEIXIN_FAVORITE)
                .setCallback(umShareListener).open();
    }


    /**
     * Adds one empty ViewData per image so that indices match mImageList, enables dragging and
     * installs a loader that fetches each image through GlideUtil.
     */
    private void initImageScale() {

        int size = mImageList.size();
        for (int i = 0; i < size; i++) {
            ViewData viewData = new ViewData();
            mViewList.add(viewData);
        }
        imageViewer.doDrag(true);
        imageViewer.setDragType(2);
        imageViewer.setImageData(mImageList);
        imageViewer.setImageLoader(new ImageLoader<Uri>() {
            @Override
            public void displayImage(final int position, Uri src, final ImageView imageView) {
                // The cast relies on the viewer placing each ImageView inside a ScaleImageView,
                // whose progress indicator is shown while loading and removed on success or
                // failure.
                final ScaleImageView scaleImageView = (ScaleImageView) imageView.getParent();

                GlideUtil.loadImage(PresonalPageActivity.this, src, new SimpleTarget<Drawable>() {
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        scaleImageView.showProgess();
                        imageView.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        scaleImageView.removeProgressView();
                        imageView.setImageDrawable(errorDrawable);
                    }

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        scaleImageView.removeProgressView();
                        imageView.setImageDrawable(resource);

                    }
                });

            }

        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards every result to the share SDK so it can finish its callbacks after the user
        // returns from a platform app.
        UMShareAPI.get(PresonalPageActivity.this).onActivityResult(requestCode, resultCode, data);

    }
}
